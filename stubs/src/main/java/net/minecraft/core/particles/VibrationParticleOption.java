// Stand-in for Minecraft's VibrationParticleOption (1.20.1, SRG names).
package net.minecraft.core.particles;

import net.minecraft.world.level.gameevent.PositionSource;

public record VibrationParticleOption(PositionSource destination, int arrivalInTicks) implements ParticleOptions {
    /**
     * This is standalone here, while vanilla uses the registered ParticleTypes.VIBRATION.
     */
    public static final ParticleType<VibrationParticleOption> TYPE = new ParticleType<>(true) {
    };

    @Override
    public ParticleType<?> m_6012_() {
        return TYPE;
    }
}
