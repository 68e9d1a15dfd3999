/*
 * Defines a persistent mob with no movement goals that takes item turn-ins for a single job. Its
 * job id lives in synced data, is saved under JobId and is restored on load. On the server, a
 * right-click with an item from a COLLECT job's target set passes the turn-in to the player's
 * RWBYMJobData. Every other case passes, and m_6469_ rejects all damage.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.job.RWBYMJobData;
import io.github.obnevo.rwbym.job.RWBYMJobs;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class JobDeliveryEntity extends PathfinderMob {

    /**
     * An empty string means no job, and m_6071_ then passes.
     */
    private static final EntityDataAccessor<String> DATA_JOB_ID =
            SynchedEntityData.m_135353_(JobDeliveryEntity.class, EntityDataSerializers.f_135030_);

    public JobDeliveryEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_JOB_ID, "");
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
    }

    /**
     * The id is not checked here; an id for which byId yields null makes m_6071_ pass.
     */
    public void setJobId(String jobId) {
        this.f_19804_.m_135381_(DATA_JOB_ID, jobId);
    }

    public String getJobId() {
        return this.f_19804_.m_135370_(DATA_JOB_ID);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("JobId", this.getJobId());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing JobId key reads as an empty string, which leaves the entity without a job.
        this.setJobId(tag.m_128461_("JobId"));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The client reports success without checking anything; the decision is made on the
        // server.
        if (this.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }

        String jobId = this.getJobId();
        RWBYMJobs.JobDefinition def = jobId.isEmpty() ? null : RWBYMJobs.byId(jobId);
        // Only COLLECT jobs accept turn-ins here; other objective types pass.
        if (def == null || def.objectiveType() != RWBYMJobs.ObjectiveType.COLLECT) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.m_21120_(hand);
        var validItems = RWBYMJobData.collectTargetItems(def.targetId());
        // Only the held stack's item is compared against the target set; its count is not checked.
        if (!validItems.contains(held.m_41720_())) {
            return InteractionResult.PASS;
        }

        // Nothing is taken out of the hand here. CONSUME is returned once turnIn has been called.
        RWBYMJobData.get(serverPlayer).turnIn(serverPlayer, jobId);
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }
}
