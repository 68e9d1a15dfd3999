package io.github.obnevo.rwbym.village;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Persists forest-house state for a level:
 *
 *   - {@link #attemptedChunks} records every chunk that has already been accounted for,
 *     so a chunk's roll never gets repeated after a save/reload.
 *   - {@link #placedOrigins} lists the world origins of every successful placement.
 *     {@link #isFarEnoughFromExisting} enforces the spacing requirement against all of them.
 */
public class RWBYMForestHouseSavedData extends SavedData {

    private static final String NAME = "rwbym_forest_houses";

    private final Set<Long> attemptedChunks = new HashSet<>();
    private final Set<Long> placedOrigins = new HashSet<>();

    public static RWBYMForestHouseSavedData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(
            RWBYMForestHouseSavedData::load, RWBYMForestHouseSavedData::new, NAME);
    }

    public static RWBYMForestHouseSavedData load(CompoundTag tag) {
        RWBYMForestHouseSavedData data = new RWBYMForestHouseSavedData();
        // A missing key yields an empty array, so a new tag loads as empty sets.
        for (long v : tag.m_128467_("AttemptedChunks")) {
            data.attemptedChunks.add(v);
        }
        for (long v : tag.m_128467_("PlacedOrigins")) {
            data.placedOrigins.add(v);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("AttemptedChunks", attemptedChunks.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("PlacedOrigins", placedOrigins.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    /** Returns true if this chunk has not been accounted for yet, and flips it to "accounted". */
    public boolean tryAttemptChunk(ChunkPos pos) {
        // Set.add returns false for a duplicate, so a chunk already recorded, including one loaded
        // from disk, is rejected without marking the data dirty.
        if (!attemptedChunks.add(pos.m_45588_())) {
            return false;
        }
        // Marking the data dirty makes the new attempt persist with the next save.
        m_77762_();
        return true;
    }

    public boolean isFarEnoughFromExisting(BlockPos candidate, double minSpacing) {
        double minSpacingSq = minSpacing * minSpacing;
        // This is a linear scan over all placed origins. It compares squared distances, so no
        // square root is needed.
        for (long packed : placedOrigins) {
            BlockPos existing = BlockPos.m_122022_(packed);
            // Squared distance strictly below 384 * 384 = 147456 is rejected, so a house exactly
            // 384 blocks away is allowed.
            if (candidate.m_123331_(existing) < minSpacingSq) {
                return false;
            }
        }
        return true;
    }

    public void recordPlacement(BlockPos origin) {
        // The origin is stored as a packed long, and a duplicate origin is stored only once.
        placedOrigins.add(origin.m_121878_());
        m_77762_();
    }
}
