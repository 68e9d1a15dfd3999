/*
 * Keeps damage from pushing an item past one point short of its last durability point.
 */
package io.github.obnevo.rwbym.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class RWBYMDurability {
    private RWBYMDurability() {}

    public static <T extends LivingEntity> int cap(ItemStack stack, int amount) {
        if (amount <= 0 || !stack.m_41763_()) {
            return amount;
        }

        // With m_41776_ 100 and m_41773_ 97, remaining is 2, so a request for 5 is cut to 2.
        int remaining = stack.m_41776_() - 1 - stack.m_41773_();
        return Math.max(0, Math.min(amount, remaining));
    }

    public static boolean isBroken(ItemStack stack) {
        return stack.m_41763_() && stack.m_41773_() >= stack.m_41776_() - 1;
    }
}
