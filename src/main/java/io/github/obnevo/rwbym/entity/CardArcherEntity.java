package io.github.obnevo.rwbym.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.FleeSunGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.RestrictSunGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Summoned skeleton armed with a crossbow. It shoots hostile mobs, follows the player who
 * summoned it while it has no target, and is removed after {@link #LIFETIME_TICKS} ticks.
 */
public class CardArcherEntity extends Skeleton implements CrossbowAttackMob {

	/**
	 * 1200 ticks, i.e. one minute at 20 ticks per second, counted from the archer's own tick age.
	 */
	private static final int LIFETIME_TICKS = 20 * 60;
	private static final EntityDataAccessor<Boolean> DATA_CHARGING_CROSSBOW = SynchedEntityData.m_135353_(CardArcherEntity.class, EntityDataSerializers.f_135035_);

	@Nullable private Player summoner;
	@Nullable private UUID summonerUUID;

	public CardArcherEntity(EntityType<? extends Skeleton> type, Level level) {
		super(type, level);
		// Arm with a crossbow that is never dropped, and keep the summon persistent.
		this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
		this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		this.m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// The charging flag must be registered here before any goal writes it through the
		// crossbow-charging callback.
		this.f_19804_.m_135372_(DATA_CHARGING_CROSSBOW, false);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Replace the skeleton's bow attack and sun-avoidance goals.
		this.f_21345_.m_262460_(g -> g instanceof RangedBowAttackGoal
				|| g instanceof RestrictSunGoal
				|| g instanceof FleeSunGoal);
		// Crossbow attacks within 8 blocks.
		this.f_21345_.m_25352_(3, new RangedCrossbowAttackGoal<>(this, 1.0D, 8.0F));
		// Priority 2 runs ahead of the crossbow goal at 3; it only starts when the archer has no
		// target, so attacking still wins once a target exists.
		this.f_21345_.m_25352_(2, new FollowSummonerGoal(this, 1.0D, 8.0F, 3.0F));
		// Target only hostile mobs, never other archers.
		this.f_21346_.m_262460_(g -> true);
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
				e -> e instanceof Enemy && !(e instanceof CardArcherEntity)));
	}

	@Override
	protected boolean m_21527_() {
		return false; // never burns in daylight
	}

	@Override
	public void m_6504_(LivingEntity target, float pullProgress) {
		// Both attack callbacks go through the crossbow helpers with a projectile speed of 1.6.
		m_32336_(this, 1.6F);
	}

	@Override
	public void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float projectileAngle) {
		m_32322_(this, target, projectile, projectileAngle, 1.6F);
	}

	@Override
	public void m_6136_(boolean charging) {
		this.f_19804_.m_135381_(DATA_CHARGING_CROSSBOW, charging);
	}

	public boolean isChargingCrossbow() {
		return this.f_19804_.m_135370_(DATA_CHARGING_CROSSBOW);
	}

	@Override
	public void m_5847_() { // crossbow shot fired: reset the idle timer
		// Zeroing the no-action timer after each shot keeps a fighting archer from counting as
		// idle.
		this.f_20891_ = 0;
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// Removal happens only on the server, which then syncs it to clients; the age check starts
		// once the archer is a minute old.
		if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFETIME_TICKS) this.m_146870_();
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The summoner and age are kept so a reloaded archer still follows and still leaves on time.
		if (this.summonerUUID != null) tag.m_128362_("Summoner", this.summonerUUID);
		tag.m_128405_("Age", this.f_19797_);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		if (tag.m_128403_("Summoner")) this.summonerUUID = tag.m_128342_("Summoner");
		this.f_19797_ = tag.m_128451_("Age");
	}

	public void setSummoner(Player player) {
		this.summoner = player;
		this.summonerUUID = player.m_20148_();
	}

	@Nullable
	public Player getSummoner() {
		// The cached player is only returned while alive; a dead or missing reference falls
		// through to a lookup by UUID.
		if (this.summoner != null && this.summoner.m_6084_()) return this.summoner;
		if (this.summonerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
			// The lookup only happens on a server level and can return null when the player is
			// offline; that null replaces the cache.
			this.summoner = serverLevel.m_46003_(this.summonerUUID);
		}
		return this.summoner;
	}

	@Override
	public boolean m_6785_(double distance) {
		return false; // not despawned by distance
	}

	@Override
	public boolean m_6573_(Player player) {
		return false; // cannot be leashed
	}
}
