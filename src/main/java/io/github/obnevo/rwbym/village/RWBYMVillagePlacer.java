package io.github.obnevo.rwbym.village;

import io.github.obnevo.rwbym.RWBYM;
import io.github.obnevo.rwbym.structure.MerchantStallBuilder;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chunk loads only queue villages. The stall is built later from the server tick, one village per
 * tick, so the load event never edits blocks itself.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RWBYMVillagePlacer {

    /**
     * Only these vanilla village structures get a stall. Any other structure start, including
     * other mods' villages, is ignored.
     */
    private static final Set<ResourceLocation> VILLAGE_STRUCTURE_IDS = Set.of(
            new ResourceLocation("minecraft", "village_plains"),
            new ResourceLocation("minecraft", "village_desert"),
            new ResourceLocation("minecraft", "village_savanna"),
            new ResourceLocation("minecraft", "village_snowy"),
            new ResourceLocation("minecraft", "village_taiga")
    );

    /** Village jobs waiting for placement, consumed one per server tick. */
    private record PendingVillage(ServerLevel level, BoundingBox box) {}
    /**
     * A concurrent queue, because chunk-load events may fire on a different thread from the tick
     * that drains it.
     */
    private static final Queue<PendingVillage> PENDING = new ConcurrentLinkedQueue<>();

    /** Width of the ring flattened around the stall footprint. */
    private static final int FLATTEN_MARGIN = 2;
    /** Height above the pad that is cleared, and that must hold no structure blocks for a spot to be used. */
    private static final int CLEAR_ABOVE = 10;
    /** Depth below the pad that is backfilled with dirt. */
    private static final int FILL_BELOW = 4;
    /**
     * Max drop, in blocks, between the pad and the terrain just beyond the flatten ring before
     * the spot is rejected as sitting at a cliff edge.
     */
    private static final int MAX_DROPOFF = 4;
    /** How far, in blocks, the stall may be moved from the village center. */
    private static final int SEARCH_RADIUS = 40;
    /**
     * Both the ring radius and the offsets inside a ring advance by this step, so candidates lie
     * on a 4-block grid: 11 rings from radius 0 to 40.
     */
    private static final int SEARCH_STEP = 4;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Client-side loads carry no server level and are skipped.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ChunkAccess chunk = event.getChunk();
        var starts = chunk.m_6633_();
        if (!starts.isEmpty()) {
            RWBYM.LOGGER.info("[VillagePlacer] chunk {} has {} structure start(s)",
                    chunk.m_7697_(), starts.size());
        }
        for (var entry : starts.entrySet()) {
            var start = entry.getValue();
            ResourceLocation structureId = level.m_9598_()
                    .m_175515_(Registries.f_256944_)
                    .m_7981_(entry.getKey());
            RWBYM.LOGGER.info("[VillagePlacer]   start: id={} valid={} box={}",
                    structureId, start.m_73603_(),
                    start.m_73603_() ? start.m_73601_() : "n/a");
            // Starts that are invalid or have an unknown id are skipped before their box is used.
            if (!start.m_73603_() || structureId == null
                    || !VILLAGE_STRUCTURE_IDS.contains(structureId)) {
                continue;
            }
            RWBYM.LOGGER.info("[VillagePlacer] queued village {} at box {}",
                    structureId, start.m_73601_());
            // The same village can be queued more than once. Duplicates are filtered out by the
            // claim at dequeue time, not here.
            PENDING.add(new PendingVillage(level, start.m_73601_()));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each tick drains at most one job.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        PendingVillage pending = PENDING.poll();
        if (pending == null) {
            return;
        }
        BoundingBox box = pending.box();
        // The box's minimum corner is the key that identifies a village in the saved data.
        BlockPos origin = new BlockPos(box.m_162395_(), box.m_162396_(), box.m_162398_());
        RWBYM.LOGGER.info("[VillagePlacer] dequeued village at box {}, origin {}", box, origin);
        // The claim is recorded before placement runs. If placement throws, the village stays
        // claimed and is never retried.
        if (!RWBYMVillageSavedData.get(pending.level()).claim(origin)) {
            RWBYM.LOGGER.info("[VillagePlacer] origin {} already claimed, skipping", origin);
            return;
        }
        RWBYM.LOGGER.info("[VillagePlacer] claimed origin {}, placing stall", origin);
        try {
            placeStallNearCenter(pending.level(), box);
            RWBYM.LOGGER.info("[VillagePlacer] placement completed for origin {}", origin);
        } catch (Exception e) {
            RWBYM.LOGGER.error("[VillagePlacer] placement FAILED for origin {}", origin, e);
        }
    }

    /** Larger side of the stall footprint, used when probing candidate spots. */
    private static final int MAX_FOOTPRINT = Math.max(MerchantStallBuilder.SIZE_X, MerchantStallBuilder.SIZE_Z);

    /**
     * Finds a buildable spot near the village center, flattens the ground around it, then
     * places the merchant stall there.
     */
    private static void placeStallNearCenter(ServerLevel level, BoundingBox villageBox) {
        int centerX = villageBox.m_162394_().m_123341_();
        int centerZ = villageBox.m_162394_().m_123343_();

        // The spot is the stall's center cell, not its corner.
        int[] spot = findClearSpot(level, centerX, centerZ);
        int spotX = spot[0];
        int spotZ = spot[1];
        Rotation rotation = chooseRotation(level, spotX, spotZ);
        int width = MerchantStallBuilder.footprintWidth(rotation);
        int depth = MerchantStallBuilder.footprintDepth(rotation);
        // Snap the chosen center cell onto this rotation's footprint origin.
        int startX = spotX - width / 2;
        int startZ = spotZ - depth / 2;
        int endX = startX + width - 1;
        int endZ = startZ + depth - 1;
        // The pad sits at the lowest sampled surface, so higher columns get cut down to it rather
        // than the pad floating.
        int targetY = lowestSurfaceHeight(level, startX, startZ, endX, endZ);
        RWBYM.LOGGER.info(
                "[VillagePlacer] village center=({}, {}) chosen spot=({}, {}) rotation={} footprint=({},{})-({},{}) targetY={}",
                centerX, centerZ, spotX, spotZ, rotation, startX, startZ, endX, endZ, targetY);

        // The flatten area is the footprint plus FLATTEN_MARGIN on every side. The footprint
        // bounds are also passed so snow is kept only on the outer ring.
        flattenArea(level, startX - FLATTEN_MARGIN, startZ - FLATTEN_MARGIN, endX + FLATTEN_MARGIN, endZ + FLATTEN_MARGIN, startX, startZ, endX, endZ, targetY);

        RWBYM.LOGGER.info("[VillagePlacer] flatten done, placing stall at ({}, {}, {})", startX, targetY, startZ);

        MerchantStallBuilder.placeAt(level, new BlockPos(startX, targetY, startZ), rotation);

        RWBYM.LOGGER.info("[VillagePlacer] MerchantStallBuilder.placeAt returned normally");
    }

    /**
     * Points the stall toward the cardinal side with the most path blocks next to the footprint.
     * Falls back to {@link Rotation#NONE} when no path is detected.
     */
    private static Rotation chooseRotation(ServerLevel level, int centerX, int centerZ) {
        // This stays null unless some side has at least one path block. The strict > means ties
        // keep the earlier side in the SOUTH, WEST, NORTH, EAST order.
        Direction bestDir = null;
        int bestCount = 0;
        for (Direction dir : new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}) {
            int count = pathCountInDirection(level, centerX, centerZ, dir);
            if (count > bestCount) {
                bestCount = count;
                bestDir = dir;
            }
        }
        Rotation rotation = bestDir == null ? Rotation.NONE : rotationTowards(bestDir);
        RWBYM.LOGGER.info("[VillagePlacer] rotation probe at ({}, {}): bestDir={} count={} -> {}",
                centerX, centerZ, bestDir, bestCount, rotation);
        return rotation;
    }

    /** The {@link Rotation} that turns the stall from facing south to facing {@code dir}. */
    private static Rotation rotationTowards(Direction dir) {
        // SOUTH is the unrotated facing, so it falls through to NONE.
        return switch (dir) {
            case WEST -> Rotation.CLOCKWISE_90;
            case NORTH -> Rotation.CLOCKWISE_180;
            case EAST -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    /**
     * How many path blocks sit in the band starting just outside the footprint edge facing
     * {@code dir} and extending a few cells outward, along the whole edge.
     */
    private static int pathCountInDirection(ServerLevel level, int centerX, int centerZ, Direction dir) {
        // With MAX_FOOTPRINT 8: half is 4, along runs -4..3 (8 cells) and out runs 4..8, giving a
        // 40-cell band per side.
        int half = MAX_FOOTPRINT / 2;
        int probeDepth = 5;
        int count = 0;
        for (int along = -half; along < half; along++) {
            for (int out = half; out < half + probeDepth; out++) {
                int x;
                int z;
                switch (dir) {
                    // The extra -1 on the negative sides matches the asymmetric footprint. West of
                    // centerX it ends at centerX-4, so the band starts at centerX-5.
                    case WEST -> { x = centerX - out - 1; z = centerZ + along; }
                    case EAST -> { x = centerX + out; z = centerZ + along; }
                    case NORTH -> { x = centerX + along; z = centerZ - out - 1; }
                    default -> { x = centerX + along; z = centerZ + out; }
                }
                // The heightmap value is one above the top block, hence the -1 to test the block
                // itself.
                int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_152481_)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Searches outward from the village center, ring by ring, for a clear spot next to a path.
     * If none is found within {@link #SEARCH_RADIUS}, falls back to the first clear spot found;
     * if nothing is clear at all, falls back to the center.
     */
    private static int[] findClearSpot(ServerLevel level, int centerX, int centerZ) {
        // The center is tried first, so an ideal center skips the ring search.
        if (isSpotClear(level, centerX, centerZ) && hasNearbyPath(level, centerX, centerZ)) {
            return new int[]{centerX, centerZ};
        }
        int[] fallback = null;
        for (int radius = 0; radius <= SEARCH_RADIUS; radius += SEARCH_STEP) {
            for (int dx = -radius; dx <= radius; dx += SEARCH_STEP) {
                for (int dz = -radius; dz <= radius; dz += SEARCH_STEP) {
                    // Only cells on the square ring at exactly this Chebyshev radius are checked.
                    // Inner cells were covered by smaller radii, so nothing is revisited.
                    if (radius > 0 && Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int x = centerX + dx;
                    int z = centerZ + dz;
                    if (!isSpotClear(level, x, z)) {
                        continue;
                    }
                    if (hasNearbyPath(level, x, z)) {
                        RWBYM.LOGGER.info("[VillagePlacer] found path-adjacent clear spot ({}, {}) at radius {}", x, z, radius);
                        return new int[]{x, z};
                    }
                    // The first clear spot in search order, meaning the nearest ring, is kept in
                    // case no spot next to a path turns up.
                    if (fallback == null) {
                        fallback = new int[]{x, z};
                    }
                }
            }
        }
        if (fallback != null) {
            RWBYM.LOGGER.info("[VillagePlacer] no path-adjacent spot found within radius {}, using nearest clear spot ({}, {})",
                    SEARCH_RADIUS, fallback[0], fallback[1]);
            return fallback;
        }
        RWBYM.LOGGER.warn("[VillagePlacer] no clear spot found within radius {} of ({}, {}), placing at center anyway",
                SEARCH_RADIUS, centerX, centerZ);
        // This result is not clear. Flattening then leaves non-terrain blocks in place, since it
        // only replaces natural terrain.
        return new int[]{centerX, centerZ};
    }

    /**
     * True if a footprint centered on ({@code centerX}, {@code centerZ}) plus its flatten ring holds
     * only natural terrain, and the ground just beyond the ring does not drop off steeply.
     */
    private static boolean isSpotClear(ServerLevel level, int centerX, int centerZ) {
        // The same 8x8 footprint is used regardless of rotation, so a spot is valid for every
        // facing.
        int startX = centerX - MAX_FOOTPRINT / 2;
        int startZ = centerZ - MAX_FOOTPRINT / 2;
        int endX = startX + MAX_FOOTPRINT - 1;
        int endZ = startZ + MAX_FOOTPRINT - 1;
        int targetY = lowestSurfaceHeight(level, startX, startZ, endX, endZ);
        // The whole flattened area, over the full fill-to-clear height, must be natural terrain.
        // Any other block vetoes the spot.
        if (areaHasStructureBlocks(level, startX - FLATTEN_MARGIN, startZ - FLATTEN_MARGIN, endX + FLATTEN_MARGIN, endZ + FLATTEN_MARGIN, targetY)) {
            return false;
        }
        // No steep dropoff just past the flatten ring: a spot whose pad butts against a cliff/canyon
        // edge would surface a pad floating over a deep drop. Look beyond the ring we flatten.
        if (hasSteepDropoff(level, centerX, centerZ, targetY)) {
            RWBYM.LOGGER.info("[VillagePlacer] rejecting spot ({}, {}): drops off too steeply beyond the flatten margin", centerX, centerZ);
            return false;
        }
        return true;
    }

    /**
     * True if the terrain just past the flatten ring drops more than {@link #MAX_DROPOFF} blocks below
     * the pad — i.e. this spot sits at a cliff/canyon edge the ring we flatten can't reach.
     */
    private static boolean hasSteepDropoff(ServerLevel level, int centerX, int centerZ, int targetY) {
        // 4 + 2 + 1 = 7 blocks from center, one past the flattened ring on each side.
        int ringDist = MAX_FOOTPRINT / 2 + FLATTEN_MARGIN + 1;
        int[][] ringSamples = {
                {centerX - ringDist, centerZ}, {centerX + ringDist, centerZ},
                {centerX, centerZ - ringDist}, {centerX, centerZ + ringDist},
                {centerX - ringDist, centerZ - ringDist}, {centerX + ringDist, centerZ - ringDist},
                {centerX - ringDist, centerZ + ringDist}, {centerX + ringDist, centerZ + ringDist}
        };
        for (int[] s : ringSamples) {
            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, s[0], s[1]) - 1;
            // The check is one-directional: only ground lower than the pad by more than 4 rejects
            // the spot. Ground higher than the pad never does.
            if (targetY - surfaceY > MAX_DROPOFF) {
                return true;
            }
        }
        return false;
    }

    /** True if any path block lies within the footprint or a 2-block ring around it. */
    private static boolean hasNearbyPath(ServerLevel level, int centerX, int centerZ) {
        // 4 + 2 = 6, so the scan covers centerX-6..centerX+5, 12 cells per axis, matching the
        // footprint plus a 2-block ring.
        int halfWithMargin = MAX_FOOTPRINT / 2 + 2;
        int startX = centerX - halfWithMargin;
        int startZ = centerZ - halfWithMargin;
        int endX = startX + MAX_FOOTPRINT - 1 + 4;
        int endZ = startZ + MAX_FOOTPRINT - 1 + 4;
        for (int x = startX; x <= endX; x++) {
            for (int z = startZ; z <= endZ; z++) {
                int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_152481_)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The Y range targetY-4..targetY+9 matches exactly the layers flattenArea fills and clears.
     */
    private static boolean areaHasStructureBlocks(ServerLevel level, int x0, int z0, int x1, int z1, int targetY) {
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = targetY - FILL_BELOW; y < targetY + CLEAR_ABOVE; y++) {
                    BlockState state = level.m_8055_(new BlockPos(x, y, z));
                    if (!isNaturalTerrain(state)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static int lowestSurfaceHeight(ServerLevel level, int x0, int z0, int x1, int z1) {
        // Nine samples (corners, edge midpoints, center) approximate the minimum. A lower column
        // between samples is not detected.
        int midX = (x0 + x1) / 2;
        int midZ = (z0 + z1) / 2;
        int[][] samples = {
                {x0, z0}, {x1, z0}, {x0, z1}, {x1, z1},
                {midX, z0}, {midX, z1}, {x0, midZ}, {x1, midZ}, {midX, midZ}
        };
        int lowest = Integer.MAX_VALUE;
        for (int[] sample : samples) {
            lowest = Math.min(lowest, groundSurfaceY(level, sample[0], sample[1]));
        }
        // Returns the Y of the top ground block under any snow layer, not the first empty Y above it.
        return lowest;
    }

    /** Surface blocks kept as a column's top layer when flattening; anything else gets the default cap. */
    private static final Set<Block> SURFACE_CAP_BLOCKS = Set.of(
            Blocks.f_50440_,
            Blocks.f_49992_, Blocks.f_49993_, Blocks.f_50195_, Blocks.f_50599_,
            Blocks.f_50127_, Blocks.f_49994_, Blocks.f_50069_, Blocks.f_50352_, Blocks.f_50546_,
            Blocks.f_152481_
    );

    /**
     * Only blocks that pass isNaturalTerrain are replaced in each pass. Structure and player
     * blocks inside the area are left as they are.
     */
    private static void flattenArea(ServerLevel level, int x0, int z0, int x1, int z1, int footprintX0, int footprintZ0, int footprintX1, int footprintZ1, int targetY) {
        // Flag 2 is used for every write in this method.
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState dirt = Blocks.f_50493_.m_49966_();
        BlockState snowLayer = Blocks.f_50125_.m_49966_();

        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                // Sample the column's original surface before changing it. Snow is only
                // restored on the ring outside the footprint.
                boolean insideFootprint = x >= footprintX0 && x <= footprintX1 && z >= footprintZ0 && z <= footprintZ1;
                // The cap is sampled before any writes, because the clear and fill passes would
                // otherwise change what is read.
                BlockState surfaceCap = sampleSurfaceCap(level, x, z);
                boolean hadSnow = !insideFootprint && sampleHasSnow(level, x, z);

                // Air is cleared from targetY+1 up to targetY+9. Anything taller above that is
                // left standing.
                for (int y = targetY + 1; y < targetY + CLEAR_ABOVE; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (isNaturalTerrain(level.m_8055_(pos))) {
                        level.m_7731_(pos, air, 2);
                    }
                }
                // The 4 layers under the pad are filled with dirt so that a column lower than
                // targetY is supported.
                for (int y = targetY - FILL_BELOW; y < targetY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (isNaturalTerrain(level.m_8055_(pos))) {
                        level.m_7731_(pos, dirt, 2);
                    }
                }

                BlockPos capPos = new BlockPos(x, targetY, z);
                if (isNaturalTerrain(level.m_8055_(capPos))) {
                    // The column's original top block is reused, so grass stays grass and sand
                    // stays sand. Any block outside the cap set becomes the default cap.
                    level.m_7731_(capPos, surfaceCap, 2);
                }
                // Snowy ground keeps its 1-high snow layer on top of the pad.
                if (hadSnow) {
                    BlockPos snowPos = new BlockPos(x, targetY + 1, z);
                    if (isNaturalTerrain(level.m_8055_(snowPos))) {
                        level.m_7731_(snowPos, snowLayer, 2);
                    }
                }
            }
        }
    }

    /**
     * The Y of the top solid (non-snow) block under {@code (x, z)}: the WORLD_SURFACE column, stepping
     * down one if it's a 1-high snow layer.
     */
    private static int groundSurfaceY(ServerLevel level, int x, int z) {
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
        // A snow layer sits above the real ground, so the cap is taken from the block beneath it.
        if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50125_)) {
            y--;
        }
        return y;
    }

    /** Top ground block under {@code (x, z)} if it is one of {@link #SURFACE_CAP_BLOCKS}, otherwise the default cap block. */
    private static BlockState sampleSurfaceCap(ServerLevel level, int x, int z) {
        BlockPos topPos = new BlockPos(x, groundSurfaceY(level, x, z), z);
        BlockState state = level.m_8055_(topPos);
        return SURFACE_CAP_BLOCKS.contains(state.m_60734_()) ? state.m_60734_().m_49966_() : Blocks.f_50440_.m_49966_();
    }

    /** Whether the top block of the {@code (x, z)} column is a 1-high snow layer. */
    private static boolean sampleHasSnow(ServerLevel level, int x, int z) {
        int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
        return level.m_8055_(new BlockPos(x, surfaceY, z)).m_60713_(Blocks.f_50125_);
    }

    private static boolean isNaturalTerrain(BlockState state) {
        // Air counts as terrain, so empty space never blocks a spot and clearing it is a no-op.
        if (state.m_60795_()) {
            return true;
        }
        if (state.m_204336_(BlockTags.f_144274_)
                || state.m_204336_(BlockTags.f_13061_)
                || state.m_204336_(BlockTags.f_13029_)
                || state.m_204336_(BlockTags.f_13106_)
                || state.m_204336_(BlockTags.f_13035_)
                || state.m_204336_(BlockTags.f_13047_)
                || state.m_204336_(BlockTags.f_144279_)
                || state.m_204336_(BlockTags.f_13041_)
                || state.m_204336_(BlockTags.f_13104_)
                || state.m_204336_(BlockTags.f_144275_)) {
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
                || block == Blocks.f_50130_
                || block == Blocks.f_50133_
                || block == Blocks.f_50186_
                || block == Blocks.f_50037_
                || block == Blocks.f_50575_
                || block == Blocks.f_50576_
                || block == Blocks.f_152481_;
    }

    private RWBYMVillagePlacer() {
    }
}
