// Stand-in for Minecraft's NearestAttackableTargetGoal (1.20.1): takes the nearest living entity of its
// class within follow range that passes its condition.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    private final Predicate<LivingEntity> condition;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> condition) {
        this(mob, targetType, 10, mustSee, false, condition);
    }

    /**
     * interval and mustReach are ignored; vanilla searches only on random calls.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach,
            Predicate<LivingEntity> condition) {
        super(mob, mustSee, mustReach);
        this.f_26048_ = targetType;
        this.condition = condition;
    }

    @Override
    public boolean m_8036_() {
        double range = m_7623_();
        TargetingConditions conditions = TargetingConditions.m_148352_().m_26883_(range).m_26888_(condition);
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        for (T candidate : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82377_(range, 4.0, range))) {
            // Measured from the feet, not the eyes as in vanilla; vanilla's search also skips the
            // restriction test.
            double distance = f_26135_.m_20280_(candidate);
            if (distance < best && m_26150_(candidate, conditions)) {
                best = distance;
                f_26050_ = candidate;
            }
        }
        return f_26050_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
    }
}
