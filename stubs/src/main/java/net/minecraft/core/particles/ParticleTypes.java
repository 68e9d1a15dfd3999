// Stand-in for Minecraft's ParticleTypes (1.20.1, SRG names): the vanilla particles this mod names.
package net.minecraft.core.particles;

/**
 * These instances are not registered anywhere, whereas vanilla registers each particle type.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123766_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123783_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123799_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_175827_ = new SimpleParticleType(false);

    private ParticleTypes() {
    }
}
