// Stand-in for Minecraft's TagKey (1.20.1, SRG names): a tag of a registry, whose members are read from
// the tag files in the data on the classpath (data/<namespace>/tags/<registry folder>/<path>.json).
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public ResourceLocation m_203843_() {
        return f_203868_;
    }

    /**
     * Membership is read from the tag's JSON on the classpath at each call, not from tags the game
     * binds at load.
     */
    public boolean contains(ResourceLocation id) {
        return id != null && members(f_203868_, new HashSet<>()).contains(id);
    }

    private Set<ResourceLocation> members(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> members = new HashSet<>();
        if (!seen.add(tag)) return members;
        String registry = f_203867_.m_135782_().m_135815_();
        String folder = switch (registry) {
            // game_event is not listed, so its tags are sought under game_event, not the game's
            // game_events folder.
            case "item", "block", "entity_type", "fluid" -> registry + "s";
            default -> registry;
        };
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return members;
            for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("values")) {
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) members.addAll(members(new ResourceLocation(entry.substring(1)), seen));
                else members.add(new ResourceLocation(entry));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return members;
    }
}
