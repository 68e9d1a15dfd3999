/*
 * Decides the enchantment glint from the item's registry name alone. Items with no registry key
 * never glint.
 */
package io.github.obnevo.rwbym.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class RWBYMFoil {
    public static boolean shouldGlint(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only the m_135815_ part of the id is tested, so the namespace has no effect on the
        // result.
        return id != null && isSolidLightCopy(id.m_135815_());
    }

    private static boolean isSolidLightCopy(String name) {
        // Registry names ending in "v" glint, except those ending in "grav".
        return name.endsWith("v") && !name.endsWith("grav");
    }

    private RWBYMFoil() {}
}
