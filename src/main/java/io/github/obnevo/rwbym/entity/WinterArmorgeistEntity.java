/*
 * A temporary golem-type ally that fights monsters. Its goals let it wander and melee, and they
 * target attackers first and then the nearest monsters. Each m_8107_ call after the m_5776_ check
 * also forces every monster within 20 blocks of its box to target it. On the first such call it
 * can equip a sword item if its main hand is empty. It removes itself once its tick age reaches
 * 1200, and its NBT carries that age over reloads. Its melee hit adds a random bonus to a base of
 * 7, lifts the target and plays a sound.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.registry.RWBYMItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WinterArmorgeistEntity extends AbstractGolem {
    /**
     * Not saved to NBT, so the one-time equipment check runs again once after each load; it equips
     * only when the main hand reports m_41619_.
     */
    private boolean restoredDefaultEquipment;

    public WinterArmorgeistEntity(EntityType<? extends AbstractGolem> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new RangedMeleeAttackGoal(this, 1.0, false, 0.5F));
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));

        // Hurt-by targeting at 1 outranks monster targeting at 2, so an attacker is answered
        // before the nearest monster.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (this.m_9236_().m_5776_()) {
            return;
        }

        // The flag is set before the checks, so a missing item key or a filled hand still ends the
        // check for this instance.
        if (!this.restoredDefaultEquipment) {
            this.restoredDefaultEquipment = true;
            if (this.m_21205_().m_41619_()
                    && RWBYMItems.SIMPLE_ITEMS.containsKey("armaswordsummon")) {
                this.m_8061_(EquipmentSlot.MAINHAND,
                        new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("armaswordsummon").get()));
            }
        }

        // Draw the attention of all monsters nearby
        for (Monster monster : this.m_9236_().m_45976_(Monster.class, this.m_20191_().m_82400_(20.0D))) {
            // This runs on every call, so any monster in range is retargeted even while it chases
            // something else.
            monster.m_6710_(this);
        }

        // Despawn after one minute
        if (this.f_19797_ >= 20 * 60) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The age is kept so a reload does not restart the one-minute timer.
        tag.m_128405_("Age", this.f_19797_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19797_ = tag.m_128451_("Age");
    }

    @Override
    public boolean m_7327_(Entity target) {
        // m_7605_ with byte 4 is called before damage is attempted, so it fires even when the hit
        // fails.
        this.m_9236_().m_7605_(this, (byte) 4);
        // Damage is 7.0 plus m_188503_(25), an integer from 0 to 24, giving 7 to 31.
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this),
                7.0F + this.f_19796_.m_188503_(25));
        if (hurt) {
            // The 0.4 upward push and the m_19970_ call happen only when the damage call reports a
            // hit.
            target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.4D, 0.0D));
            this.m_19970_(this, target);
        }
        // The sound plays on every attempt, hit or miss.
        this.m_5496_(SoundEvents.f_12057_, 1.0F, 1.0F);
        return hurt;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Always false, whatever the distance to the nearest player.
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

    @Override
    @Nullable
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

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the AbstractGolem.m_21552_ defaults and overrides six attributes.
        return AbstractGolem.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 7.0)
                .m_22268_(Attributes.f_22284_, 20.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22277_, 30.0);
    }
}
