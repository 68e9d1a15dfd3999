/*
 * Golem entity whose goal list floats, fights through RangedMeleeAttackGoal, strolls while
 * avoiding water and looks around, while its target list ranks HurtByTargetGoal above
 * nearest-Monster targeting. On each tick where the level's m_5776_ check is false, it passes
 * itself to m_6710_ on every Monster in the area from m_82400_(10.0D) and calls m_5634_ with 0.01,
 * then runs the superclass step. Its attack deals 9.0 plus a roll bounded by 15 and gives a 0.4
 * upward push on a hit.
 */
package io.github.obnevo.rwbym.entity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AtlasKnightEntity extends AbstractGolem {

    public AtlasKnightEntity(EntityType<? extends AbstractGolem> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence: floating at 0 beats attacking at 4, which in turn beats
        // strolling at speed 0.6 and looking at players within 3.0.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new RangedMeleeAttackGoal(this, 1.0D, false, 0.5F));
        this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8107_() {
        if (!this.m_9236_().m_5776_()) {
            for (Monster monster : this.m_9236_().m_45976_(Monster.class, this.m_20191_().m_82400_(10.0D))) {
                monster.m_6710_(this);
            }
            this.m_5634_(0.01F);
        }
        // This runs after the custom block, so on each tick the custom work comes before the base
        // step.
        super.m_8107_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Sent before damage is applied, so it goes out even when the hit fails.
        this.m_9236_().m_7605_(this, (byte) 4);

        boolean success = target.m_6469_(
                this.m_269291_().m_269333_(this), 9.0F + this.f_19796_.m_188503_(15)
        );

        // Only a hit that lands adds (0, 0.4, 0) to the target's m_20184_ vector and then calls
        // m_19970_ with this entity as the attacker.
        if (success) {
            target.m_20256_(target.m_20184_().m_82520_(0.0, 0.4, 0.0));
            this.m_19970_(this, target);
        }

        // Plays on every attempt, whether the hit lands or misses.
        this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        return success;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for any distance.
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12010_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12008_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    @Override
    protected float m_6121_() {
        return 1.0F;
    }
}
