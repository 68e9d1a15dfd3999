package io.github.obnevo.rwbym.village;

import io.github.obnevo.rwbym.RWBYM;
import io.github.obnevo.rwbym.entity.RWBYMOldManOzEntity;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.structure.PlainsHouseBuilder;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Places a generated house in biomes matching the checked biome tag. Two gates keep these rare:
 *
 *   1. Each chunk, once per world, rolls 1-in-{@link #CHANCE_DENOMINATOR}.
 *   2. Even when that roll wins, a minimum spacing to any previously placed house
 *      must be satisfied (tracked in {@link RWBYMForestHouseSavedData}).
 *
 * The whole footprint plus its surrounding ring must contain only natural terrain, and a
 * dropoff check rejects spots next to steep drops. When a spot is accepted, the footprint
 * and margin are flattened first: natural blocks above the base are cleared, dirt is filled
 * below, and the local surface block is placed at the base height.
 *
 * Loaded chunks are queued and handled on the server tick rather than inside
 * ChunkEvent.Load itself.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RWBYMForestHousePlacer {

    /** 1 in N chance per evaluated chunk. */
    private static final int CHANCE_DENOMINATOR = 300;

    /** Minimum block distance between any two placed forest houses (anti-clustering). */
    private static final double MIN_SPACING = 48.0 * 8.0;

    /** Extra ring around the house footprint that must be clear of structures and stays flat. */
    private static final int FLATTEN_MARGIN = 2;

    /** Height range above the house base-plate (exclusive of the base) that gets cleared. */
    private static final int CLEAR_ABOVE = 10;

    /** Blocks below the house base-plate that get dirt fill-in to bridge small drops. */
    private static final int FILL_BELOW = 4;

    /**
     * If any of four ring samples 6 blocks from the center ends up more
     * than this many blocks below the spot's target build height, the chunk is
     * skipped as a cliff-edge position.
     */
    private static final int MAX_DROPOFF = 4;

    /** Footprint half-width (matches {@link #tryPlace}'s fixed 7x7 plan). */
    private static final int HALF_FOOTPRINT = 3;

    private record PendingChunk(ServerLevel level, ChunkPos pos) {}

    /** Queue filled from ChunkEvent.Load; one entry is drained per server tick. */
    private static final Queue<PendingChunk> PENDING = new ConcurrentLinkedQueue<>();

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ChunkAccess chunk = event.getChunk();
        // Chunk loads are only queued here. Placement waits for the server tick, and a chunk may
        // be queued again on each reload; the saved attempted set filters out repeats.
        PENDING.add(new PendingChunk(level, chunk.m_7697_()));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Only one chunk is drained per tick, so a burst of loads is processed gradually over the
        // following ticks.
        PendingChunk pending = PENDING.poll();
        if (pending == null) {
            return;
        }
        ServerLevel level = pending.level();
        ChunkPos pos = pending.pos();
        RWBYMForestHouseSavedData data = RWBYMForestHouseSavedData.get(level);
        // The chunk is marked as attempted before the biome and chance checks, so a chunk that
        // fails either check is never rolled again, even after a reload.
        if (!data.tryAttemptChunk(pos)) {
            return;
        }

        // The chunk's minimum corner plus 8 gives roughly the chunk center; for chunk (2, -1) that
        // is block (40, -8).
        int centerX = pos.m_45604_() + 8;
        int centerZ = pos.m_45605_() + 8;
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, centerX, centerZ);
        if (!level.m_204166_(new BlockPos(centerX, surfaceY, centerZ)).m_203656_(BiomeTags.f_207611_)) {
            return;
        }

        // Only a roll of 0 proceeds, which gives a 1-in-300 chance for each chunk that passes the
        // biome check.
        if (level.f_46441_.m_188503_(CHANCE_DENOMINATOR) != 0) {
            return;
        }

        // Any exception during placement is logged and swallowed, so a failed placement cannot
        // break the server tick. The chunk stays marked as attempted.
        try {
            tryPlace(level, data, centerX, centerZ);
        } catch (Exception e) {
            RWBYM.LOGGER.error(
                "[ForestHousePlacer] placement FAILED near ({}, {})", centerX, centerZ, e);
        }
    }

    private static void tryPlace(ServerLevel level, RWBYMForestHouseSavedData data,
                                 int centerX, int centerZ) {
        if (!isSpotClear(level, centerX, centerZ)) {
            RWBYM.LOGGER.info(
                "[ForestHousePlacer] rejecting ({}, {}): footprint not clear", centerX, centerZ);
            return;
        }

        // Build at the lowest sampled surface point of the footprint.
        int targetY = lowestSurfaceHeight(level,
            centerX - HALF_FOOTPRINT, centerZ - HALF_FOOTPRINT,
            centerX + HALF_FOOTPRINT, centerZ + HALF_FOOTPRINT);

        // The origin is the footprint's minimum corner at base height, and it is the key recorded
        // for spacing checks.
        int startX = centerX - HALF_FOOTPRINT;
        int startZ = centerZ - HALF_FOOTPRINT;
        BlockPos origin = new BlockPos(startX, targetY, startZ);

        // Anti-clustering: reject if too close to any previously placed house.
        if (!data.isFarEnoughFromExisting(origin, MIN_SPACING)) {
            RWBYM.LOGGER.info(
                "[ForestHousePlacer] rejecting ({}, {}): too close to an existing forest house",
                centerX, centerZ);
            return;
        }

        // The rotation is picked here so Oz's spawn point can be derived from it.
        Rotation rotation = Rotation.values()[level.f_46441_.m_188503_(Rotation.values().length)];

        // Inclusive far corner of the 7x7 footprint.
        int endX = startX + PlainsHouseBuilder.SIZE_X - 1;
        int endZ = startZ + PlainsHouseBuilder.SIZE_Z - 1;

        // Flattening runs before the house is placed, so the builder works on already leveled
        // ground and the margin ring stays at base height.
        flattenArea(level, startX - FLATTEN_MARGIN, startZ - FLATTEN_MARGIN,
                           endX + FLATTEN_MARGIN, endZ + FLATTEN_MARGIN, targetY);

        RWBYM.LOGGER.info("[ForestHousePlacer] placing forest house at {} rotation {}", origin, rotation);
        PlainsHouseBuilder.placeAt(level, origin, rotation);
        // The placement is recorded only after placeAt returns. If the builder throws, the spot is
        // not counted for spacing.
        data.recordPlacement(origin);

        spawnOldManOz(level, origin, rotation);
    }

    /** Spawns Old Man Oz at the house's interior spawn point for the given rotation. */
    private static void spawnOldManOz(ServerLevel level, BlockPos origin, Rotation rotation) {
        BlockPos local = PlainsHouseBuilder.rotatedInteriorSpawn(rotation);
        // The interior offset is already rotated, so it is added directly to the unrotated
        // minimum-corner origin.
        BlockPos spawnPos = origin.m_121955_(local);
        RWBYMOldManOzEntity oz = RWBYMEntityTypes.OLD_MAN_OZ.get().m_20615_(level);
        if (oz == null) {
            RWBYM.LOGGER.error(
                "[ForestHousePlacer] OLD_MAN_OZ.create() returned NULL at {}", spawnPos);
            return;
        }
        // Centered on the block, with a random yaw.
        oz.m_7678_(spawnPos.m_123341_() + 0.5,
                   spawnPos.m_123342_(),
                   spawnPos.m_123343_() + 0.5,
                   level.f_46441_.m_188501_() * 360.0F,
                   0.0F);
        // Disables the entity's AI.
        oz.m_21557_(true);
        boolean added = level.m_7967_(oz);
        RWBYM.LOGGER.info(
            "[ForestHousePlacer] spawned Old Man Oz at {} added={}", spawnPos, added);
    }

    /** Returns true when the house footprint + its surrounding ring would only overwrite natural
     *  terrain, and the surrounding terrain has no steep dropoff. */
    private static boolean isSpotClear(ServerLevel level, int centerX, int centerZ) {
        int startX = centerX - HALF_FOOTPRINT;
        int startZ = centerZ - HALF_FOOTPRINT;
        int endX = startX + PlainsHouseBuilder.SIZE_X - 1;
        int endZ = startZ + PlainsHouseBuilder.SIZE_Z - 1;

        // This recomputes the same base height that tryPlace later uses, so the structure check
        // scans exactly the band that flattenArea will edit.
        int targetY = lowestSurfaceHeight(level, startX, startZ, endX, endZ);

        // The scan covers the footprint plus its margin, from FILL_BELOW below the base to
        // CLEAR_ABOVE above it. This matches the blocks flattenArea may touch.
        if (areaHasStructureBlocks(level,
                startX - FLATTEN_MARGIN, startZ - FLATTEN_MARGIN,
                endX + FLATTEN_MARGIN, endZ + FLATTEN_MARGIN, targetY)) {
            return false;
        }
        return !hasSteepDropoff(level, centerX, centerZ, targetY);
    }

    private static boolean hasSteepDropoff(ServerLevel level, int centerX, int centerZ, int targetY) {
        // The samples sit 3 + 2 + 1 = 6 blocks from the center, one block outside the flattened
        // margin.
        int ringDist = HALF_FOOTPRINT + FLATTEN_MARGIN + 1;
        int[][] ringSamples = {
            {centerX - ringDist, centerZ},
            {centerX + ringDist, centerZ},
            {centerX, centerZ - ringDist},
            {centerX, centerZ + ringDist}
        };
        for (int[] s : ringSamples) {
            // Subtracting 1 from MOTION_BLOCKING_NO_LEAVES gives the topmost ground block under any
            // canopy, which matches how targetY is derived. A sample whose top lies 5 or more
            // blocks below targetY counts as a drop.
            int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, s[0], s[1]) - 1;
            if (targetY - surfaceY > MAX_DROPOFF) {
                return true;
            }
        }
        return false;
    }

    private static boolean areaHasStructureBlocks(ServerLevel level,
                                                  int x0, int z0, int x1, int z1, int targetY) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = targetY - FILL_BELOW; y < targetY + CLEAR_ABOVE; y++) {
                    if (!isNaturalTerrain(level.m_8055_(new BlockPos(x, y, z)))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Samples 9 points on a 3x3 grid across the house footprint and returns the lowest
     *  MOTION_BLOCKING_NO_LEAVES-1 among them, so a canopy is not taken for the ground. */
    private static int lowestSurfaceHeight(ServerLevel level, int x0, int z0, int x1, int z1) {
        // Integer division rounds toward zero, so the middle sample for an even span lands on the
        // lower-middle column. The 7-wide footprint has an exact middle.
        int midX = (x0 + x1) / 2;
        int midZ = (z0 + z1) / 2;
        int[][] samples = {
            {x0, z0}, {x1, z0}, {x0, z1}, {x1, z1},
            {midX, z0}, {midX, z1}, {x0, midZ}, {x1, midZ}, {midX, midZ}
        };
        // The footprint always has nine samples, so the MAX_VALUE start is always replaced.
        int lowest = Integer.MAX_VALUE;
        for (int[] s : samples) {
            lowest = Math.min(lowest, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, s[0], s[1]));
        }
        return lowest - 1;
    }

    /** Surface blocks that are copied onto the flattened ground; any other surface falls back
     *  to grass. */
    private static final Set<Block> SURFACE_CAP_BLOCKS = Set.of(
        Blocks.f_50440_, Blocks.f_49992_, Blocks.f_49993_, Blocks.f_50195_, Blocks.f_50599_,
        Blocks.f_50127_, Blocks.f_49994_, Blocks.f_50069_, Blocks.f_50546_, Blocks.f_152481_);

    /** Normalizes the ground around the house:
     *  - clears natural blocks from {@code targetY+1} up to (but not including) {@code targetY+CLEAR_ABOVE}
     *  - fills dirt from {@code targetY-FILL_BELOW} up to (but not including) {@code targetY}
     *  - places the local surface cap at {@code targetY}
     *  Every block is only replaced if {@link #isNaturalTerrain} accepts it. */
    private static void flattenArea(ServerLevel level, int x0, int z0, int x1, int z1, int targetY) {
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState dirt = Blocks.f_50493_.m_49966_();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // The cap is sampled before any clearing in this column, so it reflects the
                // original surface block.
                BlockState surfaceCap = sampleSurfaceCap(level, x, z);
                for (int y = targetY + 1; y < targetY + CLEAR_ABOVE; y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (isNaturalTerrain(level.m_8055_(p))) {
                        // Flag 2 sends the change to clients without triggering neighbor block
                        // updates.
                        level.m_7731_(p, air, 2);
                    }
                }
                for (int y = targetY - FILL_BELOW; y < targetY; y++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (isNaturalTerrain(level.m_8055_(p))) {
                        level.m_7731_(p, dirt, 2);
                    }
                }
                BlockPos capPos = new BlockPos(x, targetY, z);
                // The cap is only written if the block at base height is natural terrain, so
                // existing structure blocks at that level are left in place.
                if (isNaturalTerrain(level.m_8055_(capPos))) {
                    level.m_7731_(capPos, surfaceCap, 2);
                }
            }
        }
    }

    private static BlockState sampleSurfaceCap(ServerLevel level, int x, int z) {
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
        BlockState state = level.m_8055_(new BlockPos(x, y, z));
        return SURFACE_CAP_BLOCKS.contains(state.m_60734_()) ? state.m_60734_().m_49966_() : Blocks.f_50440_.m_49966_();
    }

    /** True for air and for blocks in the listed tags or the listed natural blocks, which may
     *  be overwritten; anything else counts as a structure block. */
    private static boolean isNaturalTerrain(BlockState state) {
        // Air is accepted first, so empty space inside the band never counts as a structure.
        if (state.m_60795_()) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_144274_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13061_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13029_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13106_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13035_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13047_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_144279_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13041_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_13104_)) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_144275_)) {
            return true;
        }
        Block block = state.m_60734_();
        return block == Blocks.f_49994_
            || block == Blocks.f_50129_
            || block == Blocks.f_50440_
            || block == Blocks.f_50195_
            || block == Blocks.f_50599_
            || block == Blocks.f_50034_
            || block == Blocks.f_50359_
            || block == Blocks.f_50035_
            || block == Blocks.f_50360_
            || block == Blocks.f_50036_
            || block == Blocks.f_50191_
            || block == Blocks.f_49990_
            || block == Blocks.f_49991_
            || block == Blocks.f_152544_
            || block == Blocks.f_152543_
            || block == Blocks.f_50130_;
    }

    private RWBYMForestHousePlacer() {}
}
