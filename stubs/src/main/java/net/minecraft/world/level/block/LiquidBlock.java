// Stand-in for Minecraft's LiquidBlock (1.20.1, SRG names): the block of a fluid's source; flowing is not
// simulated.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Supplier<? extends FlowingFluid> fluid;

    public LiquidBlock(Supplier<? extends FlowingFluid> fluid, Properties properties) {
        super(properties.m_60910_().m_280170_());
        this.fluid = fluid;
    }

    public FlowingFluid getFluid() {
        return fluid.get();
    }

    /**
     * Always the source fluid; vanilla reads the state's level.
     */
    public FluidState m_5888_(BlockState state) {
        return fluid.get().m_76068_(false);
    }
}
