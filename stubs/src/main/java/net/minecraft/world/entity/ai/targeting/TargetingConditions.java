// Stand-in for Minecraft's TargetingConditions (1.20.1, SRG names): a range and a condition; never itself,
// nothing dead, and no creative or spectating player for attack targeting.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = m_148352_();
    private double range = -1.0;
    private Predicate<LivingEntity> selector;

    public static TargetingConditions m_148352_() {
        return new TargetingConditions();
    }

    public TargetingConditions m_26883_(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) {
        this.selector = selector;
        return this;
    }

    /**
     * Unlike the game, no line-of-sight, ally or difficulty check here.
     */
    public boolean m_26885_(LivingEntity source, LivingEntity target) {
        if (source == target || !target.m_6084_()) return false;
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) return false;
        if (selector != null && !selector.test(target)) return false;
        return range < 0 || source == null || source.m_20280_(target) <= range * range;
    }
}
