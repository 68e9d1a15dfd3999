/*
 * Registers the serializers for two special crafting recipes in the rwbym namespace, so a recipe
 * JSON whose type is rwbym:daedalus_dye or rwbym:daedalus_repair is built through the matching
 * constructor instead of being parsed from ingredient lists.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.item.DaedalusDyeRecipe;
import io.github.obnevo.rwbym.item.DaedalusRepairRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RWBYMRecipeSerializers {
    private RWBYMRecipeSerializers() {
    }

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "rwbym");

    /**
     * SimpleCraftingRecipeSerializer reads no ingredients or result, only the recipe id and
     * crafting category, and passes them to the constructor reference, so the recipe's constructor
     * must accept exactly that pair.
     */
    public static final RegistryObject<RecipeSerializer<DaedalusDyeRecipe>> DAEDALUS_DYE =
            RECIPE_SERIALIZERS.register(
                    "daedalus_dye",
                    () -> new SimpleCraftingRecipeSerializer<>(DaedalusDyeRecipe::new)
            );

    public static final RegistryObject<RecipeSerializer<DaedalusRepairRecipe>> DAEDALUS_REPAIR =
            RECIPE_SERIALIZERS.register(
                    "daedalus_repair",
                    () -> new SimpleCraftingRecipeSerializer<>(DaedalusRepairRecipe::new)
            );
}
