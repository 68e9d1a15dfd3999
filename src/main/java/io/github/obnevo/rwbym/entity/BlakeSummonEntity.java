/*
 * Defines a golem-type summon that carries one synced, optional owner id and whose only goal is
 * floating. The id gets an empty default in m_8097_ and is set and read through setOwnerUUID and
 * getOwnerUUID. It is written to the saved tag under "Owner" and read back on load, so it survives
 * a reload.
 */
package io.github.obnevo.rwbym.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.level.Level;

/** A summon shaped after its owner, whose id is synced so the client can show the owner's look. */
public class BlakeSummonEntity extends AbstractGolem {

    /**
     * Static, so the synced slot is set up once for the class. m_8097_ gives each instance its
     * starting value.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(BlakeSummonEntity.class, EntityDataSerializers.f_135041_);

    public BlakeSummonEntity(EntityType<? extends AbstractGolem> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Synced entries must be defined before they are read or written, so getOwnerUUID and
        // setOwnerUUID depend on this default. Empty means no owner.
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    public Optional<UUID> getOwnerUUID() {
        return this.f_19804_.m_135370_(DATA_OWNER);
    }

    public void setOwnerUUID(UUID owner) {
        // A null owner clears the id back to empty rather than storing null.
        this.f_19804_.m_135381_(DATA_OWNER, Optional.ofNullable(owner));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // With no owner nothing is written, so such a save has no "Owner" key.
        this.getOwnerUUID().ifPresent(owner -> tag.m_128362_("Owner", owner));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The key check leaves the owner empty for tags without one, instead of reading a missing
        // id.
        if (tag.m_128403_("Owner")) this.setOwnerUUID(tag.m_128342_("Owner"));
    }
}
