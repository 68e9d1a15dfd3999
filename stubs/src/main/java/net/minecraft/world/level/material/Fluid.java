// Stand-in for Minecraft's Fluid (1.20.1, SRG names).
package net.minecraft.world.level.material;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public final FluidState m_76145_() {
        return defaultState;
    }

    public boolean m_6212_(Fluid other) {
        return other == this;
    }
}
