// Stand-in for Minecraft's RangedAttackGoal (1.20.1): while the mob has a living target within the
// attack radius, performs its ranged attack once every interval ticks. The mob does not move.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob attacker;
    private final int interval;
    private final float radius;
    private int attackTime;

    public RangedAttackGoal(RangedAttackMob attacker, double speed, int interval, float radius) {
        this.attacker = attacker;
        this.mob = (Mob) attacker;
        this.interval = interval;
        this.radius = radius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8041_() {
        attackTime = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        double distance = Math.sqrt(mob.m_20280_(target));
        // This fires on the first tick in range; Minecraft waits first and needs line of sight.
        if (--attackTime <= 0 && distance <= radius) {
            attacker.m_6504_(target, Math.max(0.1F, Math.min(1.0F, (float) distance / radius)));
            attackTime = interval;
        }
    }
}
