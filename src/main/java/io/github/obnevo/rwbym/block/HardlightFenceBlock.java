/*
 * Manages a fence built from two-block-high posts and connector blocks, where each block's four
 * arm flags are derived from its surroundings. Placing a bottom post adds its top half and, for
 * each post two blocks away horizontally, a two-high connector column in the gap; removing a post
 * also removes its other half and any connector left without an adjacent post. connectsTo
 * recomputes the arm flags on every neighbour update, and after placement or removal for all fence
 * blocks within two blocks, because a post's arm can depend on the block two away. The collision
 * shape is a center column plus one arm per set flag, and monsters touching the block take damage
 * on the server.
 */
package io.github.obnevo.rwbym.block;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A hardlight fence made of two-block-tall posts. Placing a post next to another post two
 * blocks away fills the gap with connector blocks, and each block grows arms towards the
 * blocks it connects to. Monsters inside the fence take damage.
 */
public class HardlightFenceBlock extends Block {

    public static final BooleanProperty NORTH = BlockStateProperties.f_61368_;
    public static final BooleanProperty EAST = BlockStateProperties.f_61369_;
    public static final BooleanProperty SOUTH = BlockStateProperties.f_61370_;
    public static final BooleanProperty WEST = BlockStateProperties.f_61371_;
    /**
     * TOP marks the upper half of a two-high post or connector; m_6810_ uses it to find the other
     * half of a post, below for a top and above for a bottom.
     */
    public static final BooleanProperty TOP = BooleanProperty.m_61465_("top");
    /** True for post blocks, false for the connector blocks between posts. */
    public static final BooleanProperty POST = BooleanProperty.m_61465_("post");

    /**
     * Maps each horizontal direction to its arm property; both m_5940_ and recomputeConnections
     * iterate over it, so it fixes which four flags exist.
     */
    private static final Map<Direction, BooleanProperty> FACING_PROPERTIES = new EnumMap<>(Direction.class);
    private static final Map<Direction, VoxelShape> ARM_SHAPES = new EnumMap<>(Direction.class);
    /**
     * A 4-by-4-pixel column spanning the full block height, centered in the block.
     */
    private static final VoxelShape POST_SHAPE =
            Block.m_49796_(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);

    static {
        FACING_PROPERTIES.put(Direction.NORTH, NORTH);
        FACING_PROPERTIES.put(Direction.EAST, EAST);
        FACING_PROPERTIES.put(Direction.SOUTH, SOUTH);
        FACING_PROPERTIES.put(Direction.WEST, WEST);

        // Each arm is as wide as the post, spans heights 5 to 15, and runs from the center column
        // to the block edge on its side, e.g. NORTH covers z 0 to 10.
        ARM_SHAPES.put(Direction.NORTH, Block.m_49796_(6.0, 5.0, 0.0, 10.0, 15.0, 10.0));
        ARM_SHAPES.put(Direction.SOUTH, Block.m_49796_(6.0, 5.0, 6.0, 10.0, 15.0, 16.0));
        ARM_SHAPES.put(Direction.WEST, Block.m_49796_(0.0, 5.0, 6.0, 10.0, 15.0, 10.0));
        ARM_SHAPES.put(Direction.EAST, Block.m_49796_(6.0, 5.0, 6.0, 16.0, 15.0, 10.0));
    }

    public HardlightFenceBlock(BlockBehaviour.Properties properties) {
        super(properties);

        // New states default to a bottom post with no arms; m_5573_ returns this default, so every
        // placed block starts as a post.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(NORTH, false)
                .m_61124_(EAST, false)
                .m_61124_(SOUTH, false)
                .m_61124_(WEST, false)
                .m_61124_(TOP, false)
                .m_61124_(POST, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(NORTH, EAST, SOUTH, WEST, TOP, POST);
    }

    /* ==================== Shape / damage ==================== */

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Example: a post with EAST and WEST set yields the column joined with both side arms, a
        // bar spanning x 0 to 16 between heights 5 and 15.
        VoxelShape shape = POST_SHAPE;
        for (Map.Entry<Direction, BooleanProperty> entry : FACING_PROPERTIES.entrySet()) {
            if (state.m_61143_(entry.getValue())) {
                shape = Shapes.m_83110_(shape, ARM_SHAPES.get(entry.getKey()));
            }
        }
        return shape;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Damage is applied only on the server and only to Monster instances; players and other
        // entities take none.
        if (!level.m_5776_() && entity instanceof Monster) {
            entity.m_6469_(level.m_269111_().m_269325_(), 5.0f);
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The block can stay only if both its own space and the one above pass m_247087_, which
        // leaves room for the top half that m_6402_ adds.
        return level.m_8055_(pos).m_247087_()
                && level.m_8055_(pos.m_7494_()).m_247087_();
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Connectors report zero destroy progress, so only posts can be mined; connectors are
        // removed through a post's m_6810_.
        return state.m_61143_(POST) ? super.m_5880_(state, player, level, pos) : 0.0f;
    }

    /* ==================== Placement & removal ==================== */

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_();
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only a bottom post placed on the server sets up the structure; a block already marked
        // TOP, or a connector, gets no top half and no gap filling.
        if (level.m_5776_() || state.m_61143_(TOP) || !state.m_61143_(POST)) {
            return;
        }

        level.m_7731_(pos.m_7494_(), state.m_61124_(TOP, true), 3);
        // Fill the gap to any post two blocks away with a two-block-tall connector.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            // Example: with posts at x=0 and x=2 on the same level, placing the one at x=0 finds
            // the other two blocks east and fills x=1 with a bottom connector and a TOP connector
            // above it.
            BlockState sibling = level.m_8055_(pos.m_5484_(direction, 2));
            if (sibling.m_60713_(this) && sibling.m_61143_(POST)) {
                BlockPos between = pos.m_121945_(direction);
                BlockState betweenState = level.m_8055_(between);
                // A gap block is overwritten only when it passes m_247087_ or is already a
                // connector, so an existing post or any other block in the gap is kept.
                if (betweenState.m_247087_()
                        || betweenState.m_60713_(this) && !betweenState.m_61143_(POST)) {
                    level.m_7731_(between, this.m_49966_()
                            .m_61124_(POST, false).m_61124_(TOP, false), 3);
                }

                BlockPos betweenAbove = between.m_7494_();
                BlockState betweenAboveState = level.m_8055_(betweenAbove);
                if (betweenAboveState.m_247087_()
                        || betweenAboveState.m_60713_(this) && !betweenAboveState.m_61143_(POST)) {
                    level.m_7731_(betweenAbove, this.m_49966_()
                            .m_61124_(POST, false).m_61124_(TOP, true), 3);
                }
            }
        }
        // Both halves are refreshed, since each has its own neighbours at its height.
        this.recomputeConnectionsAround(level, pos);
        this.recomputeConnectionsAround(level, pos.m_7494_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when a post is replaced by a different block, not on a state change of the
        // same block such as an arm update.
        if (!state.m_60713_(newState.m_60734_()) && state.m_61143_(POST)) {
            // Remove the other half of the post.
            Direction verticalDirection = state.m_61143_(TOP) ? Direction.DOWN : Direction.UP;
            BlockPos otherEnd = pos.m_121945_(verticalDirection);
            if (level.m_8055_(otherEnd).m_60713_(this)) level.m_7471_(otherEnd, isMoving);

            // A neighbouring connector is removed only when none of its four horizontal neighbours
            // is a post any more; a connector still touching another post stays.
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos between = pos.m_121945_(direction);
                BlockState betweenState = level.m_8055_(between);
                if (betweenState.m_60713_(this) && !betweenState.m_61143_(POST)
                        && !this.hasNearbyPost(level, between)) {
                    level.m_7471_(between, isMoving);
                }
            }
            // Arms are refreshed around both this position and the other half, so blocks that
            // pointed at the post drop their arms.
            recomputeConnectionsAround(level, pos);
            recomputeConnectionsAround(level, otherEnd);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Every neighbour change rebuilds all four arm flags from the current surroundings,
        // whichever side changed.
        return recomputeConnections(level, pos, state);
    }

    /**
     * Recomputes the arms of every fence block up to two blocks away horizontally from
     * {@code origin}, and of {@code origin} itself.
     */
    private void recomputeConnectionsAround(LevelAccessor level, BlockPos origin) {
        // A reach of two covers a post whose arm depends on another post two away across a
        // connector.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            for (int offset = 1; offset <= 2; offset++) {
                BlockPos neighbor = origin.m_5484_(direction, offset);
                BlockState neighborState = level.m_8055_(neighbor);
                if (neighborState.m_60713_(this)) {
                    level.m_7731_(neighbor, recomputeConnections(level, neighbor, neighborState), 3);
                }
            }
        }

        // The origin is refreshed last, after its neighbours, and only if it is still a fence
        // block, since after removal it may hold something else.
        BlockState originState = level.m_8055_(origin);
        if (originState.m_60713_(this)) {
            level.m_7731_(origin, recomputeConnections(level, origin, originState), 3);
        }
    }

    /**
     * Builds the new state from the given one, replacing only the four arm flags and keeping TOP
     * and POST.
     */
    private BlockState recomputeConnections(LevelAccessor level, BlockPos pos, BlockState state) {
        BlockState result = state;
        for (Map.Entry<Direction, BooleanProperty> entry : FACING_PROPERTIES.entrySet()) {
            result = result.m_61124_(entry.getValue(), connectsTo(level, pos, entry.getKey()));
        }
        return result;
    }

    /**
     * A post connects to an adjacent post, or to a post two blocks away when a connector
     * lies in between. A connector connects only when there are posts on both sides of it
     * along that axis.
     */
    private boolean connectsTo(LevelAccessor level, BlockPos pos, Direction direction) {
        // Example with posts at x=0 and x=2 and a connector at x=1. The post at 0 facing east has
        // no adjacent post but sees a connector at 1 and a post at 2, so it connects. The
        // connector facing east sees a post at 2 and another at 0 behind it, so it connects.
        // Facing north it finds no post, so it does not connect.
        boolean sourceIsPost = this.isPost(level, pos);
        BlockPos between = pos.m_121945_(direction);
        boolean adjacentIsPost = this.isPost(level, between);

        if (sourceIsPost) {
            boolean connectorBetween = this.isConnector(level, between);
            boolean postBeyond = this.isPost(level, pos.m_5484_(direction, 2));
            return adjacentIsPost || postBeyond && connectorBetween;
        }

        // A connector checks only the posts on both sides along that axis, so it never gets an arm
        // toward another connector.
        return adjacentIsPost && this.isPost(level, pos.m_121945_(direction.m_122424_()));
    }

    private boolean isPost(LevelAccessor level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(this) && state.m_61143_(POST);
    }

    private boolean isConnector(LevelAccessor level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(this) && !state.m_61143_(POST);
    }

    /**
     * m_6810_ uses this to decide whether a connector still borders a post and should stay.
     */
    private boolean hasNearbyPost(LevelAccessor level, BlockPos pos) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (isPost(level, pos.m_121945_(direction))) return true;
        }
        return false;
    }
}
