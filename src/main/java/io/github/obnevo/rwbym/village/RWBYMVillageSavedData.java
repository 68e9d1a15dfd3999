/*
 * Keeps, for one level, the set of village origins already claimed, stored as packed longs and
 * saved as one long-array tag. Callers obtain the instance through get, which loads it from the
 * level's data storage under a fixed name or creates an empty one.
 */
package io.github.obnevo.rwbym.village;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks which villages have already received a merchant stall, keyed by the packed
 * village structure origin ({@link BlockPos}).
 */
public class RWBYMVillageSavedData extends SavedData {

    private static final String NAME = "rwbym_villages";

    /**
     * Origins are kept as packed BlockPos longs, so two claims match only on exact coordinates.
     */
    private final Set<Long> handledVillageOrigins = new HashSet<>();

    public static RWBYMVillageSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                RWBYMVillageSavedData::load,
                RWBYMVillageSavedData::new,
                NAME);
    }

    public static RWBYMVillageSavedData load(CompoundTag tag) {
        RWBYMVillageSavedData data = new RWBYMVillageSavedData();
        for (long value : tag.m_128467_("HandledVillageOrigins")) {
            data.handledVillageOrigins.add(value);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("HandledVillageOrigins", handledVillageOrigins.stream()
                .mapToLong(Long::longValue)
                .toArray());
        return tag;
    }

    public boolean claim(BlockPos villageOrigin) {
        // add returns false for an origin already present, so a repeat claim reports false and
        // changes nothing.
        if (!handledVillageOrigins.add(villageOrigin.m_121878_())) {
            return false;
        }
        // Marks the data dirty so the new origin is written on the next save.
        m_77762_();
        return true;
    }

    public Set<BlockPos> villageOrigins() {
        Set<BlockPos> origins = new HashSet<>(handledVillageOrigins.size());
        for (long value : handledVillageOrigins) {
            // Each long is unpacked into a new BlockPos, so changing the returned set leaves the
            // stored claims untouched.
            origins.add(BlockPos.m_122022_(value));
        }
        return origins;
    }
}
