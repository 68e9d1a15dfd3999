/*
 * Builds a small 7×7×7 structure in a server level from two static tables: PALETTE holds prebuilt
 * block states, and BLOCKS lists each block as local x, y, z plus a palette index. placeAt walks
 * BLOCKS in table order. For each entry it maps the local position through rotateLocal for the
 * chosen Rotation, adds it to the caller's origin, and writes the palette state after passing that
 * state the same rotation. rotatedInteriorSpawn reuses rotateLocal, so a caller can find the
 * interior reference point for the rotation it placed with. Both tables are filled at class
 * initialization, shared by every call and never written afterwards.
 */
package io.github.obnevo.rwbym.structure;

import io.github.obnevo.rwbym.RWBYM;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

/**
 * Places a small plains house procedurally. The {@code facing} property of
 * each block is captured in BlockState form here; per-block rotation is
 * applied to the state on placement.
 *
 * <p>Origin is a single shared corner-floor for all rotations. Per-rotation
 * coordinates are derived from the canonical {@link #BLOCKS} table by
 * rotating each entry's (x, z) around the schematic footprint, so the
 * proportions are preserved exactly.
 */
public final class PlainsHouseBuilder {
    /**
     * Every BLOCKS coordinate lies in 0..6 on each axis, so 7 covers the table. rotateLocal
     * mirrors coordinates with SIZE_X - 1 and SIZE_Z - 1, both 6. The rotated footprint stays
     * inside 0..6 on both horizontal axes only because SIZE_X equals SIZE_Z. Changing these values
     * without reworking BLOCKS moves where rotated blocks land.
     */
    public static final int SIZE_X = 7;
    public static final int SIZE_Y = 7;
    public static final int SIZE_Z = 7;

    /** (3,1,3) in local coords — interior spawn / anchor reference. */
    public static final BlockPos INTERIOR_SPAWN = new BlockPos(3, 1, 3);

    /**
     * BLOCKS refers to these states by array position, so reordering or removing an entry silently
     * changes what every referencing BLOCKS row places; new states belong at the end. Entries 3
     * and 6 are the LOWER and UPPER DoubleBlockHalf of one door. Entries 19 and 20 are the FOOT
     * and HEAD BedPart of one bed. Most other entries differ only in StairsShape and Direction.
     */
    @SuppressWarnings("deprecation")
    private static final BlockState[] PALETTE = {
            Blocks.f_50010_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Y),                                                                      // 0
            Blocks.f_50652_.m_49966_(),                                                                                                         // 1
            Blocks.f_50705_.m_49966_(),                                                                                                         // 2
            Blocks.f_50154_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61394_, DoorHingeSide.RIGHT)
                    .m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.LOWER)
                    .m_61124_(BlockStateProperties.f_61448_, false)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST)
                    .m_61124_(BlockStateProperties.f_61446_, false),                                                                             // 3
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.STRAIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST),                                                                    // 4
            Blocks.f_50082_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61374_, Direction.WEST),                                                                    // 5
            Blocks.f_50154_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61394_, DoorHingeSide.RIGHT)
                    .m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER)
                    .m_61124_(BlockStateProperties.f_61448_, false)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST)
                    .m_61124_(BlockStateProperties.f_61446_, false),                                                                             // 6
            Blocks.f_50185_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61368_, false)
                    .m_61124_(BlockStateProperties.f_61370_, false)
                    .m_61124_(BlockStateProperties.f_61369_, true)
                    .m_61124_(BlockStateProperties.f_61371_, true),                                                                              // 7
            Blocks.f_50185_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61368_, true)
                    .m_61124_(BlockStateProperties.f_61370_, true)
                    .m_61124_(BlockStateProperties.f_61369_, false)
                    .m_61124_(BlockStateProperties.f_61371_, false),                                                                             // 8
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_LEFT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.SOUTH),                                                                   // 9
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_LEFT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST),                                                                    // 10
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.STRAIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.SOUTH),                                                                   // 11
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.STRAIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH),                                                                   // 12
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_LEFT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.WEST),                                                                    // 13
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.STRAIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.WEST),                                                                    // 14
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_LEFT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH),                                                                   // 15
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_RIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST),                                                                    // 16
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_RIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.SOUTH),                                                                   // 17
            Blocks.f_50086_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61402_, Half.BOTTOM)
                    .m_61124_(BlockStateProperties.f_61362_, false)
                    .m_61124_(BlockStateProperties.f_61398_, StairsShape.OUTER_RIGHT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.WEST),                                                                    // 18
            Blocks.f_50066_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61391_, BedPart.FOOT)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST)
                    .m_61124_(BlockStateProperties.f_61445_, false),                                                                             // 19
            Blocks.f_50066_.m_49966_()
                    .m_61124_(BlockStateProperties.f_61391_, BedPart.HEAD)
                    .m_61124_(BlockStateProperties.f_61374_, Direction.EAST)
                    .m_61124_(BlockStateProperties.f_61445_, false),                                                                             // 20
    };

    /** Compact encoded block list: {x, y, z, paletteIndex}. */
    private static final int[][] BLOCKS = {
            {1,0,1,0}, {1,0,2,1}, {1,0,3,1}, {1,0,4,1}, {1,0,5,0}, {2,0,1,1}, {2,0,2,2}, {2,0,3,2}, {2,0,4,2}, {2,0,5,1},
            {3,0,1,1}, {3,0,2,2}, {3,0,3,2}, {3,0,4,2}, {3,0,5,1}, {4,0,1,1}, {4,0,2,2}, {4,0,3,2}, {4,0,4,2}, {4,0,5,1}, {5,0,1,0},
            {5,0,2,1}, {5,0,3,1}, {5,0,4,1}, {5,0,5,0}, {1,1,1,0}, {1,1,2,1}, {1,1,4,1}, {1,1,5,0}, {2,1,1,1}, {2,1,5,1},
            {3,1,1,1}, {3,1,5,1}, {4,1,1,1}, {4,1,5,1}, {5,1,1,0}, {5,1,2,1}, {5,1,3,1}, {5,1,4,1}, {5,1,5,0}, {1,2,1,0},
            {1,2,2,1}, {1,2,4,1}, {1,2,5,0}, {2,2,1,1}, {2,2,5,1}, {4,2,1,1}, {4,2,5,1}, {5,2,1,0}, {5,2,2,1}, {5,2,4,1},
            {5,2,5,0}, {1,3,1,0}, {1,3,2,1}, {1,3,3,1}, {1,3,4,1}, {1,3,5,0}, {2,3,1,1}, {2,3,5,1}, {3,3,1,1}, {3,3,5,1},
            {4,3,1,1}, {4,3,5,1}, {5,3,1,0}, {5,3,2,1}, {5,3,3,1}, {5,3,4,1}, {5,3,5,0}, {1,4,1,2}, {1,4,2,2}, {1,4,3,2},
            {1,4,4,2}, {1,4,5,2}, {2,4,1,2}, {2,4,5,2}, {3,4,1,2}, {3,4,5,2}, {4,4,1,2}, {4,4,5,2}, {5,4,1,2}, {5,4,2,2},
            {5,4,3,2}, {5,4,4,2}, {5,4,5,2}, {2,5,2,2}, {2,5,3,2}, {2,5,4,2}, {3,5,2,2}, {3,5,4,2}, {4,5,2,2}, {4,5,3,2},
            {4,5,4,2}, {3,6,3,2}, {1,1,3,3}, {4,1,4,4}, {0,2,2,5}, {0,2,4,5}, {1,2,3,6}, {3,2,1,7}, {3,2,5,7}, {5,2,3,8},
            {4,3,3,5}, {0,4,0,9}, {0,4,1,4}, {0,4,2,4}, {0,4,3,4}, {0,4,4,4}, {0,4,5,4}, {0,4,6,10}, {1,4,0,11}, {1,4,6,12},
            {2,4,0,11}, {2,4,6,12}, {3,4,0,11}, {3,4,6,12}, {4,4,0,11}, {4,4,6,12}, {5,4,0,11}, {5,4,6,12}, {6,4,0,13}, {6,4,1,14},
            {6,4,2,14}, {6,4,3,14}, {6,4,4,14}, {6,4,5,14}, {6,4,6,15}, {1,5,1,16}, {1,5,2,4}, {1,5,3,4}, {1,5,4,4}, {1,5,5,10},
            {2,5,1,11}, {2,5,5,12}, {3,5,1,11}, {3,5,5,12}, {4,5,1,11}, {4,5,5,12}, {5,5,1,17}, {5,5,2,14}, {5,5,3,14}, {5,5,4,14},
            {5,5,5,15}, {2,6,2,16}, {2,6,3,4}, {2,6,4,10}, {3,6,2,11}, {3,6,4,12}, {4,6,2,17}, {4,6,3,14}, {4,6,4,18}, {3,1,2,19},
            {4,1,2,20},
    };

    /**
     * Place the schematic with the schematic's (0,0,0) corner at {@code origin},
     * rotated by {@code rotation}. Rotates both the position (via axis
     * permutation within SIZE_X x SIZE_Z) and the per-block facing state.
     */
    public static void placeAt(ServerLevelAccessor level, BlockPos origin, Rotation rotation) {
        // Logs once per call, before any block is written, with the total entry count rather than
        // a count of successful placements.
        RWBYM.LOGGER.info("[PlainsHouseBuilder] placing {} blocks at origin {} rotation {}",
                BLOCKS.length, origin, rotation);
        // Each entry is placed on its own, with no pairing logic. Two-part blocks therefore appear
        // as separate rows: the door's lower half at (1,1,3) with index 3 and its upper half at
        // (1,2,3) with index 6. The bed's FOOT is at (3,1,2) with index 19 and its HEAD at (4,1,2)
        // with index 20, one step along +x, the EAST side both halves face.
        for (int[] e : BLOCKS) {
            int lx, lz;
            // rotateLocal's NONE case returns the coordinates unchanged, so this branch gives the
            // same lx and lz. It only avoids building a BlockPos for every entry.
            if (rotation == Rotation.NONE) {
                lx = e[0];
                lz = e[2];
            } else {
                // Only x and z are taken from the result; y is passed through unchanged by every
                // rotateLocal case. Example: entry (1,0,1) under CLOCKWISE_90 becomes (6 - 1, 0,
                // 1) = (5,0,1).
                BlockPos rotated = rotateLocal(e[0], e[1], e[2], rotation);
                lx = rotated.m_123341_();
                lz = rotated.m_123343_();
            }
            // origin is the corner of the unrotated footprint, not of each rotated copy. Under
            // CLOCKWISE_90, local (0,4,0) maps to (6,4,0), so that block lands six steps along x
            // from origin. The rotated house occupies the same 7×7 columns for every rotation.
            BlockPos target = origin.m_121955_(new BlockPos(lx, e[1], lz));
            // e[3] must be in 0..20, the PALETTE bounds. An index outside that range throws
            // ArrayIndexOutOfBoundsException partway through the loop, and blocks already written
            // by this call stay in the level. The shared PALETTE entry is given the same rotation
            // as its position, so the block's orientation turns together with its place.
            BlockState state = PALETTE[e[3]].m_60717_(rotation);
            level.m_7731_(target, state, 2);
        }
    }

    /** Rotate a local (x, y, z) around the schematic's footprint. */
    private static BlockPos rotateLocal(int x, int y, int z, Rotation rotation) {
        // The switch covers all four Rotation constants and has no default. Worked example for
        // (4,1,2): CLOCKWISE_90 gives (6 - 2, 1, 4) = (4,1,4). CLOCKWISE_180 gives (6 - 4, 1, 6 -
        // 2) = (2,1,4). COUNTERCLOCKWISE_90 gives (2, 1, 6 - 4) = (2,1,2). Applying CLOCKWISE_90
        // and then COUNTERCLOCKWISE_90 returns (4,1,2), so the two are inverses.
        return switch (rotation) {
            case CLOCKWISE_90 -> new BlockPos((SIZE_Z - 1) - z, y, x);
            case CLOCKWISE_180 -> new BlockPos((SIZE_X - 1) - x, y, (SIZE_Z - 1) - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, (SIZE_X - 1) - x);
            case NONE -> new BlockPos(x, y, z);
        };
    }

    /** Interior spawn position for a given placement rotation. */
    public static BlockPos rotatedInteriorSpawn(Rotation rotation) {
        // The result is local, so the caller still has to add the origin used for placement.
        // INTERIOR_SPAWN sits at the centre (3,1,3) of the 7-wide footprint, so every rotation
        // maps it to itself. For example, CLOCKWISE_90 gives (6 - 3, 1, 3) = (3,1,3). The NONE
        // shortcut therefore returns the same value rotateLocal would.
        if (rotation == Rotation.NONE) return INTERIOR_SPAWN;
        // The three INTERIOR_SPAWN getters are passed in the order rotateLocal reads them as x, y
        // and z.
        return rotateLocal(INTERIOR_SPAWN.m_123341_(), INTERIOR_SPAWN.m_123342_(), INTERIOR_SPAWN.m_123343_(), rotation);
    }

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private PlainsHouseBuilder() {}
}
