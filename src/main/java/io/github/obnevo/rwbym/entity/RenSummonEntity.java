/*
 * A short-lived summoned golem that draws monster aggression onto itself. On each server update it
 * makes every monster within 20 blocks target it and removes itself once its age counter reaches
 * 1200. That counter is saved and restored under "Age", so a reload continues the same minute. On
 * death it releases monsters within 60 blocks that still target it. Its attack adds upward
 * knockback when a hit lands.
 */
package io.github.obnevo.rwbym.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class RenSummonEntity extends AbstractGolem {
    public RenSummonEntity(EntityType<? extends AbstractGolem> type, Level level) {
        super(type, level);
    }
    @Override
    protected void m_8099_() {
        // This is the only goal added here, so no code in this class moves the summon toward
        // monsters; they are the ones made to come to it.
        this.f_21345_.m_25352_(0, new FloatGoal(this));

    }
    @Override
    public void m_8107_() {
        super.m_8107_();

        if (!this.m_9236_().m_5776_()) { //server side only
            // Make all monsters within 20 blocks target this summon
            for(Monster monster : this.m_9236_().m_45976_(Monster.class, this.m_20191_().m_82400_(20))){
                monster.m_6710_(this);
            }
            // At 20 ticks per second, 1200 ticks is 60 seconds.
            if (this.f_19797_ >= 1200) { //remove after 1 min
                this.m_146870_();
            }
        }
    }
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", this.f_19797_); //kept so a reload does not restart the minute
    }
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19797_ = tag.m_128451_("Age");
    }
    @Override
    public boolean m_7327_ (Entity target){//attack logic
        this.m_9236_().m_7605_(this, (byte) 4); //attack animation event
        // Damage is 7 plus a random offset. hurt is true only if the target accepted the damage.
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), 7 + this.f_19796_.m_188503_(15));
        if (hurt) {
            // This adds 0.4 upward to the target's current velocity rather than replacing it, so
            // knockback stacks with existing motion.
            target.m_20256_(target.m_20184_().m_82520_(0.0, 0.4, 0.0));
            this.m_19970_(this, target);
        }

        // The sound plays even when the hit did not land.
        this.m_5496_(SoundEvents.f_12318_, 1.0F, 1.0F); //attack sound, volume and pitch
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource cause) {
        if (!this.m_9236_().m_5776_()) { //server side only
            // The 60-block radius is wider than the 20 used to draw aggro, so monsters that chased
            // it further out are also released.
            for(Monster monster : this.m_9236_().m_45976_(Monster.class, this.m_20191_().m_82400_(60))){//aggroRange
                // Monsters targeting something else keep their target.
                if (monster.m_5448_() == this){//if targeting ren summon
                    monster.m_6710_(null);//not targeting
                }
            }
        }
        super.m_6667_(cause);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {//disable despawning
        return false;
    }

    @Override
    public boolean m_6573_(Player player){//cannot be leashed
        return false;
    }

    @Override
    public MobType m_6336_(){
        return MobType.f_21640_; //default mob type
    }
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null; //no ambient sound
    }
    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12323_; //hurt sound
    }
    @Override
    protected SoundEvent m_5592_(){
        return SoundEvents.f_12322_; //death sound
    }
    @Override
    protected float m_6121_(){
        return 1.0f; //sound volume
    }

}
