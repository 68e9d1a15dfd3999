// Stand-in for Minecraft's FlowingFluid (1.20.1, SRG names): a fluid with a source and a flowing form;
// spreading is not simulated.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid m_5615_();

    public abstract Fluid m_5613_();

    /**
     * Falling ignored, unlike Minecraft.
     */
    public FluidState m_76068_(boolean falling) {
        return m_5613_().m_76145_();
    }
}
