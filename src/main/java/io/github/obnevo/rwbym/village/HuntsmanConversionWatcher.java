package io.github.obnevo.rwbym.village;

import io.github.obnevo.rwbym.entity.HuntsmanEntity;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMVillagerProfessions;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Periodic tick-poll that handles:
 *
 * <ol>
 *   <li><strong>Villager -> Huntsman conversion.</strong> Every
 *       {@link #SCAN_INTERVAL_TICKS} ticks, every loaded server level is
 *       scanned for vanilla villagers whose profession is the Huntsman
 *       profession. Each match is converted into a {@link HuntsmanEntity},
 *       with the converted entity's {@code weaponCratePos} pointing at the
 *       villager's job site, or at its current position if it has none.
 *
 *   <li><strong>Crate-break cleanup.</strong> If a {@code weaponcrate} block
 *       is broken out from under a HuntsmanEntity, that entity reverts back
 *       to a vanilla villager.
 * </ol>
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HuntsmanConversionWatcher {

    /**
     * At 20 ticks per second this scans about once per second.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;

    /**
     * Shared across all levels and advanced once per server tick.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Without this filter the counter would advance on both tick phases.
        if (event.phase != TickEvent.Phase.END) return;
        if (++tickCounter < SCAN_INTERVAL_TICKS) return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Null when no server is running.
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            // Direction 1: villager -> huntsman upgrade.
            for (Villager villager : level.m_143280_(EntityType.f_20492_, LivingEntity::m_6084_)) {
                // Reference comparison against the registered profession instance.
                if (villager.m_7141_().m_35571_() == RWBYMVillagerProfessions.HUNTSMAN.get()) {
                    convert(level, villager);
                }
            }

            // Direction 2: huntsman -> villager if its tracked crate was broken.
            for (HuntsmanEntity huntsman : level.m_143280_(RWBYMEntityTypes.HUNTSMAN.get(), LivingEntity::m_6084_)) {
                // Null means no crate was recorded, and such a huntsman is never reverted.
                BlockPos crate = huntsman.getWeaponCratePos();
                if (crate == null) continue; // no crate recorded
                if (!isWeaponCrate(level, crate)) {
                    revert(level, huntsman);
                }
            }
        }
    }

    /**
     * The crate position is read from the villager's brain before conversion.
     */
    private static void convert(ServerLevel level, Villager villager) {
        // Capture the crate position from the villager's job site before
        // converting it.
        Optional<GlobalPos> jobSite = villager.m_6274_().m_21952_(MemoryModuleType.f_26360_);
        // Falls back to the villager's own block when it has no job site, and that block then has
        // to be a weapon crate or the next scan reverts it.
        BlockPos cratePos = jobSite.map(GlobalPos::m_122646_).orElse(villager.m_20183_());

        HuntsmanEntity huntsman = villager.m_21406_(RWBYMEntityTypes.HUNTSMAN.get(), false);
        // On a failed conversion no crate is recorded and no effects play.
        if (huntsman == null) return; // conversion failed

        huntsman.setWeaponCratePos(cratePos);

        level.m_6263_(null, huntsman.m_20185_(), huntsman.m_20186_(), huntsman.m_20189_(),
                SoundEvents.f_12510_, SoundSource.NEUTRAL, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123748_,
                huntsman.m_20185_(), huntsman.m_20186_() + 1.0, huntsman.m_20189_(),
                12, 0.5, 0.5, 0.5, 0.0);
    }

    private static void revert(ServerLevel level, HuntsmanEntity huntsman) {
        // Captured before conversion so the effects play at the huntsman's last position.
        double x = huntsman.m_20185_(), y = huntsman.m_20186_(), z = huntsman.m_20189_();
        // Equipment is not carried over. Sound and particles play only if the new villager was
        // created.
        Villager restored = huntsman.m_21406_(EntityType.f_20492_, false);
        if (restored != null) {
            level.m_6263_(null, x, y, z,
                    SoundEvents.f_12507_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            level.m_8767_(ParticleTypes.f_123759_,
                    x, y + 1.0, z,
                    12, 0.5, 0.5, 0.5, 0.02);
        }
    }

    /**
     * If no "weaponcrate" block is registered this returns false, so every huntsman with a
     * recorded crate reverts.
     */
    private static boolean isWeaponCrate(ServerLevel level, BlockPos pos) {
        return RWBYMBlocks.BLOCKS_BY_NAME.containsKey("weaponcrate")
                && level.m_8055_(pos).m_60713_(RWBYMBlocks.BLOCKS_BY_NAME.get("weaponcrate").get());
    }

    private HuntsmanConversionWatcher() {}
}
