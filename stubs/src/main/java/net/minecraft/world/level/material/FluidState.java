// Stand-in for Minecraft's FluidState (1.20.1, SRG names).
package net.minecraft.world.level.material;

public class FluidState {
    private final Fluid type;

    public FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid m_76152_() {
        return type;
    }

    public boolean m_76178_() {
        return type == Fluids.f_76191_;
    }

    /**
     * Gives only a matching liquid block's default state, or air; the game also sets the block's
     * level from the fluid.
     */
    public net.minecraft.world.level.block.state.BlockState m_76188_() {
        for (net.minecraft.world.level.block.Block block : net.minecraftforge.registries.ForgeRegistries.BLOCKS.getValues()) {
            if (!m_76178_() && block instanceof net.minecraft.world.level.block.LiquidBlock liquid && liquid.getFluid() == type) {
                return block.m_49966_();
            }
        }
        return net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
    }

    public boolean m_76170_() {
        return type instanceof FlowingFluid flowing && flowing.m_5613_() == type;
    }
}
