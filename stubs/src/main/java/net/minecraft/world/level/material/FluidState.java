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

    public boolean m_76170_() {
        return type instanceof FlowingFluid flowing && flowing.m_5613_() == type;
    }
}
