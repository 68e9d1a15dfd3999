// Stand-in for Minecraft's Fluids (1.20.1, SRG names): only the empty fluid.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid() {
    };

    private Fluids() {
    }
}
