/*
 * Registers one loot condition type in the rwbym namespace, pairing the mod_loaded id with
 * ModLoadedLootCondition's serializer so loot table JSON can read and write that condition.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.loot.ModLoadedLootCondition;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class RWBYMLootConditions {
    private RWBYMLootConditions() {
    }

    public static final DeferredRegister<LootItemConditionType> LOOT_CONDITIONS =
            DeferredRegister.create(Registries.f_256976_, "rwbym");

    /**
     * The supplier runs only when LOOT_CONDITIONS performs its registration, so MOD_LOADED holds
     * no value before then.
     */
    public static final RegistryObject<LootItemConditionType> MOD_LOADED =
            LOOT_CONDITIONS.register("mod_loaded", () -> new LootItemConditionType(new ModLoadedLootCondition.ConditionSerializer()));
}
