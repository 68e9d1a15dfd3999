/*
 * Item that also implements Curios' ICurioItem using its default behaviour; the one overridden
 * method returns RWBYMFoil.shouldGlint for the given stack.
 */
package io.github.obnevo.rwbym.curios;

import io.github.obnevo.rwbym.item.RWBYMFoil;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class RWBYMCurioMutationItem extends Item implements ICurioItem {

    public RWBYMCurioMutationItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }

}
