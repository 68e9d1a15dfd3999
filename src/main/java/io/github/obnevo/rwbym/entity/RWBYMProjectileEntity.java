/*
 * Moves a shot by its own velocity on each server tick, first testing the segment it is about to
 * cross against living entities. The nearest entity along that segment takes damage through
 * m_5790_, and the shot is removed. On a miss it moves, and it is removed once it sits in a
 * non-air block or its age passes LIFETIME_TICKS. Damage, element and the particle flag go through
 * the save tag.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A shot fired by a weapon: it flies straight along its motion, hits the first living entity in its path
 * other than its shooter for its damage, and is gone on a hit, against a block or after its lifetime.
 */
public class RWBYMProjectileEntity extends Projectile {

    /**
     * About five seconds at twenty ticks per second.
     */
    private static final int LIFETIME_TICKS = 100;

    /**
     * Only getDisplay reads it. m_7380_ never writes it, so after a reload it is back to empty.
     */
    private ItemStack display = ItemStack.f_41583_;
    private float damage;
    private String element = "";
    private boolean particleOnly;

    public RWBYMProjectileEntity(EntityType<? extends RWBYMProjectileEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * The weapon and the four flags name no behaviour in the code (every caller passes false for the first
     * three), so the shot does not keep them.
     */
    public RWBYMProjectileEntity(Level level, LivingEntity shooter, ItemStack display, ItemStack weapon, float damage,
                                 String element, boolean first, boolean second, boolean third, boolean fourth) {
        this(RWBYMEntityTypes.PROJECTILE.get(), level);
        this.m_5602_(shooter);
        this.display = display.m_41777_();
        this.damage = damage;
        this.element = element;
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    public RWBYMProjectileEntity(Level level, LivingEntity shooter, ItemStack display, float damage, String element,
                                 boolean first, boolean second, boolean third) {
        this(level, shooter, display, ItemStack.f_41583_, damage, element, first, second, third, false);
    }

    public void setParticleOnly(boolean particleOnly) {
        this.particleOnly = particleOnly;
    }

    public ItemStack getDisplay() {
        return display;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Hit tests and movement run only on the server.
        if (this.m_9236_().m_5776_()) return;
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.m_20184_());
        Entity hit = null;
        double nearest = Double.MAX_VALUE;
        // The box covers both the current and the next position, grown by 1 on every side, so
        // entities near the path become candidates.
        AABB sweep = this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0D);
        // Only living entities that m_5603_ accepts are tested.
        for (Entity candidate : this.m_9236_().m_6249_(this, sweep, e -> e instanceof LivingEntity && this.m_5603_(e))) {
            // Each candidate's box is grown by 0.3 and clipped against the from-to segment; an
            // empty result means the path misses it.
            var point = candidate.m_20191_().m_82400_(0.3D).m_82371_(from, to);
            // Squared distances rank the same as real ones, so the closest entry point wins. Entry
            // points 1 and 2 blocks away give 1 and 4, so the first entity is hit.
            if (point.isPresent() && from.m_82557_(point.get()) < nearest) {
                nearest = from.m_82557_(point.get());
                hit = candidate;
            }
        }
        if (hit != null) {
            // The shot is removed right after the hit, so it harms one entity and does not move on
            // this tick.
            this.m_6532_(new EntityHitResult(hit));
            this.m_146870_();
            return;
        }
        // Moving only after a miss means the block check below tests the new position.
        this.m_146884_(to);
        // Any non-air block stops the shot, liquids included. Past tick 100 it is removed even in
        // open air.
        if (!this.m_9236_().m_8055_(this.m_20183_()).m_60795_() || this.f_19797_ > LIFETIME_TICKS) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().m_5776_()) return;
        Entity owner = this.m_19749_();
        // An owner that isn't living gives a damage source with no attacker. The amount is the
        // damage set at construction or loaded from the tag.
        result.m_82443_().m_6469_(this.m_269291_().m_269299_(this, owner instanceof LivingEntity living ? living : null), damage);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Damage", damage);
        tag.m_128359_("Element", element);
        tag.m_128379_("ParticleOnly", particleOnly);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Missing keys read as zero, empty and false, the same as a fresh shot's defaults.
        damage = tag.m_128457_("Damage");
        element = tag.m_128461_("Element");
        particleOnly = tag.m_128471_("ParticleOnly");
    }
}
