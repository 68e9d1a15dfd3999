/*
 * A wolf variant with its own stats, combat and breeding rules. On each m_8107_ call where m_5776_
 * is false, it passes 0.08 to m_5634_. m_7105_ switches the base values of two attributes between
 * tamed and untamed settings, and pups made by m_142606_ inherit the parent's owner id and the
 * tamed values. Damage from sources other than players and arrows is reduced, every hit calls
 * m_21839_(false), and m_7757_ filters which entities it may attack for its owner. It never
 * accepts a mate through m_7848_.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class ZweiEntity extends Wolf {

    public ZweiEntity(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!this.m_9236_().m_5776_()) {
            // 0.08F is passed on every call, so 20 calls pass 1.6 in total.
            this.m_5634_(0.08F);
        }
    }

    @Override
    public void m_7105_(boolean tamed) {
        // The base values are written after super, so they are the last values this call sets.
        super.m_7105_(tamed);

        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            // The null checks skip attributes this entity lacks; tamed gives 100 and 5, untamed
            // gives 10 and 2.
            maxHealth.m_22100_(tamed ? 100.0D : 10.0D);
        }

        AttributeInstance attackDamage = this.m_21051_(Attributes.f_22281_);
        if (attackDamage != null) {
            attackDamage.m_22100_(tamed ? 5.0D : 2.0D);
        }
    }

    @Override
    public boolean m_7848_(Animal otherAnimal) {
        // False for every candidate, including another ZweiEntity.
        return false;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // 4.0 plus m_188503_(3), an integer from 0 to 2, gives 4 to 6.
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), 4.0F + this.f_19796_.m_188503_(3));
        if (hurt) {
            this.m_19970_(this, target);
        }
        return hurt;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This runs before the reduction and before super, so it happens on any hit, even one that
        // super later rejects.
        this.m_21839_(false);

        // Damage from non-player, non-arrow attackers is roughly halved
        Entity attacker = source.m_7639_();
        if (attacker != null && !(attacker instanceof Player) && !(source.m_7640_() instanceof AbstractArrow)) {
            // (amount + 1) / 2: 9 becomes 5, 1 stays 1, and 0 becomes 0.5, so small hits are
            // barely reduced.
            amount = (amount + 1.0F) / 2.0F;
        }

        return super.m_6469_(source, amount);
    }

    @Override
    @Nullable
    public Wolf m_142606_(ServerLevel level, AgeableMob otherParent) {
        ZweiEntity child = RWBYMEntityTypes.ZWEI.get().m_20615_(level);
        // m_20615_ may return null. The owner id and tamed state are copied only when this parent
        // reports m_21824_ and has a non-null m_21805_.
        if (child != null && this.m_21824_() && this.m_21805_() != null) {
            child.m_21816_(this.m_21805_());
            // m_7105_(true) applies the tamed base values, 100 and 5.
            child.m_7105_(true);
        }
        return child;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        // False whenever m_21660_ is true; otherwise the base rule decides.
        return !this.m_21660_() && super.m_6573_(player);
    }

    @Override
    public boolean m_7757_(LivingEntity target, LivingEntity owner) {
        // The checks run in order and the first match decides; anything that passes all of them
        // can be attacked.
        if (target instanceof Creeper || target instanceof Ghast) {
            return false;
        }
        // Skips a ZweiEntity that reports m_21824_ and has the same owner, compared by reference.
        if (target instanceof ZweiEntity zwei && zwei.m_21824_() && zwei.m_269323_() == owner) {
            return false;
        }
        // A player can be attacked for a player owner only when ownerPlayer.m_7099_ allows it.
        if (target instanceof Player player && owner instanceof Player ownerPlayer && !ownerPlayer.m_7099_(player)) {
            return false;
        }
        // A horse whose m_30614_ is true gives false; a horse whose m_30614_ is false, or any
        // entity that is not a horse, gives true.
        return !(target instanceof AbstractHorse horse) || !horse.m_30614_();
    }

    @Override
    protected float m_6121_() {
        // 0.4F, lower than the 1.0F the other entities in this package return.
        return 0.4F;
    }

    @Override
    @Nullable
    protected SoundEvent m_7515_() {
        return super.m_7515_();
    }
}
