// Stand-in for Minecraft's DimensionDataStorage (1.20.1, SRG names): a level's saved data by name. save()
// writes each one to its tag and forget() drops the loaded objects, so the next lookup loads them from
// those tags, as a server restart would.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n).m_6426_()) : create.get());
    }

    public void m_78151_() {
        // Writes every entry, dirty or not; Minecraft writes only dirty data.
        cache.forEach((name, data) -> saved.put(name, data.m_7176_(new CompoundTag())));
    }

    public void forget() {
        m_78151_();
        cache.clear();
    }
}
