/*
 * Each server tick, at the END phase, every online player first gains exposure from nearby Apathy
 * entities, which grants or raises Aura of Malevolence. The player is then checked for standing
 * among villagers while that effect is active. Exposure is kept in the player's persistent data
 * under a nested tag, so it lasts between ticks and is only reset when a siege starts. A
 * settlement hit strips the effect and asks GrimmSiegeManager for a siege of amplifier plus one
 * waves. The manager's own tick runs after all players.
 */
package io.github.obnevo.rwbym.grimmsiege;

import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMMobEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Wires the siege system into gameplay:
 * <ul>
 *   <li>Player Malevolence tracking + promotion to Aura of Malevolence while near Apathies.</li>
 *   <li>Settlement entry (a Villager settlement triggers when the malevolent
 *       player approaches one) launches a Grimm siege.</li>
 * </ul>
 * Per-siege state (boss bars, wave spawning) lives in {@link GrimmSiegeManager}.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GrimmSiegeEvents {
    private static final String DATA_KEY = "rwbym.grimmSiege";
    private static final String EXPOSURE_KEY = "ApathyExposure";

    // Apathy-exposure constants.
    private static final double APATHY_EXPOSURE_RADIUS = 16.0D;
    /** Points of exposure needed per amplifier level. */
    private static final int EXPOSURE_PER_LEVEL = 200;

    // Settlement-entry constants.
    private static final double SETTLEMENT_RADIUS = 40.0D;
    private static final int SETTLEMENT_MIN_VILLAGERS = 3;

    /** Duration of the applied Aura of Malevolence effect. */
    private static final int MALEVOLENCE_DURATION = 20 * 60 * 100;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        // Exposure runs before the settlement check, so an effect granted this tick can trigger a
        // siege on the same tick.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            tickApathyExposure(player);
            tickSettlementEntry(player);
        }
        GrimmSiegeManager.tickAll(server);
    }

    private static void tickApathyExposure(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        List<Entity> nearbyApathies = level.m_6443_(
                Entity.class,
                player.m_20191_().m_82400_(APATHY_EXPOSURE_RADIUS),
                entity -> entity.m_6095_() == RWBYMEntityTypes.APATHY.get());

        CompoundTag data = player.getPersistentData().m_128469_(DATA_KEY);
        int exposure = data.m_128451_(EXPOSURE_KEY);

        // With no Apathy in range the stored exposure is left as it is, so it never decays between
        // visits.
        if (nearbyApathies.isEmpty()) {
            return;
        }

        // Each tick near an Apathy ticks up exposure; cap so amplifiers don't run away.
        exposure = Math.min(exposure + Math.min(nearbyApathies.size(), 3), EXPOSURE_PER_LEVEL * 5);
        data.m_128405_(EXPOSURE_KEY, exposure);
        player.getPersistentData().m_128365_(DATA_KEY, data);

        // Integer division maps exposure to amplifiers 0..4: 450 gives 2, the 1000 cap gives 4,
        // and even 1 point grants amplifier 0.
        int desiredAmplifier = Math.min(4, exposure / EXPOSURE_PER_LEVEL);
        applyOrRaiseMalevolence(player, desiredAmplifier);
    }

    private static void tickSettlementEntry(ServerPlayer player) {
        // Only relevant while the Aura is active.
        MobEffectInstance malevolence = player.m_21124_(
                RWBYMMobEffects.AURA_OF_MALEVOLENCE.get());
        // At most one siege per owner. The effect instance is held because its amplifier is still
        // read after the effect is removed below.
        if (malevolence == null || GrimmSiegeManager.hasActiveSiege(player)) {
            return;
        }

        ServerLevel level = player.m_284548_();
        List<Villager> nearbyVillagers = level.m_45976_(Villager.class,
                player.m_20191_().m_82400_(SETTLEMENT_RADIUS));
        // Villagers are counted in the player's box grown by 40 blocks on each side, so the area
        // is a cube rather than a sphere.
        if (nearbyVillagers.size() < SETTLEMENT_MIN_VILLAGERS) {
            return;
        }

        // Trigger a siege at the centroid of the village.
        Vec3 center = centroid(nearbyVillagers);
        BlockPos blockPos = BlockPos.m_274561_(center.f_82479_, center.f_82480_, center.f_82481_);
        player.m_21195_(RWBYMMobEffects.AURA_OF_MALEVOLENCE.get());

        CompoundTag data = player.getPersistentData().m_128469_(DATA_KEY);
        data.m_128405_(EXPOSURE_KEY, 0);
        player.getPersistentData().m_128365_(DATA_KEY, data);

        // Siege level is amplifier plus one, so amplifier 2 asks for 3 waves. startSiege clamps
        // this to the wave table.
        GrimmSiegeManager.startSiege(player, level, blockPos, malevolence.m_19564_() + 1);
    }

    /**
     * Precondition: the list is non-empty, which the caller's minimum of three villagers
     * guarantees.
     */
    private static Vec3 centroid(List<Villager> villagers) {
        double x = 0.0D;
        double y = 0.0D;
        double z = 0.0D;
        for (Villager villager : villagers) {
            x += villager.m_20185_();
            y += villager.m_20186_();
            z += villager.m_20189_();
        }
        int n = villagers.size();
        return new Vec3(x / n, y / n, z / n);
    }

    private static void applyOrRaiseMalevolence(Player player, int amplifier) {
        MobEffectInstance current = player.m_21124_(
                RWBYMMobEffects.AURA_OF_MALEVOLENCE.get());
        // Only raises: an equal or stronger existing effect is left running with its remaining
        // time.
        if (current != null && current.m_19564_() >= amplifier) {
            return;
        }
        player.m_7292_(new MobEffectInstance(
                RWBYMMobEffects.AURA_OF_MALEVOLENCE.get(),
                MALEVOLENCE_DURATION, amplifier, false, true, true));
    }

    private GrimmSiegeEvents() {
    }
}
