/*
 * Drives a mob toward its current target and calls m_7327_ on it whenever the cooldown has run out
 * and the target is in reach. The goal starts with a live target. It keeps running while the
 * target lives and either following out of sight is allowed, the path is still in progress, or the
 * target's block passes m_21444_. Starting sets a path to the target and clears the cooldown, so
 * the first strike lands as soon as the target is in reach. Stopping clears the path.
 */
package io.github.obnevo.rwbym.entity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Closes in on the mob's target and strikes it through the mob's own attack once it is in reach: melee
 * reach, lengthened by the extra reach given.
 */
public class RangedMeleeAttackGoal extends Goal {

    /** Ticks between two strikes. */
    private static final int ATTACK_INTERVAL = 20;

    private final PathfinderMob mob;
    private final double speedModifier;
    private final boolean followTargetEvenIfNotSeen;
    private final float extraReach;
    private int ticksUntilNextAttack;

    public RangedMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followTargetEvenIfNotSeen, float extraReach) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followTargetEvenIfNotSeen = followTargetEvenIfNotSeen;
        this.extraReach = extraReach;
        // Claims both moving and looking, so no other goal that needs either can run at the same
        // time.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_() && (this.followTargetEvenIfNotSeen || !this.mob.m_21573_().m_26571_()
                || this.mob.m_21444_(target.m_20183_()));
    }

    @Override
    public void m_8056_() {
        this.mob.m_21573_().m_5624_(this.mob.m_5448_(), this.speedModifier);
        this.ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        this.mob.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;
        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        this.mob.m_21573_().m_5624_(target, this.speedModifier);
        // Clamped at 0, so the counter never goes negative while the target stays out of reach.
        this.ticksUntilNextAttack = Math.max(this.ticksUntilNextAttack - 1, 0);
        // Values of 0.6 for the mob and 0.6 for the target with extraReach 2 give 1.2 + 0.3 + 2 =
        // 3.5. The check below compares 12.25 with the squared distance.
        double reach = this.mob.m_20205_() * 2.0F + target.m_20205_() / 2.0F + this.extraReach;
        if (this.ticksUntilNextAttack == 0 && this.mob.m_20280_(target) <= reach * reach) {
            // The cooldown restarts only after a strike, so the next strike waits 20 ticks.
            this.ticksUntilNextAttack = ATTACK_INTERVAL;
            this.mob.m_7327_(target);
        }
    }
}
