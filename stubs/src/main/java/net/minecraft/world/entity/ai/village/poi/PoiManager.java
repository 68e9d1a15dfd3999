// Stand-in for Minecraft's PoiManager (1.20.1, SRG names): the points of interest of a level, kept as
// blocks of a registered type are placed and removed, each with its free tickets.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Vanilla throws an IllegalStateException from release when no point of interest is recorded at
 * the position. This stub returns false instead.
 */
public class PoiManager {
    private static final class Record {
        final Holder<PoiType> type;
        int freeTickets;

        Record(Holder<PoiType> type) {
            this.type = type;
            this.freeTickets = type.m_203334_().f_27326_();
        }
    }

    public enum Occupancy {
        ANY
    }

    private final Map<BlockPos, Record> records = new HashMap<>();

    public void onBlockChange(BlockPos pos, BlockState oldState, BlockState newState) {
        records.remove(pos);
        for (PoiType type : ForgeRegistries.POI_TYPES.getValues()) {
            if (!type.m_148692_(newState)) continue;
            ResourceKey<PoiType> key = ResourceKey.m_135785_(ForgeRegistries.POI_TYPES.getRegistryKey(),
                    ((ForgeRegistry<PoiType>) ForgeRegistries.POI_TYPES).getKey(type));
            records.put(pos, new Record(new Holder.Reference<>(key, type)));
        }
    }

    public Optional<Holder<PoiType>> m_27177_(BlockPos pos) {
        Record record = records.get(pos);
        return record == null ? Optional.empty() : Optional.of(record.type);
    }

    public Stream<BlockPos> m_27138_(Predicate<Holder<PoiType>> type, Predicate<BlockPos> filter, BlockPos center, int radius,
            Occupancy occupancy) {
        return records.entrySet().stream()
                .filter(e -> type.test(e.getValue().type) && filter.test(e.getKey())
                        && e.getKey().m_123331_(center) <= (double) radius * radius)
                .map(Map.Entry::getKey);
    }

    public int m_148653_(BlockPos pos) {
        Record record = records.get(pos);
        return record == null ? 0 : record.freeTickets;
    }

    public boolean take(BlockPos pos) {
        Record record = records.get(pos);
        if (record == null || record.freeTickets <= 0) return false;
        record.freeTickets--;
        return true;
    }

    /**
     * Vanilla throws an IllegalStateException when no point of interest is recorded at the
     * position; here that gives false.
     */
    public boolean m_27154_(BlockPos pos) {
        Record record = records.get(pos);
        if (record == null || record.freeTickets >= record.type.m_203334_().f_27326_()) return false;
        record.freeTickets++;
        return true;
    }
}
