// Stand-in for Minecraft's LivingEntity (1.20.1, SRG names): only what this mod calls or overrides. Keeps
// attributes, health, effects and equipment; damage (with vanilla's ten ticks of invulnerability after a hit, unless the damage type
// bypasses it) fires
// LivingHurtEvent, lowers health and at zero fires LivingDeathEvent; effects tick each tick before aiStep.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final TagKey<DamageType> BYPASSES_COOLDOWN =
            TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_cooldown"));
    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean fallFlying;
    protected int f_20891_;
    public int f_19802_;
    private float lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // Attributes and health

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return attributes.m_22181_(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        // Posts no LivingHealEvent here, unlike Forge, so listeners cannot change or cancel
        // healing.
        if (health > 0) m_21153_(health + amount);
    }

    public boolean m_21224_() {
        return health <= 0;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    /**
     * Always false here; Minecraft's version checks removal and the invulnerable flag.
     */
    public boolean m_6673_(DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_() || m_6673_(source)) return false;
        // As vanilla: for ten ticks after a hit, only the part of a hit above the last one counts.
        float dealt = amount;
        if (f_19802_ > 10 && !source.m_269533_(BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else {
            f_19802_ = 20;
        }
        lastHurt = amount;
        // Unlike Minecraft with Forge, no LivingAttackEvent comes first, armor, effects and
        // absorption do not reduce the amount, and no LivingDamageEvent follows.
        LivingHurtEvent event = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        m_21153_(health - event.getAmount());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Removes at once and drops no loot, whereas Minecraft removes the body after twenty ticks
        // of death animation.
        if (removeOnDeath()) m_142687_(RemovalReason.KILLED);
    }

    protected boolean removeOnDeath() {
        return true;
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * Does nothing here; Minecraft stores the body rotation.
     */
    public void m_5618_(float yBodyRot) {
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public void m_147240_(double strength, double x, double z) {
        // Knockback resistance does not scale the strength and no LivingKnockBackEvent is posted,
        // unlike Minecraft with Forge.
        if (strength <= 0) return;
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    /**
     * Null here; Minecraft gives the generic hurt sound.
     */
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /**
     * Null here; Minecraft gives the generic death sound.
     */
    protected SoundEvent m_5592_() {
        return null;
    }

    // Effects

    public boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.m_19544_();
        // Applies an instantaneous effect at once without storing it; Minecraft's addEffect has no
        // such branch and posts Forge's effect events.
        if (effect.m_8093_()) {
            effect.m_19461_(source, source, this, instance.m_19564_(), 1.0);
            return true;
        }
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null || instance.m_19564_() > old.m_19564_()
                || instance.m_19564_() == old.m_19564_() && instance.m_19557_() > old.m_19557_()) {
            activeEffects.put(effect, instance);
        }
        // Returns true even when the old effect is kept, where Minecraft returns false.
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    // Equipment

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public int m_21230_() {
        return m_21051_(Attributes.f_22284_) == null ? 0 : (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    /**
     * Does nothing here; Minecraft starts the arm swing.
     */
    public void m_21190_(InteractionHand hand) {
    }

    public void m_21166_(EquipmentSlot slot) {
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    protected void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }

    // Using items

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21212_() {
        return useItemRemaining;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public void m_5810_() {
        if (!useItem.m_41619_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        m_21253_();
    }

    public void m_21253_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    // Equipment attributes, as vanilla's detectEquipmentUpdates: a changed stack's modifiers replace the old ones.
    private void updateEquipmentAttributes() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (ItemStack.m_41728_(now, before)) continue;
            before.m_41638_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null) instance.m_22130_(modifier);
            });
            now.m_41638_(slot).forEach((attribute, modifier) -> {
                AttributeInstance instance = m_21051_(attribute);
                if (instance != null) {
                    instance.m_22130_(modifier);
                    instance.m_22125_(modifier);
                }
            });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // Ticking

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        updateEquipmentAttributes();
        if (m_6117_()) {
            // Identity check, stricter than Minecraft, which keeps the use going while the hand
            // holds the same item.
            if (m_21120_(usedHand) != useItem) {
                m_21253_();
            } else {
                useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
                if (--useItemRemaining <= 0) {
                    // On the server a use held to its end completes: the item's result goes into the hand.
                    if (!m_9236_().f_46443_) {
                        ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
                        if (result != useItem) m_21008_(usedHand, result);
                    }
                    m_21253_();
                }
            }
        }
        if (!m_9236_().f_46443_) {
            for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
                if (!instance.m_19552_(this, null)) activeEffects.remove(instance.m_19544_());
            }
        }
        if (m_6084_()) m_8107_();
    }

    public void m_8107_() {
        // Only the server AI step runs here; Minecraft's aiStep also moves the entity.
        if (!m_9236_().f_46443_) m_6140_();
    }

    protected void m_6140_() {
    }

    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }
}
