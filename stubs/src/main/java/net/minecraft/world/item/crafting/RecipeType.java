// Stand-in for Minecraft's RecipeType (1.20.1, SRG names).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>() {
    };
}
