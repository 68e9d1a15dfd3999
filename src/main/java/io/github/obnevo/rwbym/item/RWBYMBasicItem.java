/*
 * A plain item that adds only one thing: whether the stack glints is decided by RWBYMFoil from its
 * registry name.
 */
package io.github.obnevo.rwbym.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class RWBYMBasicItem extends Item {

    public RWBYMBasicItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }
}
