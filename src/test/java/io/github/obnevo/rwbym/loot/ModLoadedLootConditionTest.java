/*
 * Checks that the rwbym:mod_loaded loot condition parsed from JSON passes for the loaded rwbym
 * mod, fails for an unknown mod id and is rejected when modid is absent.
 */
package io.github.obnevo.rwbym.loot;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.github.obnevo.rwbym.TestHost;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

import org.junit.jupiter.api.Test;

class ModLoadedLootConditionTest {
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    void passesOnlyForALoadedMod() {
        TestHost.server();
        assertTrue(LootItemConditionType.fromJson(json("{\"condition\":\"rwbym:mod_loaded\",\"modid\":\"rwbym\"}")).test(new LootContext()));
        assertFalse(LootItemConditionType.fromJson(json("{\"condition\":\"rwbym:mod_loaded\",\"modid\":\"nosuchmod\"}")).test(new LootContext()));
        // A missing modid fails at parse time with JsonSyntaxException, before any condition can
        // be tested.
        assertThrows(JsonSyntaxException.class, () -> LootItemConditionType.fromJson(json("{\"condition\":\"rwbym:mod_loaded\"}")));
    }
}
