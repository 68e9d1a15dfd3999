/*
 * Defines a passive NPC that strolls, looks at players, never despawns and ignores all damage. A
 * player with the maiden's resonance effect can use it with the main hand on the server. It then
 * picks at random one of the four gift names that the player's maiden capability does not report
 * as unlocked, and sets that name. After that it removes the effect and sends a message to the
 * player. In every other case, the default mob interaction runs.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.registry.RWBYMMobEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RWBYMOldManOzEntity extends PathfinderMob {

    /**
     * These names are passed to isUnlocked and setName; their order does not matter because the
     * pick is random.
     */
    private static final String[] MAIDEN_GIFTS = { "winter", "fall", "spring", "summer" };

    public RWBYMOldManOzEntity(EntityType<? extends RWBYMOldManOzEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so the float goal keeps the NPC swimming before it
        // strolls.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND && !this.m_9236_().m_5776_()
                && player.m_21023_(RWBYMMobEffects.MAIDENS_RESONANCE.get())) {
            // grants a random maiden power the player has not unlocked yet
            boolean granted = player.getCapability(RWBYMCapabilities.MAIDEN).map(maiden -> {
                // Copied into an ArrayList because List.of is immutable and removeIf would throw
                // on it.
                List<String> remaining = new ArrayList<>(List.of(MAIDEN_GIFTS));
                remaining.removeIf(maiden::isUnlocked);
                if (remaining.isEmpty()) {
                    return false;
                }
                // If winter and spring are unlocked, the remaining list is [fall, summer], and
                // nextInt(2) picks one of them.
                maiden.setName(player, remaining.get(this.f_19796_.m_188503_(remaining.size())));
                return true;
            }).orElse(false);
            // With no capability, or with all four gifts unlocked, the effect is kept and the
            // default interaction runs.
            if (!granted) {
                return super.m_6071_(player, hand);
            }
            // The effect is removed only after a successful grant, so each application of it gives
            // at most one gift.
            player.m_21195_(RWBYMMobEffects.MAIDENS_RESONANCE.get());
            player.m_213846_(Component.m_237113_(
                    "Old Man Oz: \"Take this Gift, and Know Now You are able to do so much more.\""));
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }
}
