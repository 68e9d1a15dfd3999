// Stand-in for Minecraft's BlockState (1.20.1, SRG names): a block with its property values; setting a
// value gives the interned state of the block with that value.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return definition.lookup(next);
    }

    public boolean m_204336_(net.minecraft.tags.TagKey<Block> tag) {
        return tag.contains(net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(block));
    }

    /** Turns the horizontal facing, the log axis and the four side connections with the rotation. */
    public BlockState m_60717_(Rotation rotation) {
        // Turns these properties for any block that has them without asking the block, where
        // vanilla calls the block's rotate, which leaves the state unchanged unless the block
        // overrides it.
        BlockState rotated = this;
        if (m_61138_(BlockStateProperties.f_61374_)) {
            rotated = rotated.m_61124_(BlockStateProperties.f_61374_, rotation.m_55954_(m_61143_(BlockStateProperties.f_61374_)));
        }
        if (m_61138_(BlockStateProperties.f_61365_) && rotation.ordinal() % 2 == 1 && m_61143_(BlockStateProperties.f_61365_) != Direction.Axis.Y) {
            rotated = rotated.m_61124_(BlockStateProperties.f_61365_, m_61143_(BlockStateProperties.f_61365_) == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
        }
        if (m_61138_(BlockStateProperties.f_61368_)) {
            for (Direction side : Direction.Plane.HORIZONTAL) {
                rotated = rotated.m_61124_(sideProperty(rotation.m_55954_(side)), m_61143_(sideProperty(side)));
            }
        }
        return rotated;
    }

    private static BooleanProperty sideProperty(Direction side) {
        return switch (side) {
            case NORTH -> BlockStateProperties.f_61368_;
            case EAST -> BlockStateProperties.f_61369_;
            case SOUTH -> BlockStateProperties.f_61370_;
            default -> BlockStateProperties.f_61371_;
        };
    }

    public boolean m_60710_(net.minecraft.world.level.LevelReader level, BlockPos pos) {
        return block.m_7898_(this, level, pos);
    }

    public BlockState m_60728_(net.minecraft.core.Direction direction, BlockState neighborState,
            net.minecraft.world.level.LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.f_60439_.destroyTime;
    }

    public boolean m_247087_() {
        return block.f_60439_.replaceable;
    }

    /**
     * Ignores the held item, while vanilla also refuses when the player holds this block's own
     * item.
     */
    public boolean m_60629_(BlockPlaceContext context) {
        return m_247087_();
    }

    public boolean m_280296_() {
        return !m_60795_() && block.f_60439_.hasCollision && !(block instanceof LiquidBlock);
    }

    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        return m_280296_();
    }

    public FluidState m_60819_() {
        // Only LiquidBlock gives a fluid here, so waterlogged states give the empty fluid, unlike
        // vanilla, which asks the block.
        return block instanceof LiquidBlock liquid ? liquid.m_5888_(this) : Fluids.f_76191_.m_76145_();
    }

    public void m_60682_(Level level, BlockPos pos, Entity entity) {
        block.m_7892_(this, level, pos, entity);
    }

    public void m_222972_(ServerLevel level, BlockPos pos, RandomSource random) {
        // Checks random ticking first, where vanilla calls the block's hook unconditionally and
        // leaves that check to the level.
        if (block.m_6724_(this)) block.m_213898_(this, level, pos, random);
    }

    @Override
    public String toString() {
        return block + values.toString();
    }
}
