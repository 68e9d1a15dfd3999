/*
 * Places the Grimm fluid in the world and hooks entity contact and random ticks, handing each
 * first to GrimmFluid and then to the standard LiquidBlock behaviour, so the custom effect always
 * runs before the default one.
 */
package io.github.obnevo.rwbym.block;

import io.github.obnevo.rwbym.fluid.GrimmFluid;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * World block for the Grimm fluid. Delegates contact/tick behavior to {@link GrimmFluid}.
 */
public class GrimmFluidBlock extends LiquidBlock {

    public GrimmFluidBlock(Supplier<? extends FlowingFluid> fluid, Properties properties) {
        super(fluid, properties.m_60977_());
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        GrimmFluid.onEntityInside(level, pos, entity);
        super.m_7892_(state, level, pos, entity);
    }

    @Override
    public boolean m_6724_(BlockState state) {
        // Returns true for every state, whatever the fluid level.
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // GrimmFluid receives the fluid state read from this block state, not the block state
        // itself.
        GrimmFluid.randomTick(level, pos, state.m_60819_(), random);
        super.m_213898_(state, level, pos, random);
    }
}
