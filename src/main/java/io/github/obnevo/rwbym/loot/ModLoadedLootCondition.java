/*
 * Reads a "modid" string from loot-table JSON and lets a loot roll pass or fail on whether Forge's
 * mod list contains that mod. The serializer and the condition type returned by m_7940_ tie this
 * class into the loot condition registry.
 */
package io.github.obnevo.rwbym.loot;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import io.github.obnevo.rwbym.registry.RWBYMLootConditions;

import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.Serializer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraftforge.fml.ModList;

/**
 * Loot-table condition that passes only when the mod given by {@code modid}
 * is loaded.
 */
public class ModLoadedLootCondition implements LootItemCondition {

	private final String modId;

	public ModLoadedLootCondition(String modId) {
		this.modId = modId;
	}

	@Override
	public boolean test(LootContext context) {
		// The loot context is never consulted, so every roll in a session gets the same answer for
		// a given id.
		return ModList.get().isLoaded(modId);
	}

	@Override
	public LootItemConditionType m_7940_() {
		return RWBYMLootConditions.MOD_LOADED.get();
	}

	public static class ConditionSerializer implements Serializer<ModLoadedLootCondition> {

		@Override
		public void m_6170_(JsonObject json, ModLoadedLootCondition condition, JsonSerializationContext context) {
			// Writes under the same "modid" key the deserializer below reads, so a condition
			// round-trips through JSON unchanged.
			json.addProperty("modid", condition.modId);
		}

		@Override
		public ModLoadedLootCondition m_7561_(JsonObject json, JsonDeserializationContext context) {
			return new ModLoadedLootCondition(GsonHelper.m_13906_(json, "modid"));
		}

	}

}
