/*
 * A card weapon whose stack tag stores a chosen card color, a running count of thrown cards and a
 * blue throw counter. When level.m_5776_() is false, m_7203_ either rotates the color through
 * cycleColor (when player.m_6144_() holds) or spawns CardProjectileEntity cards through
 * throwCards, which adds to the thrown count. A hit through m_7579_, or a call to handleAirPunch,
 * spends that count: triggerPunchEffect picks a lightning, healing and Regeneration, area effect
 * or Card Archer routine by color, and the count then goes back to zero. colorName and colorTint
 * map the same color ids to a label and a tint.
 */
package io.github.obnevo.rwbym.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.CardArcherEntity;
import io.github.obnevo.rwbym.entity.CardProjectileEntity;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Rwbym52PickupItem extends Item {
    // Card colors (also used as the card color id passed to CardProjectileEntity).
    // RED throws twin cards, BLACK summons Card Archers on punch.
    public static final int COLOR_RED = 0;
    public static final int COLOR_WHITE = 1;
    public static final int COLOR_GREEN = 2;
    public static final int COLOR_BLUE = 3;
    public static final int COLOR_BLACK = 4;

    /**
     * Modulus used by cycleColor, so ids wrap through 0 to 4; it has to match the number of COLOR_
     * constants or some colors become unreachable.
     */
    private static final int COLOR_COUNT = 5;

    // Card damage; green cards hit harder.
    private static final float BASE_CARD_DAMAGE = 6.0F;
    private static final float GREEN_CARD_DAMAGE = 8.0F;

    // Caps the BLUE chain stage and how many lightning bolts (RED) or archers
    // (BLACK) a single punch can summon.
    private static final int MAX_PUNCH_STACKS = 5;

    // BLACK card punches cap on how many Card Archers one player can have nearby
    // at once (checked before summoning so we never exceed this).
    private static final int MAX_CARD_ARCHERS = 5;

    // GREEN / WHITE effects apply (or affect) entities within this radius of the
    // punch target.
    private static final double AOE_RADIUS = 4.0;

    /**
     * Keys on the stack's own tag: Color holds the current id, CardsThrown collects thrown cards
     * until a punch writes it back to 0, and BlueChain is only ever incremented, with throwCards
     * turning it into a stage by modulo.
     */
    private static final String TAG_COLOR = "Color";
    private static final String TAG_CARDS_THROWN = "CardsThrown";
    private static final String TAG_BLUE_CHAIN = "BlueChain";

    /**
     * Fixed UUID, so each constructor call builds a modifier with the same identity.
     */
    private static final UUID ATTACK_DAMAGE_MODIFIER = UUID.fromString("6cd8fc86-5e6c-4d3b-9c3a-52506cf24a8d");

    /**
     * Built once in the constructor and immutable; m_7167_ returns this same instance for the main
     * hand.
     */
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public Rwbym52PickupItem(Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Adds 2.0 by ADDITION to Attributes.f_22281_, the same attribute triggerWhite reads to
        // size the attacker's heal.
        builder.put(Attributes.f_22281_, new AttributeModifier(
                ATTACK_DAMAGE_MODIFIER,
                "Weapon modifier",
                2.0,
                AttributeModifier.Operation.ADDITION
        ));
        this.defaultModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only EquipmentSlot.MAINHAND gets the bonus; every other slot falls through to the base
        // Item result.
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // This branch only changes color, so cycling spawns no cards and leaves CardsThrown
        // untouched.
        if (player.m_6144_()) {
            if (!level.m_5776_()) {
                cycleColor(stack, player);
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // Card spawning and tag updates happen only when level.m_5776_() is false.
        if (!level.m_5776_()) {
            throwCards(level, player, stack, hand);
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private void cycleColor(ItemStack stack, Player player) {
        CompoundTag tag = stack.m_41784_();
        // A stored 4 (BLACK) becomes (4 + 1) % 5 = 0, so the cycle returns to RED.
        int next = (tag.m_128451_(TAG_COLOR) + 1) % COLOR_COUNT;
        tag.m_128405_(TAG_COLOR, next);

        player.m_5661_(Component.m_237113_("52 Pickup: " + colorName(next)), true);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 0.7F, 1.2F);
    }

    private void throwCards(Level level, Player player, ItemStack stack, InteractionHand hand) {
        CompoundTag tag = stack.m_41784_();
        int color = getColor(stack);

        // RED is the only color that throws more than one card: it spreads the
        // bundle into two cards instead of one.
        int count = color == COLOR_RED ? 2 : 1;
        // GREEN cards carry 8.0, every other color 6.0; the value goes into each
        // CardProjectileEntity.
        float damage = color == COLOR_GREEN ? GREEN_CARD_DAMAGE : BASE_CARD_DAMAGE;

        // BLUE chain stage cycles from 1 to MAX_PUNCH_STACKS with each blue throw.
        int blueStage = (tag.m_128451_(TAG_BLUE_CHAIN) % MAX_PUNCH_STACKS) + 1;

        // Display stack for the projectiles, tagged with the card color.
        ItemStack display = new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("entitycard").get());
        // The display stack carries the color under the same Color key the weapon itself uses.
        display.m_41784_().m_128405_(TAG_COLOR, color);

        // All cards from one throw share the display stack, damage, color and blueStage.
        for (int i = 0; i < count; i++) {
            CardProjectileEntity card = new CardProjectileEntity(level, player, display, damage, color, blueStage);
            // With two cards, i = 0 gives (0 - 0.5) * 6 = -3 and i = 1 gives +3, so the pair is
            // split 6 apart around the player.m_146908_() value; a single card gets no offset.
            float spread = count > 1 ? (i - (count - 1) / 2.0F) * 6.0F : 0.0F;
            card.m_37251_(player, player.m_146909_(), player.m_146908_() + spread, 0.0F, 1.5F, 1.0F);
            level.m_7967_(card);
        }

        // Counts cards, not throws: three RED throws add 6, which a later punch caps at
        // MAX_PUNCH_STACKS for bolts.
        tag.m_128405_(TAG_CARDS_THROWN, tag.m_128451_(TAG_CARDS_THROWN) + count);
        // BlueChain rises only after the cards are built, so this throw used the old value:
        // counter 0 gave stage 1, 4 gave 5, and 5 wraps back to stage 1.
        if (color == COLOR_BLUE) {
            tag.m_128405_(TAG_BLUE_CHAIN, tag.m_128451_(TAG_BLUE_CHAIN) + 1);
        }

        stack.m_41622_(1, player, p -> p.m_21190_(hand));

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12473_, SoundSource.PLAYERS, 0.5F,
                0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Everything here runs only when the attacker's level reports m_5776_() false; the method
        // returns true either way.
        if (!attacker.m_9236_().m_5776_()) {
            CompoundTag tag = stack.m_41784_();
            int cardsThrown = tag.m_128451_(TAG_CARDS_THROWN);
            int color = getColor(stack);

            // With no thrown cards nothing triggers, but the count is still written back as 0 and
            // m_41622_ still runs.
            if (cardsThrown > 0) {
                triggerPunchEffect(color, cardsThrown, target, attacker);
            }

            // The reset also applies to BLUE, whose punch does nothing, so a hit spends blue cards
            // without a punch effect.
            tag.m_128405_(TAG_CARDS_THROWN, 0);
            stack.m_41622_(1, attacker, p -> p.m_21166_(EquipmentSlot.MAINHAND));
        }

        return true;
    }

    /**
     * Air punch: triggers the current color's punch effect with the punching
     * player as both target and attacker, then resets the thrown-card count.
     */
    public void handleAirPunch(ItemStack stack, Player player) {
        // With the player as both target and attacker, RED bolts and GREEN effects centre on the
        // player, WHITE heals the player while its filter leaves them out of Regeneration, and
        // BLACK summons beside them; unlike m_7579_ this path never calls m_41622_.
        if (player.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag tag = stack.m_41784_();
        int cardsThrown = tag.m_128451_(TAG_CARDS_THROWN);
        int color = getColor(stack);

        if (cardsThrown > 0) {
            triggerPunchEffect(color, cardsThrown, player, player);
        }

        tag.m_128405_(TAG_CARDS_THROWN, 0);
    }

    /**
     * Ids outside 0 to 4 match no case and do nothing, even though colorName would label them Red.
     */
    private void triggerPunchEffect(int color, int cardsThrown, LivingEntity target, LivingEntity attacker) {
        switch (color) {
            case COLOR_RED -> triggerRed(cardsThrown, target);
            case COLOR_WHITE -> triggerWhite(cardsThrown, target, attacker);
            case COLOR_GREEN -> triggerGreen(cardsThrown, target);
            case COLOR_BLACK -> triggerBlack(cardsThrown, target, attacker);
            // COLOR_BLUE has no punch effect.
            case COLOR_BLUE -> { }
        }
    }

    private void triggerRed(int cardsThrown, LivingEntity target) {
        // Bolts need a ServerLevel; in any other level the punch does nothing.
        if (!(target.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Example: 7 cards give min(7, 5) = 5 bolts; 1 card gives 1.
        int bolts = Math.min(cardsThrown, MAX_PUNCH_STACKS);
        for (int i = 0; i < bolts; i++) {
            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
            // A null from m_20615_ skips that bolt, so fewer than bolts may appear.
            if (lightning != null) {
                // Each horizontal offset is (m_188500_() - 0.5) * 3, scattering bolts around the
                // target while the middle coordinate stays the target's.
                double offsetX = (serverLevel.m_213780_().m_188500_() - 0.5D) * 3.0D;
                double offsetZ = (serverLevel.m_213780_().m_188500_() - 0.5D) * 3.0D;
                lightning.m_6027_(target.m_20185_() + offsetX, target.m_20186_(), target.m_20189_() + offsetZ);
                serverLevel.m_7967_(lightning);
            }
        }
    }

    private void triggerWhite(int cardsThrown, LivingEntity target, LivingEntity attacker) {
        // Heals the attacker by their attack damage; cardsThrown only scales how
        // long the Regeneration buff lasts on others.
        AttributeInstance attackDamage = attacker.m_21051_(Attributes.f_22281_);
        // Falls back to 1.0 when the attacker has no instance of that attribute.
        double dealt = attackDamage != null ? attackDamage.m_22135_() : 1.0D;

        // Only Player attackers are healed; other attackers still grant the nearby Regeneration.
        if (attacker instanceof Player player) {
            player.m_5634_((float) dealt);
        }

        // Nearby living entities other than the attacker get Regeneration;
        // Grimm are skipped.
        int regenSeconds = Math.min(50, 10 * cardsThrown);
        // Duration grows 10 s per card up to 50: 3 cards give 30 s, or 600 after the * 20 below; 5
        // or more give 50 s.
        if (regenSeconds <= 0) {
            return;
        }

        // Only entities passing m_6084_() that are not the attacker are collected, so the target
        // itself is included and gets Regeneration.
        List<LivingEntity> nearby = target.m_9236_().m_6443_(LivingEntity.class,
                target.m_20191_().m_82400_(AOE_RADIUS),
                candidate -> candidate.m_6084_() && candidate != attacker);
        for (LivingEntity living : nearby) {
            if (living instanceof BasicGrimmEntity) {
                continue;
            }
            // Every recipient gets the same duration and amplifier 1.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19605_, regenSeconds * 20, 1));
        }
    }

    private void triggerGreen(int cardsThrown, LivingEntity target) {
        // Same 10 s per card and 50 s cap as WHITE.
        int seconds = Math.min(50, 10 * cardsThrown);
        if (seconds <= 0) {
            return;
        }

        // Unlike WHITE, this filter keeps the attacker, so an attacker inside the box receives
        // both effects too.
        List<LivingEntity> nearby = target.m_9236_().m_6443_(LivingEntity.class,
                target.m_20191_().m_82400_(AOE_RADIUS),
                LivingEntity::m_6084_);
        for (LivingEntity living : nearby) {
            if (living instanceof BasicGrimmEntity) {
                continue;
            }
            living.m_7292_(new MobEffectInstance(MobEffects.f_19600_, seconds * 20, 1));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19617_, seconds * 20, 1));
        }
    }

    private void triggerBlack(int cardsThrown, LivingEntity target, LivingEntity attacker) {
        // Archers are bound to a summoner, so only a Player attacker can summon them, and only
        // into a ServerLevel.
        if (!(attacker instanceof Player player) || !(target.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        int wanted = Math.min(cardsThrown, MAX_PUNCH_STACKS);
        // Counts this player's archers inside the player's box grown by 32; archers outside it do
        // not count toward the cap.
        long existing = serverLevel.m_6443_(CardArcherEntity.class,
                player.m_20191_().m_82400_(32.0D),
                archer -> player.equals(archer.getSummoner())).size();
        // Example: 4 cards with 3 archers already near give min(4, 5 - 3) = 2; with 5 or more
        // near, Math.max clamps to 0.
        int spawnCount = (int) Math.max(0, Math.min(wanted, MAX_CARD_ARCHERS - existing));
        for (int i = 0; i < spawnCount; i++) {
            CardArcherEntity archer = RWBYMEntityTypes.CARD_ARCHER.get().m_20615_(serverLevel);
            if (archer != null) {
                double offsetX = (serverLevel.m_213780_().m_188500_() - 0.5D) * 3.0D;
                double offsetZ = (serverLevel.m_213780_().m_188500_() - 0.5D) * 3.0D;
                // Archers get the same scatter as RED's bolts and take the player's m_146908_()
                // value; setSummoner lets the count above find them on later punches.
                archer.m_7678_(player.m_20185_() + offsetX, player.m_20186_(), player.m_20189_() + offsetZ,
                        player.m_146908_(), 0.0F);
                archer.setSummoner(player);
                serverLevel.m_7967_(archer);
            }
        }
    }

    public static int getColor(ItemStack stack) {
        // A stack without a tag reads as RED, matching the default of colorName and colorTint.
        return stack.m_41782_() ? stack.m_41784_().m_128451_(TAG_COLOR) : COLOR_RED;
    }

    public static String colorName(int color) {
        // Any id outside 1 to 4, negatives included, is labelled Red.
        return switch (color) {
            case COLOR_WHITE -> "White";
            case COLOR_GREEN -> "Green";
            case COLOR_BLUE -> "Blue";
            case COLOR_BLACK -> "Black";
            default -> "Red";
        };
    }

    /** Kart rengine karşılık gelen tint rengi. */
    public static int colorTint(int color) {
        // Unknown ids fall back to the red tint, the same default as colorName.
        return switch (color) {
            case COLOR_WHITE -> 0xF5F5F0;   // Bulutsu beyaz
            case COLOR_GREEN -> 0x46BE5A;   // Canlı yeşil
            case COLOR_BLUE -> 0x3CBEC3;   // Soğuk mavi
            case COLOR_BLACK -> 0x3A2E45;   // Koyu gri/siyah
            default -> 0xC33A3A;   // Alev kırmızı
        };
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }
}
