// Stand-in for Minecraft's TargetGoal (1.20.1, SRG names): keeps its mob's target while it stays alive and
// within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /**
     * mustReach is dropped; vanilla keeps it for the path check in canAttack.
     */
    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this(mob, mustSee);
    }

    protected double m_7623_() {
        // A missing follow range gives 16 here; vanilla throws.
        return f_26135_.m_21051_(Attributes.f_22277_) == null ? 16.0 : f_26135_.m_21133_(Attributes.f_22277_);
    }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.m_26885_(f_26135_, target) && f_26135_.m_21444_(target.m_20183_());
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) return false;
        double range = m_7623_();
        return f_26135_.m_20280_(target) <= range * range;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
    }
}
