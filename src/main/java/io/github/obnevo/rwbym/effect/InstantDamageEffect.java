/*
 * Instant harmful effect that damages the target by an amount set from the amplifier alone.
 */
package io.github.obnevo.rwbym.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class InstantDamageEffect extends InstantenousMobEffect {

    public InstantDamageEffect() {
        super(MobEffectCategory.HARMFUL, 0x1A001A);
    }

    @Override
    public void m_19461_(Entity source, Entity indirectSource, LivingEntity livingEntity, int amplifier,
                         double health) {
        // The target is skipped when it is itself the indirect source.
        if (indirectSource != null && livingEntity == indirectSource) return;

        DamageSource damageSource;
        if (source != null) {
            // With no indirect source, the direct source fills both roles; with no source at all,
            // m_269425_ supplies the damage source.
            damageSource = livingEntity.m_269291_().m_269104_(source, indirectSource != null ? indirectSource : source);
        } else {
            damageSource = livingEntity.m_269291_().m_269425_();
        }

        // Amplifier 0 or 1 gives 1 damage; amplifier 3 gives 3.
        livingEntity.m_6469_(damageSource, Math.max(1.0F, amplifier));
    }
}
