package io.github.obnevo.rwbym.village;

import io.github.obnevo.rwbym.entity.RWBYMMerchantEntity;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMVillagerProfessions;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Symmetric to {@link HuntsmanConversionWatcher} but for the Dust Merchant
 * (dust stall). The Dust Merchant has no weapon crate; it is anchored to a
 * dust stall block instead.
 *
 * <p><strong>Every {@link #SCAN_INTERVAL_TICKS} ticks, per loaded level:</strong>
 *
 * <ol>
 *   <li><strong>Villager -> merchant.</strong> Any villager whose profession
 *       is the Dust Merchant profession is converted to a randomly chosen
 *       {@link RWBYMMerchantEntity} tier, restricted to its current position.
 *
 *   <li><strong>Merchant -> villager.</strong> Any restricted Dust Merchant
 *       whose restriction center is no longer a dust stall block is reverted
 *       back into a vanilla villager.
 *
 *   <li><strong>Stall recruitment.</strong> Every
 *       {@link RWBYMVillagerProfessions#DUST_STALL_POI} within
 *       {@link #STALL_SEARCH_RADIUS} of a player that no merchant is anchored
 *       to is staffed by converting the nearest adult, profession-less
 *       villager within {@link #RECRUIT_RADIUS}.
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DustMerchantConversionWatcher {

    /**
     * Scans run once per this many server ticks, so at the normal 20 ticks per second a new Dust
     * Merchant villager is converted within about one second.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * Radius handed to the restriction call at conversion, so each merchant stays within one block
     * of the position it was converted at.
     */
    private static final int RESTRICT_RADIUS = 1;
    /** How far from a player to consider an unstaffed stall worth staffing. */
    private static final int STALL_SEARCH_RADIUS = 64;
    /** How far from a stall a candidate villager may be and still be taken on. */
    private static final int RECRUIT_RADIUS = 12;

    /** Every Dust Merchant tier registration. Order doesn't matter. */
    @SuppressWarnings("unchecked")
    private static final RegistryObject<EntityType<RWBYMMerchantEntity>>[] DUST_MERCHANT_TYPES =
            new RegistryObject[] {
                    RWBYMEntityTypes.DUST_MERCHANT_1,
                    RWBYMEntityTypes.DUST_MERCHANT_2,
                    RWBYMEntityTypes.DUST_MERCHANT_3,
                    RWBYMEntityTypes.DUST_MERCHANT_4,
                    RWBYMEntityTypes.DUST_MERCHANT_5
            };

    /**
     * Shared across all levels and advanced once per server tick, not once per level.
     */
    private static int tickCounter = 0;

    /**
     * Each pass runs in a fixed order: conversion, then revert, then recruitment. A villager
     * converted in step 1 at its own position is checked against the stall block by step 2 in the
     * same pass, so one standing off a stall is reverted straight away.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire at START and END, so without this filter the counter would
        // advance twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // Pre-increment, so with an interval of 20 the scan runs on the 20th call, and the counter
        // then restarts from zero.
        if (++tickCounter < SCAN_INTERVAL_TICKS) return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The hook can return null when no server is running, and then nothing is scanned.
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            // (1) villager -> merchant for villagers with the Dust Merchant
            //     profession.
            for (Villager villager : level.m_143280_(EntityType.f_20492_, LivingEntity::m_6084_)) {
                // Reference comparison, which relies on the registered profession being a single
                // shared instance.
                if (villager.m_7141_().m_35571_() == RWBYMVillagerProfessions.DUST_MERCHANT.get()) {
                    // The merchant is anchored at the villager's own block rather than a job site,
                    // so it stays only if that block is itself a dust stall.
                    convert(level, villager, villager.m_20183_());
                }
            }

            // (2) anchored merchant -> villager when its stall is gone.
            for (RegistryObject<EntityType<RWBYMMerchantEntity>> typeRef : DUST_MERCHANT_TYPES) {
                // Each tier has its own entity type, so each tier list is fetched separately.
                for (RWBYMMerchantEntity merchant : level.m_143280_(typeRef.get(), LivingEntity::m_6084_)) {
                    // Only merchants with a restriction are checked; a merchant with none is never
                    // reverted here.
                    if (merchant.m_21536_()
                            && !isDustStall(level, merchant.m_21534_())) {
                        revert(level, merchant);
                    }
                }
            }

            // (3) for each player, find dust stalls that no merchant has
            //     claimed and staff them with a nearby villager.
            recruitUnstaffedStalls(level);
        }
    }

    // ─────────────────── Stall discovery / recruitment ───────────────────

    private static void recruitUnstaffedStalls(ServerLevel level) {
        // Ask the POI manager for every dust stall POI around each player and
        // try to staff each one.
        for (ServerPlayer player : level.m_6907_()) {
            // Occupancy ANY returns stalls whether or not a POI ticket is claimed, because
            // staffing is judged by merchant anchors in isStaffed, not by POI tickets. Two nearby
            // players can return the same stall, but after the first staffing isStaffed rejects
            // it.
            level.m_8904_()
                    .m_27138_(holder -> holder.m_203565_(RWBYMVillagerProfessions.DUST_STALL_POI.getKey()),
                            pos -> true,
                            player.m_20183_(),
                            STALL_SEARCH_RADIUS,
                            PoiManager.Occupancy.ANY)
                    .forEach(poiPos -> tryStaffStall(level, poiPos.m_7949_()));
        }
    }

    /**
     * Converts at most one villager per stall per call.
     */
    private static void tryStaffStall(ServerLevel level, BlockPos stallPos) {
        // Already anchored by some merchant? No-op.
        if (isStaffed(level, stallPos)) return;
        // Find nearest adult profession-less villager within RECRUIT_RADIUS.
        AABB box = new AABB(stallPos).m_82400_(RECRUIT_RADIUS);
        // Only live adults with no profession qualify; babies and employed villagers are never
        // taken.
        List<Villager> candidates = level.m_6443_(Villager.class, box, v ->
                v.m_6084_()
                        && !v.m_6162_()
                        && v.m_7141_().m_35571_() == VillagerProfession.f_35585_);
        // Distance is measured to the stall's block centre, for example (10.5, 64.5, -3.5) for the
        // block (10, 64, -3). An empty candidate list leaves the stall unstaffed until a later
        // scan.
        candidates.stream()
                .min(Comparator.comparingDouble(v -> v.m_20275_(
                        stallPos.m_123341_() + 0.5, stallPos.m_123342_() + 0.5, stallPos.m_123343_() + 0.5)))
                .ifPresent(villager -> convert(level, villager, stallPos));
    }

    /**
     * A stall counts as staffed only if a merchant's restriction center equals this exact
     * position, not just if a merchant stands nearby.
     */
    private static boolean isStaffed(ServerLevel level, BlockPos stallPos) {
        // Search box of 2 blocks around the stall, which covers a merchant kept within
        // RESTRICT_RADIUS of it.
        AABB box = new AABB(stallPos).m_82400_(2.0);
        for (RegistryObject<EntityType<RWBYMMerchantEntity>> typeRef : DUST_MERCHANT_TYPES) {
            for (RWBYMMerchantEntity merchant : level.m_142425_(typeRef.get(), box, LivingEntity::m_6084_)) {
                if (merchant.m_21536_() && merchant.m_21534_().equals(stallPos)) return true;
            }
        }
        return false;
    }

    // ─────────────────── Conversion ───────────────────

    private static void convert(ServerLevel level, Villager villager, BlockPos workplace) {
        // Tiers are picked uniformly at random, for example index 0 to 4 with five entries.
        RegistryObject<EntityType<RWBYMMerchantEntity>> chosenType =
                DUST_MERCHANT_TYPES[level.f_46441_.m_188503_(DUST_MERCHANT_TYPES.length)];
        // The second argument is false, so equipment is not carried over. A null result means the
        // conversion did not happen, and then no anchor, sound or particles follow.
        RWBYMMerchantEntity merchant = villager.m_21406_(chosenType.get(), false);
        if (merchant == null) return;
        // Restricting is also what marks the merchant as anchored for both the revert check and
        // isStaffed.
        merchant.m_21446_(workplace, RESTRICT_RADIUS);
        level.m_6263_(null, merchant.m_20185_(), merchant.m_20186_(), merchant.m_20189_(),
                SoundEvents.f_12572_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123748_,
                merchant.m_20185_(), merchant.m_20186_() + 1.0, merchant.m_20189_(),
                12, 0.5, 0.5, 0.5, 0.0);
    }

    /**
     * The position is read before conversion, so the effects play where the merchant stood.
     */
    private static void revert(ServerLevel level, RWBYMMerchantEntity merchant) {
        double x = merchant.m_20185_(), y = merchant.m_20186_(), z = merchant.m_20189_();
        Villager restored = merchant.m_21406_(EntityType.f_20492_, false);
        if (restored != null) {
            level.m_6263_(null, x, y, z, SoundEvents.f_12507_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            level.m_8767_(ParticleTypes.f_123759_,
                    x, y + 1.0, z,
                    12, 0.5, 0.5, 0.5, 0.02);
        }
    }

    /**
     * If no "duststall" block is registered this returns false, which makes every anchored
     * merchant revert on the next scan.
     */
    private static boolean isDustStall(ServerLevel level, BlockPos pos) {
        return RWBYMBlocks.BLOCKS_BY_NAME.containsKey("duststall")
                && level.m_8055_(pos).m_60713_(RWBYMBlocks.BLOCKS_BY_NAME.get("duststall").get());
    }

    private DustMerchantConversionWatcher() {}
}
