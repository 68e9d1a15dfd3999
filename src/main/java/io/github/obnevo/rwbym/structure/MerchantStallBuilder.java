package io.github.obnevo.rwbym.structure;

import io.github.obnevo.rwbym.RWBYM;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraftforge.registries.RegistryObject;

/**
 * Builds the merchant stall structure at a given origin position.
 *
 * <p>Coordinates are encoded as {@code {x, y, z, paletteIndex}} where x is east,
 * y is up and z is south.
 *
 * <p>The stall is 8 blocks along the x-axis, 5 blocks high (y = 0–4) and
 * 3 blocks deep along the z-axis. Blocks and entities are rotated by the
 * given {@link Rotation}.
 */
public final class MerchantStallBuilder {

    private MerchantStallBuilder() {}

    public static final int SIZE_X = 8;
    public static final int SIZE_Y = 5;
    public static final int SIZE_Z = 3;

    // ── Palette ───────────────────────────────────────────────────────────────

    private static final BlockState GRASS_BLOCK  = Blocks.f_50440_.m_49966_();
    private static final BlockState DIRT         = Blocks.f_50493_.m_49966_();
    private static final BlockState SPRUCE_PLANKS = Blocks.f_50741_.m_49966_();
    private static final BlockState STAIRS_WEST  = Blocks.f_50269_.m_49966_()
            .m_61124_(BlockStateProperties.f_61402_, Half.TOP)
            .m_61124_(BlockStateProperties.f_61374_, Direction.WEST);
    private static final BlockState STAIRS_NORTH = Blocks.f_50269_.m_49966_()
            .m_61124_(BlockStateProperties.f_61402_, Half.TOP)
            .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH);
    private static final BlockState STAIRS_EAST  = Blocks.f_50269_.m_49966_()
            .m_61124_(BlockStateProperties.f_61402_, Half.TOP)
            .m_61124_(BlockStateProperties.f_61374_, Direction.EAST);
    private static final BlockState OAK_FENCE    = Blocks.f_50132_.m_49966_();
    private static final BlockState AIR          = Blocks.f_50016_.m_49966_();
    private static final BlockState SPRUCE_SLAB  = Blocks.f_50399_.m_49966_();
    private static final BlockState OAK_TRAPDOOR = Blocks.f_50216_.m_49966_()
            .m_61124_(BlockStateProperties.f_61402_, Half.TOP)
            .m_61124_(BlockStateProperties.f_61374_, Direction.EAST);

    // Palette indices:
    // 0=grass, 1=dirt, 2=planks, 3=planks (duplicate),
    // 4=stairs_west, 5=stairs_north, 6=fence, 7=air, 8=spruce_slab,
    // 9=stairs_east, 10=oak_trapdoor
    private static final BlockState[] PALETTE = {
            GRASS_BLOCK, DIRT, SPRUCE_PLANKS, SPRUCE_PLANKS,
            STAIRS_WEST, STAIRS_NORTH, OAK_FENCE, AIR,
            SPRUCE_SLAB, STAIRS_EAST, OAK_TRAPDOOR
    };

    // ── Block list ────────────────────────────────────────────────────────────
    // Each entry is {x, y, z, paletteIndex}; air entries clear the interior.

    private static final int[][] BLOCKS = {
        {0,0,0,0},{1,0,0,0},{2,0,0,0},{3,0,0,0},{4,0,0,0},{5,0,0,0},{6,0,0,0},{7,0,0,0},
        {0,0,1,1},{1,0,1,0},{2,0,1,0},{3,0,1,0},{4,0,1,0},{5,0,1,0},{6,0,1,0},{7,0,1,0},
        {0,1,1,2},{0,4,1,3},{1,4,1,3},{2,4,1,3},{3,4,1,3},{4,4,1,3},{5,4,1,3},{6,4,1,3},{7,4,1,3},
        {0,0,2,1},{1,0,2,1},{2,0,2,1},{3,0,2,1},{4,0,2,1},{5,0,2,1},{6,0,2,0},{7,0,2,1},
        {0,1,2,2},{1,1,2,2},{2,1,2,2},{3,1,2,2},{4,1,2,2},{5,1,2,2},{7,1,2,2},
        {0,1,0,4},
        {1,1,0,5},{2,1,0,5},{3,1,0,5},{4,1,0,5},{5,1,0,5},{6,1,0,5},{7,1,0,5},
        {0,2,0,6},{1,2,0,7},{2,2,0,7},{3,2,0,7},{4,2,0,7},{5,2,0,7},{6,2,0,7},{7,2,0,6},
        {0,3,0,6},{1,3,0,7},{2,3,0,7},{3,3,0,7},{4,3,0,7},{5,3,0,7},{6,3,0,7},{7,3,0,6},
        {0,4,0,8},{1,4,0,8},{2,4,0,8},{3,4,0,8},{4,4,0,8},{5,4,0,8},{6,4,0,8},{7,4,0,8},
        {1,1,1,7},{2,1,1,7},{3,1,1,7},{4,1,1,7},{5,1,1,7},{6,1,1,7},{7,1,1,9},
        {0,2,1,7},{1,2,1,7},{2,2,1,7},{3,2,1,7},{4,2,1,7},{5,2,1,7},{6,2,1,7},{7,2,1,7},
        {0,3,1,7},{1,3,1,7},{2,3,1,7},{3,3,1,7},{4,3,1,7},{5,3,1,7},{6,3,1,7},{7,3,1,7},
        {6,1,2,10},
        {0,2,2,6},{1,2,2,7},{2,2,2,7},{3,2,2,7},{4,2,2,7},{5,2,2,7},{6,2,2,7},{7,2,2,6},
        {0,3,2,6},{1,3,2,7},{2,3,2,7},{3,3,2,7},{4,3,2,7},{5,3,2,7},{6,3,2,7},{7,3,2,6},
        {0,4,2,8},{1,4,2,8},{2,4,2,8},{3,4,2,8},{4,4,2,8},{5,4,2,8},{6,4,2,8},{7,4,2,8}
    };

    /** Home radius given to spawned mobs. */
    private static final int STALL_RESTRICT_RADIUS = 1;

    // ── Entity spawn positions ────────────────────────────────────────────────
    // Position is {dx, dy, dz} relative to origin; yaw follows the rotation.

    private record EntitySpawn(RegistryObject<? extends EntityType<?>> type,
                                double dx, double dy, double dz) {}

    /**
     * Offsets are in continuous space: 1.5 is the centre of tile 1. Under CLOCKWISE_180, dx 1.5
     * becomes 8 - 1.5 = 6.5, which is the ARMOR_STORE spot.
     */
    private static final EntitySpawn[] ENTITIES = {
        new EntitySpawn(RWBYMEntityTypes.STORE,         1.5,  1.0, 1.5),
        new EntitySpawn(RWBYMEntityTypes.WEAPON_STORE,  2.6013899250945087,  1.0, 1.5),
        new EntitySpawn(RWBYMEntityTypes.BLACK_STORE,   3.6167506828453497, 1.0, 1.5),
        new EntitySpawn(RWBYMEntityTypes.CROWBAR,       4.759419081183069,  1.0, 1.5),
        new EntitySpawn(RWBYMEntityTypes.ARMOR_STORE,   6.5, 1.0, 1.5),
        new EntitySpawn(RWBYMEntityTypes.HUNTSMAN,      4.0,  1.0, 0.5),
    };

    // ── Rotation helpers ──────────────────────────────────────────────────────

    /**
     * Returns the world-space footprint width in X for a given structure rotation.
     * Use this to compute the correct {@code BlockPos} origin before calling {@link #placeAt}.
     */
    public static int footprintWidth(Rotation rotation) {
        // A quarter turn swaps the axes: CLOCKWISE_90 gives width 3 and depth 8, so the origin
        // must be chosen from these values, not from SIZE_X and SIZE_Z.
        return isQuarterTurn(rotation) ? SIZE_Z : SIZE_X;
    }

    /**
     * Returns the world-space footprint depth in Z for a given structure rotation.
     */
    public static int footprintDepth(Rotation rotation) {
        return isQuarterTurn(rotation) ? SIZE_X : SIZE_Z;
    }

    private static boolean isQuarterTurn(Rotation rotation) {
        return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
    }

    /** Rotates a structural X offset (0–7) given a yaw rotation. */
    private static double rotatedX(double x, double z, Rotation rotation) {
        return switch (rotation) {
            // Block offsets index tiles 0..SIZE-1. Example, CLOCKWISE_90: block (x 7, z 0) maps to
            // rx = 2 - 0 = 2 and rz = 7, which stays inside the 3 × 8 footprint.
            case CLOCKWISE_90        -> (SIZE_Z - 1) - z;  // 3 wide → rotated x = 3-1 - z
            case CLOCKWISE_180       -> (SIZE_X - 1) - x;  // 7 - x
            case COUNTERCLOCKWISE_90 -> z;
            default                  -> x;
        };
    }

    /** Rotates a structural Z offset (0–2) given a yaw rotation. */
    private static double rotatedZ(double x, double z, Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90        -> x;
            case CLOCKWISE_180       -> (SIZE_Z - 1) - z;  // 3 deep → rotated z = 2 - z
            // Under COUNTERCLOCKWISE_90, block x 0 maps to z 7 and block x 7 maps to z 0.
            case COUNTERCLOCKWISE_90 -> (SIZE_X - 1) - x;  // 8 deep → rotated z = 7 - x
            default                  -> z;
        };
    }

    /**
     * Entity positions are continuous (tile i spans i..i+1), so the rotation
     * reflection constant is {@code SIZE} rather than the block-local
     * {@code SIZE-1}.
     */
    private static double rotatedEntityX(double x, double z, Rotation rotation) {
        return switch (rotation) {
            // Here the reflection uses SIZE, not SIZE-1. Example, CLOCKWISE_90: a point at dz 0.5
            // maps to x 2.5, the centre of the same tile that the block mapping gives.
            case CLOCKWISE_90        -> SIZE_Z - z;
            case CLOCKWISE_180       -> SIZE_X - x;
            case COUNTERCLOCKWISE_90 -> z;
            default                  -> x;
        };
    }

    private static double rotatedEntityZ(double x, double z, Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90        -> x;
            case CLOCKWISE_180       -> SIZE_Z - z;
            case COUNTERCLOCKWISE_90 -> SIZE_X - x;
            default                  -> z;
        };
    }

    /**
     * Yaw in degrees for each rotation. Every entity gets the same facing, taken only from the
     * rotation.
     */
    private static float rotationYaw(Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90        -> 90f;
            case CLOCKWISE_180       -> 180f;
            case COUNTERCLOCKWISE_90 -> 270f;
            default                  -> 0f;
        };
    }

    // ── Placement ─────────────────────────────────────────────────────────────

    /**
     * Places all stall blocks and spawns all entities at {@code origin}. The origin
     * is the minimum X and minimum Z corner of the footprint in world space.
     * Block states are rotated so directional blocks (stairs, trapdoors) face
     * correctly after rotation.
     *
     * @param level    the server level accessor
     * @param origin   minimum X / minimum Z corner
     * @param rotation rotation to apply
     */
    public static void placeAt(ServerLevelAccessor level, BlockPos origin, Rotation rotation) {
        RWBYM.LOGGER.info("[MerchantStallBuilder] placing {} blocks at origin {} rotation {}",
                BLOCKS.length, origin, rotation);

        for (int[] b : BLOCKS) {
            // The block helpers return whole numbers for integer input, so the int cast loses
            // nothing.
            int rx = (int) rotatedX(b[0], b[2], rotation);
            int rz = (int) rotatedZ(b[0], b[2], rotation);

            BlockPos pos = origin.m_7918_(rx, b[1], rz);
            // Each palette state is rotated so stairs and trapdoors keep the same facing relative
            // to the stall. Non-directional states pass through unchanged.
            BlockState state = PALETTE[b[3]].m_60717_(rotation);
            // Air entries are placed as well, so the inside of the stall is cleared of any
            // existing terrain.
            level.m_7731_(pos, state, 2);
        }

        RWBYM.LOGGER.info("[MerchantStallBuilder] blocks placed, spawning {} entities", ENTITIES.length);

        float yaw = rotationYaw(rotation);

        for (EntitySpawn e : ENTITIES) {
            // Uses the continuous-space helpers, not rotatedX and rotatedZ, so entity centres stay
            // on tile centres after reflection.
            double wx = origin.m_123341_() + rotatedEntityX(e.dx(), e.dz(), rotation);
            double wy = origin.m_123342_() +           e.dy();
            double wz = origin.m_123343_() + rotatedEntityZ(e.dx(), e.dz(), rotation);

            // A null result is logged and skipped, and the remaining entities are still spawned.
            Entity entity = e.type().get().m_20615_(level.m_6018_());
            if (entity != null) {
                // Set position and yaw before adding.
                entity.m_7678_(wx, wy, wz, yaw, 0f);
                // Home position keeps the mob near its spot in the stall.
                if (entity instanceof Mob mob) {
                    // A restriction radius of 1 around the exact spawn point keeps each mob within
                    // about one block of its stall spot.
                    mob.m_21446_(BlockPos.m_274561_(wx, wy, wz), STALL_RESTRICT_RADIUS);
                }
                // The add result is only logged. A failed add leaves the blocks in place, and the
                // loop carries on.
                boolean added = level.m_7967_(entity);
                RWBYM.LOGGER.info("[MerchantStallBuilder] spawned {} at ({}, {}, {}) added={}",
                        e.type().getId(), wx, wy, wz, added);
            } else {
                RWBYM.LOGGER.error("[MerchantStallBuilder] entity.create() returned NULL for {}", e.type().getId());
            }
        }
    }
}
