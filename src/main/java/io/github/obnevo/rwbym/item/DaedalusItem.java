/*
 * Implements a modular ranged weapon. Its chassis, magazine, underbarrel, stock, barrel, element,
 * name, colors and mode flags all live in one compound under the stack's "Daedalus" key. Parts are
 * rolled lazily from the chassis's allowed lists, and the cycle methods change them later while
 * keeping them consistent with the chassis and with underbarrels that exclude stock and barrel.
 * Using the item starts a long hold: single-shot fires on release, automatic fires on each use
 * tick, and a drawn alt-fire cocks on release and fires on the next use. Firing runs cooldown,
 * durability, ammo lookup, sound, projectiles, recoil and wear in that order. Melee hits add an
 * underbarrel effect, and stored kill points set a level that scales projectile damage and
 * accuracy.
 */
package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.client.DaedalusItemRenderer;
import io.github.obnevo.rwbym.entity.RWBYMProjectileEntity;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMSounds;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class DaedalusItem extends BasicWeaponItem {

    /**
     * Key of the compound that holds every part, color, mode flag and kill count; the keys below
     * are entries inside it.
     */
    private static final String TAG = "Daedalus";
    private static final String CHASSIS = "Chassis";
    private static final String MAGAZINE = "Magazine";
    private static final String UNDERBARREL = "Underbarrel";
    private static final String STOCK = "Stock";
    private static final String BARREL = "Barrel";
    private static final String ELEMENT = "Element";
    private static final String PRIMARY_COLOR = "PrimaryColor";
    private static final String SECONDARY_COLOR = "SecondaryColor";
    private static final String ALT_FIRE = "AltFire";
    private static final String COCKED = "Cocked";
    private static final String DEPLOYED = "Deployed";
    private static final String AUTOMATIC = "Automatic";
    private static final String FIRE_SOUND = "FireSound";
    private static final String BLOCKING = "Blocking";
    private static final String NAME = "RolledName";
    private static final String KILL_POINTS = "KillPoints";

    /**
     * Fixed identifier of the underbarrel melee modifier, so reapplyMeleeBonus can find and remove
     * the old one before adding a new one; changing it would leave modifiers on existing stacks
     * that are never removed.
     */
    private static final java.util.UUID MELEE_BONUS_ID =
            java.util.UUID.fromString("7a6c6b0a-5a52-4c9a-9a8c-2f9f6f6a2f10");

    /**
     * Fallback colors for stacks whose compound lacks the color entries, masked to 24-bit RGB like
     * the rolled colors.
     */
    private static final int DEFAULT_PRIMARY_COLOR = hsbColor(0.58f, 0.60f, 0.90f);
    private static final int DEFAULT_SECONDARY_COLOR = hsbColor(0.08f, 0.60f, 0.90f);
    /**
     * Per-shot damage before part, level and perk multipliers; also the nominal hit used for the
     * rapier's armor bypass.
     */
    private static final float BASE_DAMAGE = 6.0f;
    /**
     * Pellets per shot with the splitter barrel; the shot's damage is divided among them.
     */
    private static final int SPLITTER_PELLET_COUNT = 3;

    /**
     * Level cap; with 40 points times the level squared, reaching level 20 takes 16000 kill
     * points.
     */
    private static final int MAX_LEVEL = 20;

    private static final int LEVEL_POINT_COEFFICIENT = 40;

    /**
     * Each level adds 1.5% to damage and accuracy, so level 20 gives a multiplier of 1.3.
     */
    private static final float LEVEL_MULTIPLIER_PER_LEVEL = 0.015f;

    /**
     * Magazine id that fires without using any inventory item; the projectile then gets the empty
     * stack as its ammo.
     */
    private static final String INTERNAL_MAGAZINE = "internal";

    public DaedalusItem(Properties properties) {
        super(properties, 3.0, -2.2);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only on the server and only for a player holder: fills in default modifiers and any
        // missing parts, so a stack obtained without parts gets a complete build on its first call
        // here.
        if (!level.m_5776_() && entity instanceof Player player) {
            RWBYMWeaponModifierHelper.applyDefaultModifiersIfMissing(stack, player.m_217043_());
            rollPartsIfMissing(stack, player.m_217043_());
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The base result is returned unchanged and the underbarrel effect is extra. Branch order
        // matters: a scythe only sweeps when deployed and otherwise matches no later branch, and
        // the Aventus chassis with no underbarrel strikes like a mace.
        boolean result = super.m_7579_(stack, target, attacker);
        String underbarrel = underbarrel(stack);
        if ("scythe".equals(underbarrel) && isScytheDeployed(stack)) {
            meleeSweep(attacker, target, scytheSweepRadius(attacker), 0.4D);
        } else if ("blade".equals(underbarrel)) {
            meleeSweep(attacker, target, 2.25D, swordSweepKnockback(attacker));
        } else if ("mace".equals(underbarrel)
                || ("none".equals(underbarrel) && DaedalusChassis.AVENTUS.id().equals(chassis(stack)))) {
            bluntStrike(attacker, target);
        } else if ("rapier".equals(underbarrel)) {
            applyRapierArmorBypass(target, attacker);
        }
        return result;
    }

    // Deals the portion of a nominal hit that the target's armor would have absorbed as extra damage.
    private static void applyRapierArmorBypass(LivingEntity target, LivingEntity attacker) {
        // Example: if armor reduces the nominal 6 damage to 4.5, the target takes a further 1.5
        // from the destruction source; with no armor the difference is 0 and nothing extra is
        // dealt.
        float nominalDamage = BASE_DAMAGE;
        float armorReduced = CombatRules.m_19272_(nominalDamage, target.m_21230_(),
                (float) target.m_21133_(Attributes.f_22285_));
        float armorAbsorbed = nominalDamage - armorReduced;
        if (armorAbsorbed > 0) {
            target.m_6469_(
                    RWBYMDamageTypes.destruction(attacker.m_9236_(), attacker),
                    armorAbsorbed);
        }
    }

    private static void meleeSweep(LivingEntity attacker, LivingEntity target, double radius, double knockback) {
        // Splash damage is 35% of the attacker's attack attribute with a floor of 2, so attack 10
        // gives 3.5 and attack 4 gives 2.
        float damage = (float) Math.max(2.0, attacker.m_21133_(Attributes.f_22281_) * 0.35);
        // Searches a box around the target grown by the radius on both horizontal axes but only
        // 0.35 vertically. The attacker, the struck target and entities passing the attacker's
        // relation check are skipped, so the main target is not hit twice.
        for (LivingEntity nearby : attacker.m_9236_().m_45976_(
                LivingEntity.class, target.m_20191_().m_82377_(radius, 0.35, radius))) {
            if (nearby != attacker && nearby != target && !attacker.m_7307_(nearby)) {
                // Knockback direction comes from the horizontal offsets between attacker and each
                // entity.
                nearby.m_147240_(knockback, attacker.m_20185_() - nearby.m_20185_(),
                        attacker.m_20189_() - nearby.m_20189_());
                nearby.m_6469_(attacker.m_269291_().m_269333_(attacker), damage);
            }
        }
        // The sweep sound plays even when no other entity was in range.
        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.7f, 1.0f);
    }

    private static double scytheSweepRadius(LivingEntity attacker) {
        // The higher perk tier is checked first, so holding both gives the larger radius: 5, 4, or
        // 3 blocks by default.
        return RWBYMArmorItem.hasPerk(attacker, 524288L) ? 5.0
                : RWBYMArmorItem.hasPerk(attacker, 262144L) ? 4.0
                        : 3.0;
    }

    private static double swordSweepKnockback(LivingEntity attacker) {
        // Same tier order as the scythe radius: 1.2, 0.6, or 0.4 knockback.
        return RWBYMArmorItem.hasPerk(attacker, 1073741824L) ? 1.2
                : RWBYMArmorItem.hasPerk(attacker, 536870912L) ? 0.6
                        : 0.4;
    }

    private static void bluntStrike(LivingEntity attacker, LivingEntity target) {
        // Daze chance out of 100 is 25, 30 or 35 depending on perk; at 30, rolls 0 to 29 apply the
        // effect for 120 ticks at amplifier 0.
        int dazeChance = 25
                + (RWBYMArmorItem.hasPerk(attacker, 8388608L) ? 10
                        : RWBYMArmorItem.hasPerk(attacker, 4194304L) ? 5 : 0);
        if (attacker.m_217043_().m_188503_(100) < dazeChance) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 0));
        }
        // This knockback applies on every blunt hit, whether or not the effect roll succeeded.
        target.m_147240_(0.8, attacker.m_20185_() - target.m_20185_(), attacker.m_20189_() - target.m_20189_());
    }

    /**
     * Handles the start of use. Sneaking with a scythe toggles deployment, and sneaking with a
     * shield starts a blocking hold; other underbarrels fall through to firing. An active cooldown
     * fails the use. In a drawn alt-fire mode a cocked weapon fires at once, otherwise the hold
     * starts so release can cock it. Every other case just starts the hold, and shots come from
     * the tick or release handlers.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Fills missing parts before reading them, on both sides, so the branches below always see
        // a full build.
        rollPartsIfMissing(stack, player.m_217043_());
        String underbarrel = underbarrel(stack);
        if (player.m_6144_()) {
            if ("scythe".equals(underbarrel)) {
                toggleScytheDeployed(stack, player);
                return InteractionResultHolder.m_19092_(stack, level.m_5776_());
            }
            if ("shield".equals(underbarrel)) {
                // Blocking is a stack flag so the use animation and the release handler treat this
                // hold as a block rather than a draw.
                setBlocking(stack, true);
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
        }
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        if (altFireActive(stack)
                && DaedalusUnderbarrelBehavior.byId(underbarrel, chassis(stack)).fullDrawTicks() > 0) {
            if (isCocked(stack)) {
                // The cock is cleared before firing so one draw yields exactly one shot.
                setCocked(stack, false);
                fire(level, player, stack, hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            // Clearing the flag keeps a stale block flag from turning this hold into a block.
            setBlocking(stack, false);
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        setBlocking(stack, false);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        // Block pose while the shield flag is set, bow pose for every other hold.
        return isBlocking(stack) ? UseAnim.BLOCK : UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // A very long use duration so the hold lasts until release; the release handler subtracts
        // the remaining ticks from this value to get the time held.
        return 72000;
    }

    /**
     * Per-tick handler during a hold: only automatic, non-blocking holds outside a drawn alt-fire
     * mode fire here, and the cooldown set inside fire limits them to one shot per cooldown.
     */
    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
        if (!(livingEntity instanceof Player player)) {
            return;
        }
        if (!isAutomatic(stack) || isBlocking(stack)) {
            return;
        }
        String underbarrel = underbarrel(stack);
        if (altFireActive(stack)
                && DaedalusUnderbarrelBehavior.byId(underbarrel, chassis(stack)).fullDrawTicks() > 0) {
            return;
        }
        if (player.m_36335_().m_41519_(this)) {
            return;
        }
        // The hand being used is passed on so the wear callback in fire receives it.
        fire(level, player, stack, player.m_7655_());
    }

    /**
     * Runs when the hold ends. A block hold only clears its flag. A drawn alt-fire hold may cock:
     * with 20 draw ticks, a release at 71975 remaining is 25 ticks held and cocks. Automatic holds
     * already fired during the hold, so release does nothing; only single-shot holds fire here.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entityLiving, int remainingUseDuration) {
        if (!(entityLiving instanceof Player player)) {
            return;
        }
        if (isBlocking(stack)) {
            setBlocking(stack, false);
            return;
        }
        String underbarrel = underbarrel(stack);
        boolean altFire = altFireActive(stack);
        int fullDrawTicks = DaedalusUnderbarrelBehavior.byId(underbarrel, chassis(stack)).fullDrawTicks();
        if (altFire && fullDrawTicks > 0) {
            // The draw must be held for at least fullDrawTicks (the use duration less the remaining
            // ticks passed in); a shorter release does nothing, and only the server stores the
            // cocked state.
            if (this.m_8105_(stack) - remainingUseDuration >= fullDrawTicks && !level.m_5776_()) {
                setCocked(stack, true);
                // The cock sound plays only when the state is actually stored.
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11841_, SoundSource.PLAYERS, 0.5f, 1.0f);
            }
            return;
        }
        if (isAutomatic(stack)) {
            return;
        }
        fire(level, player, stack, player.m_7655_());
    }

    private void fire(Level level, Player player, ItemStack stack, InteractionHand hand) {
        String chassis = chassis(stack);
        String underbarrel = underbarrel(stack);
        boolean altFire = altFireActive(stack);
        String magazine = magazine(stack);
        // Cooldown is set on both sides before anything else, so even a dry or broken click must
        // wait. It is 8 ticks times the barrel and underbarrel multipliers, rounded, with a floor
        // of 1; 1.25 and 0.8 give 8.
        int cooldown = Math.round(8.0f
                * DaedalusParts.barrelCooldownMultiplier(barrel(stack))
                * DaedalusParts.underbarrelCooldownMultiplier(underbarrel));
        player.m_36335_().m_41524_(this, Math.max(1, cooldown));
        // Everything after the cooldown is server-only: durability, ammo, sound, projectiles,
        // recoil and wear.
        if (level.m_5776_()) {
            return;
        }

        // A broken weapon clicks dry at a lower pitch than an empty one and spends no ammo.
        if (RWBYMDurability.isBroken(stack)) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    RWBYMSounds.GLOCK_DRY.get(), SoundSource.PLAYERS, 0.6f, 0.8f);
            return;
        }

        ItemStack ammo;
        if (INTERNAL_MAGAZINE.equals(magazine)) {
            ammo = ItemStack.f_41583_;
        } else {
            // With the player's ability flag set, ammo is only looked up, so the shot still needs
            // an accepted item but spends nothing.
            ammo = player.m_150110_().f_35937_
                    ? findAmmo(player, magazine, underbarrel, chassis, altFire, true)
                    : consumeAmmo(player, magazine, underbarrel, chassis, altFire);
            if (ammo.m_41619_()) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        RWBYMSounds.GLOCK_DRY.get(), SoundSource.PLAYERS, 0.6f, 1.0f);
                return;
            }
        }

        // Pitch varies randomly between 0.9 and 1.1.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                DaedalusParts.fireSound(fireSound(stack)), SoundSource.PLAYERS, 0.75f,
                0.9f + level.f_46441_.m_188501_() * 0.2f);
        shootProjectile(level, player, stack, ammo);
        if (player instanceof ServerPlayer serverPlayer) {
            // Recoil is 4 times the stock multiplier, sent to the shooter's client as a negative
            // vertical kick plus a random sideways share within 15% of the recoil either way.
            float recoil = 4.0f * DaedalusParts.stockRecoilMultiplier(stock(stack));
            RWBYMNetwork.sendCameraRecoil(serverPlayer, -recoil,
                    (player.m_217043_().m_188501_() - 0.5f) * recoil * 0.3f);
        }
        // One point of wear per shot; the callback receives the firing hand.
        stack.m_41622_(1, player, owner -> owner.m_21190_(hand));
    }

    private void shootProjectile(Level level, Player player, ItemStack weapon, ItemStack ammo) {
        // Damage is split across pellets: at neutral multipliers a splitter fires three pellets of
        // 2 instead of one of 6. The perk doubling comes after the split.
        boolean splitter = "splitter".equals(barrel(weapon));
        int pellets = splitter ? SPLITTER_PELLET_COUNT : 1;
        float levelMultiplier = levelMultiplier(weapon);
        float damage = BASE_DAMAGE
                * DaedalusParts.barrelDamageMultiplier(barrel(weapon))
                * DaedalusParts.stockDamageMultiplier(stock(weapon))
                * DaedalusParts.underbarrelDamageMultiplier(underbarrel(weapon))
                * levelMultiplier / pellets;
        if (RWBYMArmorItem.hasPerk(player, 274877906944L)) {
            damage *= 2.0f;
        }
        // The accuracy product is floored at 0.4, capping inaccuracy at 1.5; a product of 1.0
        // gives 0.6. The splitter's 2.5 factor can raise the cap to 3.75.
        float inaccuracy = 0.6f / Math.max(0.4f,
                DaedalusParts.barrelAccuracyMultiplier(barrel(weapon))
                        * DaedalusParts.underbarrelAccuracyMultiplier(underbarrel(weapon), chassis(weapon))
                        * levelMultiplier);
        if (splitter) {
            inaccuracy *= 2.5f;
        }
        // Every pellet shares the same display item and the weapon's element.
        ItemStack display = RWBYMWeaponProfiles.projectileDisplayItem(ammo);
        for (int i = 0; i < pellets; i++) {
            RWBYMProjectileEntity projectile = new RWBYMProjectileEntity(level, player, display, weapon,
                    damage, element(weapon), false, false, false, true);
            // All pellets use the same aim and speed 3.5; only the inaccuracy spread separates
            // them.
            projectile.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 3.5f, inaccuracy);
            level.m_7967_(projectile);
        }
    }

    private static ItemStack consumeAmmo(Player player, String magazine, String underbarrel,
                                         String chassis, boolean altFire) {
        // Finds the accepted ammo first. It then takes one from the first slot holding the same
        // item, which need not be the slot that was accepted.
        ItemStack ammo = findAmmo(player, magazine, underbarrel, chassis, altFire, false);
        if (ammo.m_41619_()) {
            return ammo;
        }
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack candidate = player.m_150109_().m_8020_(i);
            if (candidate.m_41720_() == ammo.m_41720_()) {
                // Damageable ammo loses durability instead of count.
                if (candidate.m_41763_()) {
                    candidate.m_41622_(1, player, owner -> {
                    });
                } else {
                    candidate.m_41774_(1);
                }
                return ammo;
            }
        }
        // If no slot holds the item, nothing is spent but the ammo copy is still returned.
        return ammo;
    }

    private static ItemStack findAmmo(Player player, String magazine, String underbarrel,
                                      String chassis, boolean altFire, boolean peekOnly) {
        // Scans slots in index order and takes the first non-empty stack accepted for this
        // magazine, underbarrel, chassis and alt-fire state. The result is a one-count copy, so
        // the inventory itself is untouched here.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack candidate = player.m_150109_().m_8020_(i);
            if (!candidate.m_41619_()
                    && DaedalusParts.acceptsAmmo(magazine, underbarrel, chassis, altFire, candidate)) {
                return candidate.m_255036_(1);
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Fills only absent entries, so existing choices survive. Chassis comes first because the
     * magazine, underbarrel, stock and barrel lists come from it. Underbarrel comes before stock
     * and barrel because some underbarrels force both to none.
     */
    private static void rollPartsIfMissing(ItemStack stack, RandomSource random) {
        CompoundTag tag = stack.m_41698_(TAG);
        // Emptiness is checked before any entry is written, so the melee bonus is applied only on
        // the stack's first roll; later calls that fill single missing entries leave modifiers
        // alone.
        boolean firstRoll = tag.m_128456_();
        if (!tag.m_128441_(CHASSIS)) {
            tag.m_128359_(CHASSIS, pick(random, DaedalusChassis.ids()));
        }
        DaedalusChassis chassis = DaedalusChassis.byId(tag.m_128461_(CHASSIS));
        if (!tag.m_128441_(MAGAZINE)) {
            tag.m_128359_(MAGAZINE, pick(random, chassis.magazines()));
        }
        if (!tag.m_128441_(UNDERBARREL)) {
            tag.m_128359_(UNDERBARREL, pick(random, chassis.underbarrels()));
        }
        boolean excludesStockAndBarrel = DaedalusUnderbarrelBehavior.byId(
                tag.m_128461_(UNDERBARREL), chassis.id()).excludesStockAndBarrel();
        if (!tag.m_128441_(STOCK)) {
            tag.m_128359_(STOCK, excludesStockAndBarrel ? "none" : pick(random, chassis.stocks()));
        }
        if (!tag.m_128441_(BARREL)) {
            tag.m_128359_(BARREL, excludesStockAndBarrel ? "none" : pick(random, chassis.barrels()));
        }
        if (!tag.m_128441_(ELEMENT)) {
            tag.m_128359_(ELEMENT, pick(random, DaedalusParts.ELEMENTS));
        }
        if (!tag.m_128441_(NAME)) {
            tag.m_128359_(NAME, pick(random, DaedalusParts.NAMES));
        }
        if (!tag.m_128441_(PRIMARY_COLOR)) {
            // The secondary color is written only together with the primary, at the opposite hue;
            // a hue past 1.0 wraps, so 0.7 plus 0.5 gives the same hue as 0.2.
            float hue = random.m_188501_();
            tag.m_128405_(PRIMARY_COLOR, hsbColor(hue,
                    randomInRange(random, 0.55f, 0.85f), randomInRange(random, 0.80f, 1.0f)));
            tag.m_128405_(SECONDARY_COLOR, hsbColor(hue + 0.5f,
                    randomInRange(random, 0.55f, 0.85f), randomInRange(random, 0.80f, 1.0f)));
        }
        if (firstRoll) {
            reapplyMeleeBonus(stack, tag.m_128461_(UNDERBARREL), chassis.id());
        }
    }

    private static String pick(RandomSource random, List<String> options) {
        // Uniform choice; the list must be non-empty.
        return options.get(random.m_188503_(options.size()));
    }

    public static void cycleMagazine(ItemStack stack, int direction) {
        // Cycles within the current chassis's list; any direction wraps, so negative steps go
        // backwards.
        setTag(stack, MAGAZINE, cycle(currentChassis(stack).magazines(), magazine(stack), direction));
    }

    public static void cycleUnderbarrel(ItemStack stack, int direction) {
        applyUnderbarrel(stack, cycle(currentChassis(stack).underbarrels(), underbarrel(stack), direction));
    }

    public static void cycleStock(ItemStack stack, int direction) {
        // Underbarrels that exclude stock and barrel lock both at none, so cycling them is
        // refused.
        if (DaedalusUnderbarrelBehavior.byId(underbarrel(stack), chassis(stack)).excludesStockAndBarrel()) {
            return;
        }
        setTag(stack, STOCK, cycle(currentChassis(stack).stocks(), stock(stack), direction));
    }

    public static void cycleBarrel(ItemStack stack, int direction) {
        if (DaedalusUnderbarrelBehavior.byId(underbarrel(stack), chassis(stack)).excludesStockAndBarrel()) {
            return;
        }
        setTag(stack, BARREL, cycle(currentChassis(stack).barrels(), barrel(stack), direction));
    }

    /**
     * A chassis change keeps each part the new chassis still allows and otherwise falls back to
     * its first option. The underbarrel goes through applyUnderbarrel so modes reset and the melee
     * bonus matches. Stock and barrel are only validated when not forced to none.
     */
    public static void cycleChassis(ItemStack stack, int direction) {
        String next = cycle(DaedalusChassis.ids(), chassis(stack), direction);
        setTag(stack, CHASSIS, next);
        DaedalusChassis chassis = DaedalusChassis.byId(next);
        setTag(stack, MAGAZINE, validated(magazine(stack), chassis.magazines()));
        applyUnderbarrel(stack, validated(underbarrel(stack), chassis.underbarrels()));
        if (!DaedalusUnderbarrelBehavior.byId(underbarrel(stack), chassis.id()).excludesStockAndBarrel()) {
            setTag(stack, STOCK, validated(stock(stack), chassis.stocks()));
            setTag(stack, BARREL, validated(barrel(stack), chassis.barrels()));
        }
    }

    private static String validated(String current, List<String> allowed) {
        // Example: a magazine missing from the new chassis's list becomes that list's first entry.
        return allowed.contains(current) ? current : allowed.get(0);
    }

    private static DaedalusChassis currentChassis(ItemStack stack) {
        return DaedalusChassis.byId(chassis(stack));
    }

    /**
     * Switching underbarrel clears the alt-fire, cock and deploy flags so no mode of the old part
     * carries over. It forces stock and barrel to none when the new part excludes them, and
     * replaces the melee modifier.
     */
    private static void applyUnderbarrel(ItemStack stack, String next) {
        CompoundTag tag = stack.m_41698_(TAG);
        tag.m_128359_(UNDERBARREL, next);
        tag.m_128379_(ALT_FIRE, false);
        tag.m_128379_(COCKED, false);
        tag.m_128379_(DEPLOYED, false);
        String chassis = chassis(stack);
        if (DaedalusUnderbarrelBehavior.byId(next, chassis).excludesStockAndBarrel()) {
            tag.m_128359_(STOCK, "none");
            tag.m_128359_(BARREL, "none");
        }
        reapplyMeleeBonus(stack, next, chassis);
    }

    public static void cycleElement(ItemStack stack, int direction) {
        setTag(stack, ELEMENT, cycle(DaedalusParts.ELEMENTS, element(stack), direction));
    }

    public static void cycleFireSound(ItemStack stack, int direction) {
        setTag(stack, FIRE_SOUND, cycle(DaedalusParts.FIRE_SOUNDS, fireSound(stack), direction));
    }

    public static void cycleName(ItemStack stack, int direction) {
        setTag(stack, NAME, cycle(DaedalusParts.NAMES, rolledName(stack), direction));
    }

    public static void setPrimaryColor(ItemStack stack, int rgb) {
        // Masks to 24-bit RGB, dropping any alpha or higher bits.
        stack.m_41698_(TAG).m_128405_(PRIMARY_COLOR, rgb & 0xFFFFFF);
    }

    public static void setSecondaryColor(ItemStack stack, int rgb) {
        stack.m_41698_(TAG).m_128405_(SECONDARY_COLOR, rgb & 0xFFFFFF);
    }

    private static void setTag(ItemStack stack, String key, String value) {
        stack.m_41698_(TAG).m_128359_(key, value);
    }

    // Steps through the options with wrap-around; an unknown current value counts as the first option.
    private static String cycle(List<String> options, String current, int direction) {
        // Example with 4 options: index 0 and direction -1 gives ((-1 % 4) + 4) % 4 = 3, the last
        // option; the second modulo corrects Java's negative remainder.
        int index = Math.max(0, options.indexOf(current));
        int size = options.size();
        return options.get(((index + direction) % size + size) % size);
    }

    // Removes any previous underbarrel melee modifier before adding the one for the current part.
    private static void reapplyMeleeBonus(ItemStack stack, String underbarrelId, String chassisId) {
        CompoundTag root = stack.m_41783_();
        if (root != null && root.m_128425_("AttributeModifiers", 9)) {
            // Type 9 is a list tag and 10 a compound, so this reads the modifier list as
            // compounds; removing from the end keeps unvisited indices stable.
            net.minecraft.nbt.ListTag modifiers = root.m_128437_("AttributeModifiers", 10);
            for (int i = modifiers.size() - 1; i >= 0; i--) {
                if (modifiers.m_128728_(i).m_128403_("UUID")
                        && MELEE_BONUS_ID.equals(modifiers.m_128728_(i).m_128342_("UUID"))) {
                    modifiers.remove(i);
                }
            }
        }
        float meleeBonus = DaedalusUnderbarrelBehavior.byId(underbarrelId, chassisId).meleeDamageBonus();
        // With a zero bonus the old modifier is only removed; otherwise a flat addition to the
        // attack attribute is added for the main hand.
        if (meleeBonus > 0) {
            stack.m_41643_(Attributes.f_22281_, new AttributeModifier(MELEE_BONUS_ID,
                    "Daedalus underbarrel", meleeBonus, AttributeModifier.Operation.ADDITION),
                    EquipmentSlot.MAINHAND);
        }
    }

    private static float randomInRange(RandomSource random, float min, float max) {
        // Uniform in [min, max), e.g. 0.55 to 0.85 for saturation.
        return min + random.m_188501_() * (max - min);
    }

    private static int hsbColor(float hue, float saturation, float brightness) {
        // Drops the alpha byte that Java's conversion sets, matching the 24-bit colors stored
        // elsewhere.
        return java.awt.Color.HSBtoRGB(hue, saturation, brightness) & 0xFFFFFF;
    }

    public static String chassis(ItemStack stack) {
        // Each getter falls back to the first option of its list when the entry is missing, so
        // unrolled stacks still read valid ids.
        return orDefault(stack, CHASSIS, DaedalusChassis.ids());
    }

    public static String magazine(ItemStack stack) {
        return orDefault(stack, MAGAZINE, DaedalusParts.MAGAZINES);
    }

    public static String underbarrel(ItemStack stack) {
        return orDefault(stack, UNDERBARREL, DaedalusParts.UNDERBARRELS);
    }

    public static String stock(ItemStack stack) {
        return orDefault(stack, STOCK, DaedalusParts.STOCKS);
    }

    public static String barrel(ItemStack stack) {
        return orDefault(stack, BARREL, DaedalusParts.BARRELS);
    }

    public static String element(ItemStack stack) {
        return orDefault(stack, ELEMENT, DaedalusParts.ELEMENTS);
    }

    public static String fireSound(ItemStack stack) {
        return orDefault(stack, FIRE_SOUND, DaedalusParts.FIRE_SOUNDS);
    }

    public static String rolledName(ItemStack stack) {
        return orDefault(stack, NAME, DaedalusParts.NAMES);
    }

    public static int killPoints(ItemStack stack) {
        // Read-only lookup: a stack without the compound has 0 points and is not modified.
        CompoundTag tag = stack.m_41737_(TAG);
        return tag == null ? 0 : tag.m_128451_(KILL_POINTS);
    }

    public static int level(ItemStack stack) {
        int points = killPoints(stack);
        int level = 0;
        // Counts thresholds reached, capped at 20; 200 points passes 40 and 160 but not 360,
        // giving level 2.
        while (level < MAX_LEVEL && points >= pointsForLevel(level + 1)) {
            level++;
        }
        return level;
    }

    public static int pointsForLevel(int level) {
        return LEVEL_POINT_COEFFICIENT * level * level;
    }

    public static int pointsToNextLevel(ItemStack stack) {
        int level = level(stack);
        // At 200 points this is 360 - 200 = 160; at the cap it is 0.
        return level >= MAX_LEVEL ? 0 : pointsForLevel(level + 1) - killPoints(stack);
    }

    public static int killPointsFor(LivingEntity target) {
        // Animals and anything under 5 max health give nothing. Otherwise it is max health over
        // 15, rounded and clamped to 1..60: 20 health gives 1, 300 gives 20, and 1000 is capped at
        // 60.
        if (target instanceof net.minecraft.world.entity.animal.Animal) {
            return 0;
        }
        float maxHealth = target.m_21233_();
        if (maxHealth < 5.0f) {
            return 0;
        }
        return Math.max(1, Math.min(60, Math.round(maxHealth / 15.0f)));
    }

    public static void addKillPoints(ItemStack stack, int points) {
        // Non-positive amounts are ignored, so zero-point kills never create the compound.
        if (points <= 0) {
            return;
        }
        CompoundTag tag = stack.m_41698_(TAG);
        tag.m_128405_(KILL_POINTS, tag.m_128451_(KILL_POINTS) + points);
    }

    public static float levelMultiplier(ItemStack stack) {
        return 1.0f + LEVEL_MULTIPLIER_PER_LEVEL * level(stack);
    }

    public static boolean altFireActive(ItemStack stack) {
        // Flag readers treat a missing compound or entry as false without creating it.
        CompoundTag tag = stack.m_41737_(TAG);
        return tag != null && tag.m_128471_(ALT_FIRE);
    }

    public static boolean isCocked(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        return tag != null && tag.m_128471_(COCKED);
    }

    private static void setCocked(ItemStack stack, boolean cocked) {
        stack.m_41698_(TAG).m_128379_(COCKED, cocked);
    }

    public static void toggleAltFire(ItemStack stack, Player player) {
        // Only parts with an alt-fire mode can toggle. Any cock is cleared so a draw made in one
        // mode is not carried into the other; pitch 1.4 signals on, 1.0 off.
        if (!DaedalusUnderbarrelBehavior.byId(underbarrel(stack), chassis(stack)).hasAltFireMode()) {
            return;
        }
        CompoundTag tag = stack.m_41698_(TAG);
        boolean active = !tag.m_128471_(ALT_FIRE);
        tag.m_128379_(ALT_FIRE, active);
        tag.m_128379_(COCKED, false);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12088_, SoundSource.PLAYERS, 0.4f, active ? 1.4f : 1.0f);
    }

    public static boolean isAutomatic(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        return tag != null && tag.m_128471_(AUTOMATIC);
    }

    public static void toggleFireMode(ItemStack stack, Player player) {
        // Automatic toggles for any build; pitch 1.5 marks automatic, 1.1 single shot.
        CompoundTag tag = stack.m_41698_(TAG);
        boolean automatic = !tag.m_128471_(AUTOMATIC);
        tag.m_128379_(AUTOMATIC, automatic);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12088_, SoundSource.PLAYERS, 0.4f, automatic ? 1.5f : 1.1f);
    }

    public static boolean isScytheDeployed(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        return tag != null && tag.m_128471_(DEPLOYED);
    }

    private static void toggleScytheDeployed(ItemStack stack, Player player) {
        // Reached through sneak-use with a scythe; this flag is what lets melee hits sweep.
        CompoundTag tag = stack.m_41698_(TAG);
        tag.m_128379_(DEPLOYED, !tag.m_128471_(DEPLOYED));
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11677_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    public static boolean isBlocking(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        return tag != null && tag.m_128471_(BLOCKING);
    }

    private static void setBlocking(ItemStack stack, boolean blocking) {
        stack.m_41698_(TAG).m_128379_(BLOCKING, blocking);
    }

    public static int primaryColor(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        // Falls back to the default only when the entry is absent, so a stored black stays black.
        return tag != null && tag.m_128441_(PRIMARY_COLOR) ? tag.m_128451_(PRIMARY_COLOR) : DEFAULT_PRIMARY_COLOR;
    }

    public static int secondaryColor(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TAG);
        return tag != null && tag.m_128441_(SECONDARY_COLOR) ? tag.m_128451_(SECONDARY_COLOR) : DEFAULT_SECONDARY_COLOR;
    }

    // The secondary color is the complementary hue of the dye color.
    static void setColorFromDye(ItemStack stack, int primaryRgb) {
        CompoundTag tag = stack.m_41698_(TAG);
        float[] hsb = new float[3];
        // Channels are unpacked from the 24-bit value, e.g. 0x3366CC gives 51, 102, 204, before
        // conversion to hue, saturation and brightness.
        java.awt.Color.RGBtoHSB((primaryRgb >> 16) & 0xFF, (primaryRgb >> 8) & 0xFF, primaryRgb & 0xFF, hsb);
        tag.m_128405_(PRIMARY_COLOR, primaryRgb & 0xFFFFFF);
        // Saturation and brightness are kept; only the hue turns by half.
        tag.m_128405_(SECONDARY_COLOR, hsbColor(hsb[0] + 0.5f, hsb[1], hsb[2]));
    }

    private static String orDefault(ItemStack stack, String key, List<String> options) {
        CompoundTag tag = stack.m_41737_(TAG);
        // A missing compound or entry reads as empty, which falls back to the list's first option.
        String value = tag == null ? "" : tag.m_128461_(key);
        return value.isEmpty() ? options.get(0) : value;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The display name is the rolled name as literal text, not a translation key.
        return Component.m_237113_(rolledName(stack));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Stacks without the compound show only the base tooltip. The part lines read raw entries,
        // so a missing one shows as ? through label, while the fire sound line uses its defaulting
        // getter.
        CompoundTag tag = stack.m_41737_(TAG);
        if (tag == null) {
            return;
        }
        tooltip.add(Component.m_237113_("Chassis: " + label(tag.m_128461_(CHASSIS)))
                .m_130940_(ChatFormatting.GOLD));
        int weaponLevel = level(stack);
        String levelSuffix = weaponLevel >= MAX_LEVEL
                ? " (MAX)" : " (" + pointsToNextLevel(stack) + " pts to next)";
        tooltip.add(Component.m_237113_("Level: " + weaponLevel + levelSuffix)
                .m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237113_("Barrel: " + label(tag.m_128461_(BARREL)))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Stock: " + label(tag.m_128461_(STOCK)))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Underbarrel: " + label(tag.m_128461_(UNDERBARREL)))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Magazine: " + label(tag.m_128461_(MAGAZINE)))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Element: " + label(tag.m_128461_(ELEMENT)))
                .m_130940_(ChatFormatting.BLUE));
        tooltip.add(Component.m_237113_("Fire Sound: " + label(fireSound(stack))
                + " (change at a toolkit)").m_130940_(ChatFormatting.GRAY));
        boolean automatic = tag.m_128471_(AUTOMATIC);
        tooltip.add(Component.m_237113_("Fire Mode: " + (automatic ? "Automatic" : "Single Shot")
                + " (change at a toolkit)").m_130940_(ChatFormatting.GRAY));

        String underbarrel = tag.m_128461_(UNDERBARREL);
        DaedalusUnderbarrelBehavior behavior =
                DaedalusUnderbarrelBehavior.byId(underbarrel, tag.m_128461_(CHASSIS));
        if ("scythe".equals(underbarrel)) {
            boolean deployed = tag.m_128471_(DEPLOYED);
            String suffix = deployed ? " - melee hits sweep nearby enemies" : "";
            tooltip.add(Component.m_237113_("Scythe: " + (deployed ? "Deployed" : "Inactive")
                    + " (sneak+right-click)" + suffix)
                    .m_130940_(deployed ? ChatFormatting.GOLD : ChatFormatting.DARK_GRAY));
        }
        if ("shield".equals(underbarrel)) {
            tooltip.add(Component.m_237113_("Shield: hold sneak+right-click to block")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }
        if (behavior.hasAltFireMode()) {
            boolean active = tag.m_128471_(ALT_FIRE);
            // COCKED appears only for an active drawn alt-fire whose cock flag is stored.
            String suffix = active && behavior.fullDrawTicks() > 0
                    && tag.m_128471_(COCKED) ? " (COCKED)" : "";
            tooltip.add(Component.m_237113_((active ? "Alt-fire ACTIVE: " : "Alt-fire (sneak+attack): ")
                    + behavior.altFireDescription() + suffix)
                    .m_130940_(active ? ChatFormatting.GOLD : ChatFormatting.DARK_GRAY));
        }

        tooltip.add(Component.m_237113_("Combine with dye in a crafting grid to recolor")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237113_("Combine with Scrap in a crafting grid to repair")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    public static String label(String id) {
        // Turns an underscore id into title-case words, so heavy_barrel becomes Heavy Barrel; null
        // or empty gives ?.
        if (id == null || id.isEmpty()) {
            return "?";
        }
        String[] words = id.split("_");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    /**
     * Supplies this item's client rendering extensions.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(DaedalusItemRenderer.CLIENT_EXTENSIONS);
    }
}
