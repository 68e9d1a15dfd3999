/*
 * Harmful effect that works only for players in a ServerLevel: it emits two particle bursts around
 * the player and adds sounds on a schedule and by chance. m_6584_ lets the body run only on
 * durations divisible by 10, so particles appear every 10 ticks and the alternating check below
 * gives a sound every 20.
 */
package io.github.obnevo.rwbym.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class AuraOfMalevolenceEffect extends MobEffect {

    public AuraOfMalevolenceEffect() {
        super(MobEffectCategory.HARMFUL, 0x1A0022);
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        if (!(living instanceof Player player)) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Both bursts centre 1.0 above the player's base. The first is 2 particles spread 0.3,
        // 0.4, 0.3 at speed 0.01, and the second is 3 particles spread 0.4, 0.5, 0.4 at speed
        // 0.02.
        level.m_8767_(
                ParticleTypes.f_123799_,
                player.m_20185_(),
                player.m_20186_() + 1.0,
                player.m_20189_(),
                2,
                0.3, 0.4, 0.3,
                0.01
        );

        level.m_8767_(
                ParticleTypes.f_123783_,
                player.m_20185_(),
                player.m_20186_() + 1.0,
                player.m_20189_(),
                3,
                0.4, 0.5, 0.4,
                0.02
        );

        // Every other effect tick (about once per second), whatever tick the effect began on.
        if ((player.f_19797_ / 10) % 2 == 0) {
            level.m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_215762_,
                    SoundSource.AMBIENT,
                    0.6f,
                    0.6f
            );
        }

        // A roll bounded by 60 is made on each firing; when the sound plays, its pitch is 0.4 plus
        // 0.3 times a second random value.
        if (player.m_217043_().m_188503_(60) == 0) {
            level.m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_12229_,
                    SoundSource.AMBIENT,
                    0.5f,
                    0.4f + player.m_217043_().m_188501_() * 0.3f
            );
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // A duration of 200 fires at 200, 190, 180 and so on; a duration of 205 first fires at
        // 200.
        return duration % 10 == 0;
    }
}
