/*
 * Mutable record of one siege. GrimmSiegeManager creates it, keys it by owner id and updates it
 * each server tick until `finished` marks it for removal.
 */
package io.github.obnevo.rwbym.grimmsiege;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.Level;

/** Runtime state of one siege. Lives only in memory; sieges do not resume after a server restart. */
public final class GrimmSiege {
    public final UUID ownerId;
    public final ResourceKey<Level> dimension;
    public final BlockPos center;
    public final int totalWaves;
    public final ServerBossEvent bossEvent;
    /**
     * UUIDs of the current wave's spawned mobs. Entries are pruned as mobs die, and the set is
     * cleared when the next wave spawns.
     */
    public final Set<UUID> waveEntities = new HashSet<>();

    public int currentWave;
    /**
     * Number of mobs actually spawned this wave, used as the denominator of the bar's progress
     * fraction.
     */
    public int waveTotal;
    /**
     * Tick countdown that only runs once a wave is fully cleared.
     */
    public int waveDelay;
    public int emptyTicks;
    public boolean finished;

    public GrimmSiege(UUID ownerId, ResourceKey<Level> dimension, BlockPos center, int totalWaves) {
        this.ownerId = ownerId;
        this.dimension = dimension;
        this.center = center;
        this.totalWaves = totalWaves;
        this.bossEvent = new ServerBossEvent(Component.m_237113_("A Grimm Horde Approaches"),
                BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
    }
}
