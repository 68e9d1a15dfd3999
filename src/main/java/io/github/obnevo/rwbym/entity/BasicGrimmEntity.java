/*
 * Defines the base hostile mob: m_8099_ fills two ranked goal lists once, one for how it moves and
 * strikes and one for whom it targets. GrimmFluid spawns its subtypes from
 * RWBYMEntityTypes.GRIMM_ENTITIES and spares every instance from its wither effect.
 */
package io.github.obnevo.rwbym.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The monster behind every Grimm type: it hunts players and villagers and fights back when hurt. */
public class BasicGrimmEntity extends Monster {

    public BasicGrimmEntity(EntityType<? extends BasicGrimmEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The true flag keeps the chase going after the target drops out of sight. Speed 1.0 moves
        // at the mob's normal pace.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Being hurt outranks the searches below, so the mob turns on whatever struck it even
        // while a player or villager is near.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The true flag means a player must be in line of sight to be picked.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // AbstractVillager also covers wandering traders, so they are hunted too.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, true));
    }
}
