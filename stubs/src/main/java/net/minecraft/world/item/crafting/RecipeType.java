// Stand-in for Minecraft's RecipeType (1.20.1, SRG names).
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<?> f_44108_ = new RecipeType<>() {
    };
}
