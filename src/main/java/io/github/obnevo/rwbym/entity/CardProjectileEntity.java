package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.registry.RWBYMCombatEvents;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Thrown card projectile. On hitting a living entity it applies an effect chosen by its color:
 * a small explosion, slowness with an ice chill, or wither.
 */
public class CardProjectileEntity extends RWBYMProjectileEntity {

	/**
	 * Any other value passes through the default branch, so the hit adds no extra effect.
	 */
	private final int color;     // 0 explosion / 3 slowness and chill / 4 wither
	private final int blueStage; // scales the chill duration

	public CardProjectileEntity(Level level, LivingEntity owner, ItemStack discDisplay, float damage, int color, int blueStage) {
		super(level, owner, discDisplay, damage, "", false, false, false);
		this.color = color;
		this.blueStage = blueStage;
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		// Effects are applied only on the server, and only to living victims.
		if (this.m_9236_().m_5776_()) return;
		if (!(result.m_82443_() instanceof LivingEntity victim)) return;
		switch (this.color) {
			case 0 -> this.m_9236_().m_254849_(this, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
					1.2F, Level.ExplosionInteraction.NONE);
			case 3 -> {
				// The duration grows linearly with the stage, at 5 seconds per stage; stage 3
				// gives 300 ticks. Stage 0 gives a zero-length effect.
				int duration = this.blueStage * 100;
				// The amplifier 6 means slowness level VII.
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 6));
				RWBYMCombatEvents.applyIceDustChill(victim, duration);
			}
			// Wither II lasts 100 ticks, which is five seconds, whatever the stage.
			case 4 -> victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
			default -> {
			}
		}
	}
}
