// Stand-in for Minecraft's LootItemConditionType (1.20.1): a registered type with its serializer, and
// the game's reading of a loot-table condition from JSON through the registry ("condition" names the type).
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.storage.loot.Serializer;
import net.minecraftforge.registries.ForgeRegistry;

public class LootItemConditionType {
    private final Serializer<? extends LootItemCondition> serializer;

    public LootItemConditionType(Serializer<? extends LootItemCondition> serializer) {
        this.serializer = serializer;
    }

    public Serializer<? extends LootItemCondition> m_79330_() {
        return serializer;
    }

    public static LootItemCondition fromJson(JsonObject json) {
        ResourceLocation id = new ResourceLocation(GsonHelper.m_13906_(json, "condition"));
        LootItemConditionType type = ForgeRegistry.of(Registries.f_256976_).m_7745_(id);
        if (type == null) throw new JsonSyntaxException("Unknown condition type " + id);
        // Null context here; Minecraft passes its Gson deserialization context.
        return type.serializer.m_7561_(json, null);
    }
}
