// Stand-in for Minecraft's CraftingBookCategory (1.20.1).
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}
