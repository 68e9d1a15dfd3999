// Stand-in for Minecraft's Mob (1.20.1, SRG names): only what this mod calls or overrides. Registers its
// goals on the server, runs its target and goal selectors each server tick, keeps its target, its home
// restriction and its drop chances, and converts into another type.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private boolean noAi;
    protected PathNavigation f_21344_;
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;
    private boolean aggressive;
    private boolean persistenceRequired;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public int m_8132_() {
        return 40;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    public void m_21561_(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    protected void m_6140_() {
        // Only the two selectors tick here, each every server tick; Minecraft also ticks
        // navigation and the move, look and jump controls.
        if (noAi) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Leash handling, which Minecraft does here first, is skipped.
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    protected boolean m_21527_() {
        return false;
    }

    /**
     * Does nothing here; Minecraft stores the chance.
     */
    public void m_21409_(EquipmentSlot slot, float chance) {
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public boolean m_6573_(Player player) {
        return true;
    }

    // Home restriction

    public void m_21446_(BlockPos center, int radius) {
        restrictCenter = center;
        restrictRadius = radius;
    }

    public boolean m_21444_(BlockPos pos) {
        return restrictRadius == -1.0F || restrictCenter.m_123331_(pos) < (double) (restrictRadius * restrictRadius);
    }

    public boolean m_21536_() {
        return restrictRadius != -1.0F;
    }

    public BlockPos m_21534_() {
        return restrictCenter;
    }

    public float m_21535_() {
        return restrictRadius;
    }

    public void m_21662_() {
        restrictRadius = -1.0F;
    }

    /** Replaces this mob with a new one of the given type at its place, as vanilla conversions do. */
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) {
        // Copies only position, rotation, persistence and optional equipment; Minecraft also
        // carries over name, no-AI, baby, silent and invulnerable state.
        if (m_213877_()) return null;
        T converted = type.m_20615_(m_9236_());
        if (converted == null) return null;
        converted.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
        if (persistenceRequired) converted.m_21530_();
        if (keepEquipment) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                converted.m_8061_(slot, m_6844_(slot).m_41777_());
                m_8061_(slot, net.minecraft.world.item.ItemStack.f_41583_);
            }
        }
        m_9236_().m_7967_(converted);
        m_146870_();
        return converted;
    }
}
