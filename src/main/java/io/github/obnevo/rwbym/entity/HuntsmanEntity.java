/*
 * Defines a villager-based guard mob that rolls a skin and a gear loadout on the server when
 * constructed, then shoots monsters and attackers with projectiles. The skin id sits in synced
 * entity data so clients can render it, and it is saved to NBT together with the optional weapon
 * crate position. Setting the crate also calls m_21446_ with the patrol radius, and both the
 * monster target filter and the per-tick chase check test positions with m_21444_. Two inner goals
 * split the day: sleeping and healing by day when there is no target, and random strolling at
 * night. Interaction passes, and trade generation does nothing.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.item.RWBYMSlimArmorEntity;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.registry.RWBYMSounds;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public class HuntsmanEntity extends AbstractVillager implements RWBYMSlimArmorEntity, RangedAttackMob {

    /**
     * Holds a HuntsmanSkin id. Reads always go through HuntsmanSkin.byId, so any value outside
     * 0..3 renders as DEFAULT.
     */
    private static final EntityDataAccessor<Integer> DATA_SKIN_VARIANT =
            SynchedEntityData.m_135353_(HuntsmanEntity.class, EntityDataSerializers.f_135028_);
    /** Color prefixes of the Atlesian armor sets. */
    private static final String[] ATLAS_COLORS = { "atlas", "atlasred", "atlasgreen", "atlasyellow" };
    /**
     * Passed to every projectile's constructor, so pistol, rifle and COCO shots all carry the same
     * damage value.
     */
    private static final float SHOT_DAMAGE = 6.0f;
    private static final float SHOT_VELOCITY = 2.2f;
    /**
     * Used as the radius in m_21446_ when a crate position is set.
     */
    private static final int PATROL_RADIUS = 12;
    /**
     * At 0.05 per tick, healing 1 point of health takes 20 ticks of sleep.
     */
    private static final float SLEEP_HEAL_PER_TICK = 0.05f;
    /** Chance that a spawning huntsman is the COCO elite (2%). */
    private static final float COCO_ELITE_CHANCE = 0.02f;
    /** Shots fired by the COCO elite's gun per ranged-attack cycle. */
    private static final int COCO_MINIGUN_BURST_SHOTS = 3;

    /**
     * Null until setWeaponCratePos or m_7378_ sets it. When set, it is the sleep anchor, and it is
     * passed to m_27154_ when the huntsman dies.
     */
    @Nullable
    private BlockPos weaponCratePos;
    /** Pistols fire only every 3rd attack cycle; rifles and COCO's gun fire every cycle. */
    private static final int PISTOL_FIRE_INTERVAL = 3;
    /**
     * Counts pistol attack cycles. It is not saved, so it restarts at zero after a reload.
     */
    private int pistolShotCounter;

    /**
     * The skin slot already exists here, because super's constructor runs m_8097_ before this body
     * writes to it.
     */
    public HuntsmanEntity(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
        // Configures ground navigation only; any other navigation type is left unchanged.
        if (this.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(true);
        }
        // Only the server rolls skin and gear; the client's copy shows what the server sends.
        if (level.m_5776_()) {
            return;
        }
        // m_188501_ gives a float in [0,1), so a roll below 0.02 (about 2 spawns in 100) makes the
        // COCO elite with its fixed gear and doubled health.
        if (this.f_19796_.m_188501_() < COCO_ELITE_CHANCE) {
            this.f_19804_.m_135381_(DATA_SKIN_VARIANT, HuntsmanSkin.COCO_ELITE.id());
            this.equipCocoEliteLoadout();
            this.doubleMaxHealth();
        } else {
            this.f_19804_.m_135381_(DATA_SKIN_VARIANT, HuntsmanSkin.random(this.f_19796_).id());
            this.equipRandomLoadout();
        }
    }

    /**
     * Doubles the base value, so 20 becomes 40, then refills current health to the new maximum. If
     * the attribute is missing, only the refill runs.
     */
    private void doubleMaxHealth() {
        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null) {
            maxHealth.m_22100_(maxHealth.m_22115_() * 2.0D);
        }
        this.m_21153_(this.m_21233_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // DEFAULT is only the starting value; the constructor replaces it on the server.
        this.f_19804_.m_135372_(DATA_SKIN_VARIANT, HuntsmanSkin.DEFAULT.id());
    }

    public HuntsmanSkin getSkin() {
        return HuntsmanSkin.byId(this.f_19804_.m_135370_(DATA_SKIN_VARIANT));
    }

    /**
     * A null only clears the field. m_21446_ is called only for a non-null position, so an earlier
     * area stays in place.
     */
    public void setWeaponCratePos(@Nullable BlockPos pos) {
        this.weaponCratePos = pos;
        if (pos != null) {
            this.m_21446_(pos, PATROL_RADIUS);
        }
    }

    @Nullable
    public BlockPos getWeaponCratePos() {
        return this.weaponCratePos;
    }

    /** Where the huntsman sleeps: the owned crate, or wherever he stands. */
    private BlockPos sleepAnchor() {
        // The fallback position is read when SleepGoal starts, not kept.
        return this.weaponCratePos != null ? this.weaponCratePos : this.m_20183_();
    }

    /**
     * Runs after super's per-tick update, on the server only. Because the target may be dropped
     * before m_21561_ is set, the alert flag clears in the same tick the target is dropped.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // Abandon chases that drift outside the patrol radius.
        if (this.m_5448_() != null && !this.m_21444_(this.m_5448_().m_20183_())) {
            this.m_6710_(null);
        }
        this.m_21561_(this.m_5448_() != null); // raise the weapon while on alert
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // The crate is handed to m_27154_ before super's death handling. This is skipped on the
        // client or when there is no crate.
        if (this.weaponCratePos != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8904_().m_27154_(this.weaponCratePos);
        }
        super.m_6667_(damageSource);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // WeaponCratePos is written only when present, but SkinVariant is always written as the
        // numeric id.
        if (this.weaponCratePos != null) {
            tag.m_128365_("WeaponCratePos", NbtUtils.m_129224_(this.weaponCratePos));
        }
        tag.m_128405_("SkinVariant", this.getSkin().id());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key keeps the value rolled in the constructor. The crate goes through
        // setWeaponCratePos, so m_21446_ runs again after loading.
        if (tag.m_128441_("WeaponCratePos")) {
            this.setWeaponCratePos(NbtUtils.m_129239_(tag.m_128469_("WeaponCratePos")));
        }
        if (tag.m_128441_("SkinVariant")) {
            // A saved id outside 0..3 is mapped to DEFAULT by byId before it is stored.
            this.f_19804_.m_135381_(DATA_SKIN_VARIANT, HuntsmanSkin.byId(tag.m_128451_("SkinVariant")).id());
        }
    }

    /**
     * Lower numbers win. The ranged attack at 1 outranks SleepGoal at 6 and NightStrollGoal at 7.
     * The RangedAttackGoal arguments are speed 1.0, a 6-tick attack interval and a 15-block range.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new RangedAttackGoal(this, 1.0D, 6, 15.0f));
        this.f_21345_.m_25352_(4, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 0.6D));
        this.f_21345_.m_25352_(6, new SleepGoal(this));
        this.f_21345_.m_25352_(7, new NightStrollGoal(this, 0.6D));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // Only monsters that pass m_21444_ are picked, which is the same test m_8107_ uses to drop
        // targets, so a newly picked target is not dropped on the next tick.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true,
                entity -> this.m_21444_(entity.m_20183_())));
    }

    private void equipCocoEliteLoadout() {
        this.equip(EquipmentSlot.HEAD, "henchmenhatglasses");
        this.equip(EquipmentSlot.CHEST, "henchman_chest");
        this.equip(EquipmentSlot.LEGS, "henchman_legs");
        this.equip(EquipmentSlot.MAINHAND, "cocogun");
    }

    private void equipRandomLoadout() {
        // 50/50 academy-set hunter or Atlesian with a color-coded variant uniform.
        String[] pieces = this.f_19796_.m_188499_() ? academyPieces() : atlasPieces();
        this.equip(EquipmentSlot.HEAD, pieces[0]);
        this.equip(EquipmentSlot.CHEST, pieces[1]);
        this.equip(EquipmentSlot.LEGS, pieces[2]);
        // 50/50 pistol or rifle.
        this.equip(EquipmentSlot.MAINHAND,
                this.f_19796_.m_188499_() ? "wfp" : "whitefangrifle");
    }

    /** {head, chest, legs} item names for one of two academy sets. */
    private String[] academyPieces() {
        // Each academy set leaves index 0 null, which equip treats as skip.
        return this.f_19796_.m_188499_()
                ? new String[] { null, "beacon_chest", "beacon_legs" }
                : new String[] { null, "beacon1_chest", "beacon1_legs" };
    }

    /** {head, chest, legs} item names for a random Atlesian color variant. */
    private String[] atlasPieces() {
        // m_188503_(4) gives 0..3. For example, index 1 yields atlasred_head, atlasred_chest and
        // atlasred_legs.
        String color = ATLAS_COLORS[this.f_19796_.m_188503_(ATLAS_COLORS.length)];
        return new String[] { color + "_head", color + "_chest", color + "_legs" };
    }

    /** Equips a SIMPLE_ITEMS entry by registry name (null name or missing entry = skip). */
    private void equip(EquipmentSlot slot, @Nullable String itemName) {
        if (itemName == null) {
            return;
        }
        ItemStack stack = this.itemStack(itemName);
        // A name missing from SIMPLE_ITEMS yields the empty stack, so the slot keeps what it had.
        if (stack.m_41619_()) {
            return;
        }
        this.m_8061_(slot, stack);
        this.m_21409_(slot, 0.0f); // equipped pieces never drop
    }

    private ItemStack itemStack(String itemName) {
        RegistryObject<Item> item = RWBYMItems.SIMPLE_ITEMS.get(itemName);
        // A missing key returns the empty stack instead of throwing.
        return item == null ? ItemStack.f_41583_ : new ItemStack(item.get());
    }

    // region Ranged attack

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // An empty main hand means no shot and no sound. The weapon type is found by comparing
        // against registry entries, so if the rifle or COCO gun entry is missing, that weapon
        // falls into the pistol branch.
        ItemStack weapon = this.m_21205_();
        if (weapon.m_41619_()) {
            return;
        }
        var whiteFang = RWBYMItems.SIMPLE_ITEMS.get("whitefangrifle");
        boolean isRifle = whiteFang != null && weapon.m_150930_(whiteFang.get());
        var cocoGun = RWBYMItems.SIMPLE_ITEMS.get("cocogun");
        boolean isCocoGun = cocoGun != null && weapon.m_150930_(cocoGun.get());
        if (isRifle || isCocoGun) {
            // Rifles and the COCO elite's gun fire every cycle (a burst for the COCO gun).
            int shotCount = isCocoGun ? COCO_MINIGUN_BURST_SHOTS : 1;
            for (int shot = 0; shot < shotCount; shot++) {
                this.shootProjectileAt(target, weapon, isRifle);
            }
        } else {
            // Pistols fire every 3rd cycle only.
            if (++this.pistolShotCounter % PISTOL_FIRE_INTERVAL != 0) {
                return;
            }
            this.shootProjectileAt(target, weapon, false);
        }
        // Plays once per firing cycle, even for a 3-shot burst.
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                (isRifle || isCocoGun ? RWBYMSounds.PORT_SHOOT : RWBYMSounds.GAMBOL_SHROUD_SHOOT).get(),
                SoundSource.NEUTRAL, 1.0F, 1.0F);
    }

    /**
     * Each call spawns one projectile set to particle-only mode. The direction goes from the
     * shooter's Y plus m_20192_ to the target's Y plus half of m_20206_.
     */
    private void shootProjectileAt(LivingEntity target, ItemStack weapon, boolean isRifle) {
        RWBYMProjectileEntity projectile = new RWBYMProjectileEntity(this.m_9236_(), this,
                weapon, weapon, SHOT_DAMAGE, "", false, false, false, true);
        projectile.setParticleOnly(true);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20186_() + target.m_20206_() * 0.5D - (this.m_20186_() + this.m_20192_());
        double dz = target.m_20189_() - this.m_20189_();
        // Spawns at the shooter's X and Z, 0.1 below m_20188_.
        projectile.m_6034_(this.m_20185_(), this.m_20188_() - 0.1D, this.m_20189_());
        // Rifles spread less than other weapons.
        projectile.m_6686_(dx, dy, dz, SHOT_VELOCITY, isRifle ? 2.0f : 4.0f);
        this.m_9236_().m_7967_(projectile);
    }

    // endregion

    // region Villager plumbing

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Every hand and player passes, so this entity handles no interaction itself.
        return InteractionResult.PASS;
    }

    @Override
    protected void m_7604_() {
        // No villager trade generation.
    }

    @Override
    protected void m_8058_(MerchantOffer offer) {
        // No trades.
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Returns false for every distance.
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
        // Returns null for any partner, so no offspring entity is made.
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_12506_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12505_;
    }

    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_12507_;
    }

    // endregion

    @Override
    public boolean rwbym$isSlimArmorModel() {
        // Among the four skins, only DEFAULT is marked slim.
        return this.getSkin().slim();
    }

    /** Daytime only, without a target: walks to the crate or his spot, lies down and regenerates. */
    private static final class SleepGoal extends Goal {
        private final HuntsmanEntity huntsman;
        /**
         * A placeholder until m_8056_ stores the real anchor.
         */
        private BlockPos anchor = BlockPos.f_121853_;

        SleepGoal(HuntsmanEntity huntsman) {
            this.huntsman = huntsman;
            // Claims MOVE and LOOK, so lower-priority goals that need these flags wait while this
            // goal runs.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Can run by day with no target. m_8045_ repeats this check, so nightfall or a new
            // target ends the goal.
            return this.huntsman.m_9236_().m_46461_() && this.huntsman.m_5448_() == null;
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            // The anchor is captured once per start, so a crate set later is used only after the
            // goal restarts.
            this.anchor = this.huntsman.sleepAnchor();
            // Adding 0.5 aims the path at the block's center rather than its corner.
            this.huntsman.m_21573_().m_26519_(this.anchor.m_123341_() + 0.5,
                    this.anchor.m_123342_(), this.anchor.m_123343_() + 0.5, 0.6D);
        }

        @Override
        public void m_8037_() {
            // Within 2 blocks of the anchor, it stops moving, switches to the sleeping pose and
            // heals 0.05 per tick while below max health. Farther away, the path from m_8056_
            // continues.
            if (this.huntsman.m_20183_().m_123314_(this.anchor, 2.0D)) {
                this.huntsman.m_21573_().m_26573_();
                this.huntsman.m_20124_(Pose.SLEEPING);
                if (this.huntsman.m_21223_() < this.huntsman.m_21233_()) {
                    this.huntsman.m_5634_(SLEEP_HEAL_PER_TICK);
                }
            }
        }

        @Override
        public void m_8041_() {
            // Restores the standing pose whenever the goal ends, including when a target appears,
            // so the huntsman does not fight in the sleeping pose.
            this.huntsman.m_20124_(Pose.STANDING);
            this.huntsman.m_21573_().m_26573_();
        }
    }

    /** Random strolling only at night. */
    private static final class NightStrollGoal extends WaterAvoidingRandomStrollGoal {
        NightStrollGoal(HuntsmanEntity huntsman, double speedModifier) {
            super(huntsman, speedModifier);
        }

        @Override
        public boolean m_8036_() {
            // Stops strolls from starting by day, so that time is left to SleepGoal.
            return !this.f_25725_.m_9236_().m_46461_() && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Ends a stroll that is still running when day begins.
            return !this.f_25725_.m_9236_().m_46461_() && super.m_8045_();
        }
    }
}
