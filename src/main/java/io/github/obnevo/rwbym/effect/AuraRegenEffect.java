/*
 * Beneficial effect that adds aura through the AURA capability; non-players, and players without
 * that capability, are skipped.
 */
package io.github.obnevo.rwbym.effect;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class AuraRegenEffect extends MobEffect {
    public AuraRegenEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x66D9FF);
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        if (living instanceof Player player) {
            player.getCapability(RWBYMCapabilities.AURA)
                    .ifPresent(aura -> aura.addAmount(1.0F + amplifier));
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The interval halves with each amplifier level down to a floor of 10: amplifier 0 gives
        // 40 ticks, 1 gives 20, and 2 or more gives 10. Each firing adds 1 + amplifier.
        int interval = Math.max(10, 40 >> amplifier);
        return duration % interval == 0;
    }
}
