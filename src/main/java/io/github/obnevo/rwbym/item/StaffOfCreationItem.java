/*
 * A staff weapon that pins, crushes and launches a target through one shared environmentalSlam
 * routine. A melee hit through m_7579_ runs the slam at no cost. m_7203_, when level.m_5776_() is
 * false, first checks the item cooldown, ray-casts up to 24 blocks for a living entity and takes
 * 15 aura from the AURA capability, then slams and starts a 40-tick cooldown. The slam places
 * temporary blocks through StaffOfCreationEvents, spawns a falling block above the target and
 * replaces its vertical velocity; the item also burns as fuel and leaves a new staff after
 * crafting.
 */
package io.github.obnevo.rwbym.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.registry.StaffOfCreationEvents;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class StaffOfCreationItem extends Item {
    // Fuel burn time in ticks.
    private static final int FUEL_BURN_TIME = 32000;

    /**
     * Handed to StaffOfCreationEvents.placeTemporary for each of the six trap blocks.
     */
    private static final int TRAP_DURATION_TICKS = 100;
    // How many blocks above the target the crushing block is spawned.
    private static final int CRUSH_FALL_HEIGHT = 6;
    /**
     * Passed with CRUSH_MAX_DAMAGE to the falling block's m_149656_.
     */
    private static final float CRUSH_DAMAGE_PER_DISTANCE = 2.0F;
    private static final int CRUSH_MAX_DAMAGE = 20;
    /**
     * Only the vertical velocity component is replaced; the other two are kept.
     */
    private static final double DROP_LAUNCH_VELOCITY = 1.1D;

    // Ranged slam: reach in blocks, aura cost and cooldown.
    private static final double RANGED_RANGE = 24.0D;
    private static final float RANGED_AURA_COST = 15.0F;
    private static final int RANGED_COOLDOWN_TICKS = 40;

    /**
     * Two fixed UUIDs keep the damage and speed modifiers apart from each other.
     */
    private static final UUID ATTACK_DAMAGE_MODIFIER = UUID.fromString("2f7c0c66-2e3a-4a2a-8b0a-4f1c9e6d7b3a");
    private static final UUID ATTACK_SPEED_MODIFIER = UUID.fromString("6a1f2b3c-9d4e-4f5a-8b6c-7d8e9f0a1b2c");

    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public StaffOfCreationItem(Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(
                ATTACK_DAMAGE_MODIFIER,
                "Weapon modifier",
                1.0,
                AttributeModifier.Operation.ADDITION
        ));
        // Subtracts 1.5 from Attributes.f_22283_ while the staff is in the main hand.
        builder.put(Attributes.f_22283_, new AttributeModifier(
                ATTACK_SPEED_MODIFIER,
                "Weapon modifier",
                -1.5,
                AttributeModifier.Operation.ADDITION
        ));
        this.defaultModifiers = builder.build();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? this.defaultModifiers : super.m_7167_(slot);
    }

    @Override
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
        // Returns 32000 for every recipe type, null included.
        return FUEL_BURN_TIME;
    }

    // Leaves a fresh staff behind when used in crafting or burned as fuel.
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    /**
     * Returns a new stack of this item, not a copy, so damage, enchantments or tag data on the
     * used staff are not carried over.
     */
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return new ItemStack(this);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Every server-side melee hit slams the target with no aura cost and no cooldown.
        if (!attacker.m_9236_().m_5776_() && attacker.m_9236_() instanceof ServerLevel serverLevel) {
            environmentalSlam(serverLevel, target);
        }
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When level.m_5776_() is true it reports success at once; the checks and aura charge
        // below run only otherwise.
        if (level.m_5776_()) {
            return InteractionResultHolder.m_19092_(stack, true);
        }

        // An active cooldown fails the use before any ray-cast or aura charge.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        LivingEntity target = raycastLookedAtEntity(player);
        // With no target, no aura is spent and no cooldown starts.
        if (target == null) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Yields false when the capability is absent or below 15: 14.9 aura fails, while exactly
        // 15 is taken and recharge is delayed by 20.
        boolean paid = player.getCapability(RWBYMCapabilities.AURA).map(aura -> {
            if (aura.getAmount() < RANGED_AURA_COST) {
                return false;
            }
            aura.useAura(RANGED_AURA_COST, false);
            aura.delayRecharge(20);
            return true;
        }).orElse(false);

        // A failed payment plays a sound and fails without a cooldown, so the player can try again
        // right away.
        if (!paid) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 0.6F);
            return InteractionResultHolder.m_19100_(stack);
        }

        // The cast relies on the earlier m_5776_() check having already returned for the other
        // side.
        environmentalSlam((ServerLevel) level, target);

        // The cooldown starts only after a paid slam.
        player.m_36335_().m_41524_(this, RANGED_COOLDOWN_TICKS);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 1.4F);
        return InteractionResultHolder.m_19092_(stack, false);
    }

    private void environmentalSlam(ServerLevel level, LivingEntity target) {
        // Trap and crush both read target.m_20183_() before dropTarget changes the velocity.
        trapTarget(level, target);
        crushTarget(level, target);
        dropTarget(target);
    }

    private void trapTarget(ServerLevel level, LivingEntity target) {
        // Six positions get webState: the feet, feetPos.m_7494_(), and the four from the array
        // below, each for TRAP_DURATION_TICKS.
        BlockPos feetPos = target.m_20183_();
        BlockState webState = Blocks.f_50033_.m_49966_();
        StaffOfCreationEvents.placeTemporary(level, feetPos, webState, TRAP_DURATION_TICKS);
        StaffOfCreationEvents.placeTemporary(level, feetPos.m_7494_(), webState, TRAP_DURATION_TICKS);

        for (BlockPos side : new BlockPos[]{feetPos.m_122012_(), feetPos.m_122019_(), feetPos.m_122029_(), feetPos.m_122024_()}) {
            StaffOfCreationEvents.placeTemporary(level, side, webState, TRAP_DURATION_TICKS);
        }
    }

    // Drops a damaging falling block onto the target if the spawn spot is free.
    private void crushTarget(ServerLevel level, LivingEntity target) {
        // If the block state six up is not m_60795_(), only the crush is skipped; trap and launch
        // still run.
        BlockPos spawnPos = target.m_20183_().m_6630_(CRUSH_FALL_HEIGHT);
        if (!level.m_8055_(spawnPos).m_60795_()) {
            return;
        }

        FallingBlockEntity fallingBlock = FallingBlockEntity.m_201971_(level, spawnPos, Blocks.f_50069_.m_49966_());
        fallingBlock.m_149656_(CRUSH_DAMAGE_PER_DISTANCE, CRUSH_MAX_DAMAGE);
    }

    private void dropTarget(LivingEntity target) {
        // Launches the target upward so it falls back down; marking it hurt
        // syncs the new velocity to the client.
        target.m_20334_(target.m_20184_().f_82479_, DROP_LAUNCH_VELOCITY, target.m_20184_().f_82481_);
        target.f_19864_ = true;
    }

    private static LivingEntity raycastLookedAtEntity(Player player) {
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 intendedEnd = eyePos.m_82549_(lookVec.m_82490_(RANGED_RANGE));

        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
                eyePos, intendedEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player
        ));
        // A block hit shortens the ray to its hit point, so entities behind a wall are not picked;
        // a miss keeps the full 24-block end.
        Vec3 effectiveEnd = blockHit.m_6662_() == HitResult.Type.MISS ? intendedEnd : blockHit.m_82450_();

        // The player's box stretched along the ray and grown by 1 bounds the candidates tested
        // against the segment.
        AABB searchBox = player.m_20191_().m_82369_(effectiveEnd.m_82546_(eyePos)).m_82400_(1.0D);
        // The filter accepts only other living entities for which m_6084_() holds and m_5833_()
        // does not.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(player.m_9236_(), player, eyePos, effectiveEnd, searchBox,
                entity -> entity instanceof LivingEntity living && entity != player && living.m_6084_() && !living.m_5833_());

        // Null covers both nothing on the ray and a hit that is not a LivingEntity.
        if (entityHit == null || !(entityHit.m_82443_() instanceof LivingEntity living)) {
            return null;
        }
        return living;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return RWBYMFoil.shouldGlint(stack);
    }
}
