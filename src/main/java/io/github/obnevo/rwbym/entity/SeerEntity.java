/*
 * Defines a hostile mob that can fight for another entity: a caller passes an owner to setOwner,
 * and a private target goal copies that owner's current target onto the seer whenever the owner is
 * a Mob. Its movement goals have it flee ZweiEntity, attack, wander and look around. Its target
 * goals pick, in priority order, an attacker, then the owner's target or a player, then villagers
 * and iron golems. Fixed sounds, volume and a static attribute builder complete the type.
 */
package io.github.obnevo.rwbym.entity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SeerEntity extends Monster {
    /**
     * Null until setOwner is called; apart from getOwner, only CopyOwnerTargetGoal reads it, and
     * that goal does nothing unless the value is a Mob.
     */
    @Nullable
    private LivingEntity owner;

    public SeerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so avoiding a ZweiEntity within 6.0 blocks (priority 3)
        // wins over the melee goal at 4, and wandering and looking fill idle time.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new AvoidEntityGoal<>(this, ZweiEntity.class, 6.0F, 1.0, 1.2));
        this.f_21345_.m_25352_(4, new RangedMeleeAttackGoal(this, 1.0, false, 0.5F));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));

        // The second selector chooses targets: being hurt comes first, the owner's target and the
        // nearest player share priority 2, and villagers and iron golems follow at 3.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, Vindicator.class));
        this.f_21346_.m_25352_(2, new CopyOwnerTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Villager.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /**
     * The value is not checked; passing null detaches the seer so CopyOwnerTargetGoal stops
     * activating.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12559_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12439_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11881_;
    }

    @Override
    protected float m_6121_() {
        return 1.0F;
    }

    /**
     * Starts from the Monster.m_33035_ defaults and overrides four attributes; the builder is
     * returned unbuilt for the caller to finish.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 50.0);
    }

    /** Makes the seer attack whatever its owning mob is currently targeting. */
    private static final class CopyOwnerTargetGoal extends TargetGoal {
        /**
         * Held as a SeerEntity so the goal can read the private owner field directly.
         */
        private final SeerEntity seer;

        private CopyOwnerTargetGoal(SeerEntity seer) {
            super(seer, false);
            this.seer = seer;
        }

        /**
         * True only when all three hold: the owner is a Mob, its m_5448_ is non-null, and m_26150_
         * accepts that entity under TargetingConditions.f_26872_; an owner that is not a Mob never
         * passes.
         */
        @Override
        public boolean m_8036_() {
            return seer.owner instanceof Mob ownerMob
                    && ownerMob.m_5448_() != null
                    && this.m_26150_(ownerMob.m_5448_(), TargetingConditions.f_26872_);
        }

        @Override
        public void m_8056_() {
            // The owner's type is checked again because it may have changed since m_8036_; the
            // seer's target is assigned before super.m_8056_ runs.
            if (seer.owner instanceof Mob ownerMob) {
                seer.m_6710_(ownerMob.m_5448_());
            }
            super.m_8056_();
        }
    }
}
