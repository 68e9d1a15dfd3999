/*
 * Sieges sit in a static map keyed by owner UUID, so each player has at most one. startSiege
 * registers a siege, shows its boss bar to the owner and spawns the first wave at once. tickAll
 * then advances every siege each server tick: it updates bar membership, checks for abandonment,
 * prunes dead mobs and spawns the next wave after a delay once the current one is cleared. A siege
 * ends in victory when its last wave is cleared, or in abandonment when nobody stays near it.
 */
package io.github.obnevo.rwbym.grimmsiege;

import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMMobEffects;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

/**
 * Runs Grimm sieges: spawns escalating waves of BasicGrimm at a point, drives a
 * scaling boss bar, and grants the Maiden's Resonance effect on a victory of at least three waves.
 */
public final class GrimmSiegeManager {
    /** Mob types per wave; spawns cycle through each list in order. */
    private static final List<List<RegistryObject<EntityType<BasicGrimmEntity>>>> WAVES = List.of(
            List.of(RWBYMEntityTypes.BEOWOLF, RWBYMEntityTypes.CREEP),
            List.of(RWBYMEntityTypes.BEOWOLF, RWBYMEntityTypes.BOARBATUSK, RWBYMEntityTypes.NEVERMORE),
            List.of(RWBYMEntityTypes.LANCER, RWBYMEntityTypes.DEATHSTALKER, RWBYMEntityTypes.URSA_MAJOR),
            List.of(RWBYMEntityTypes.QUEEN_LANCER, RWBYMEntityTypes.NUCKLEEVE, RWBYMEntityTypes.GOLIATH),
            List.of(RWBYMEntityTypes.WYVERN));

    /**
     * Counts for waves 1 to 4. Wave 5 instead scales with nearby players in spawnWave, so the
     * table has no fifth entry.
     */
    private static final int[] WAVE_COUNTS = {6, 8, 10, 12};

    /**
     * 15 seconds and 30 seconds at 20 ticks per second: 300 and 600 ticks.
     */
    private static final int WAVE_DELAY_TICKS = 15 * 20;
    private static final int ABANDON_TICKS = 30 * 20;

    private static final double SPAWN_MIN_RADIUS = 20.0D;
    private static final double SPAWN_MAX_RADIUS = 64.0D;
    /**
     * Kept squared so it compares directly with squared distance: 96 blocks gives 9216.
     */
    private static final double BOSS_BAR_RANGE_SQ = 96.0D * 96.0D;

    private static final TextColor TITLE_COLOR = TextColor.m_131266_(0x330011);

    private static final Map<UUID, GrimmSiege> ACTIVE = new HashMap<>();

    private GrimmSiegeManager() {
    }

    public static boolean hasActiveSiege(ServerPlayer player) {
        return ACTIVE.containsKey(player.m_20148_());
    }

    /** Starts a siege for the given player at a center position. */
    public static void startSiege(ServerPlayer owner, ServerLevel level, BlockPos center, int siegeLevel) {
        if (hasActiveSiege(owner)) {
            return;
        }

        // Clamped to 1..5, the size of WAVES. Because currentWave never exceeds totalWaves, this
        // also keeps the WAVES and WAVE_COUNTS indices in range.
        int waves = Mth.m_14045_(siegeLevel, 1, WAVES.size());
        GrimmSiege siege = new GrimmSiege(owner.m_20148_(), level.m_46472_(), center, waves);
        ACTIVE.put(owner.m_20148_(), siege);

        siege.bossEvent.m_6543_(owner);
        level.m_5594_(null, center, SoundEvents.f_12355_.m_203334_(), SoundSource.HOSTILE, 2.0F, 1.0F);

        // The first wave spawns immediately, while later waves wait WAVE_DELAY_TICKS after the
        // previous wave is cleared.
        spawnWave(level, siege);
    }

    /** Called from {@link net.minecraftforge.event.TickEvent.ServerTickEvent}. */
    public static void tickAll(MinecraftServer server) {
        if (ACTIVE.isEmpty()) {
            return;
        }
        // An explicit iterator lets finished sieges be removed during the loop without a
        // concurrent-modification error.
        Iterator<GrimmSiege> iterator = ACTIVE.values().iterator();
        while (iterator.hasNext()) {
            GrimmSiege siege = iterator.next();
            ServerLevel level = server.m_129880_(siege.dimension);
            // A siege whose dimension cannot be found is dropped without victory or reward.
            if (level == null) {
                siege.bossEvent.m_7706_();
                iterator.remove();
                continue;
            }
            tickSiege(server, level, siege);
            if (siege.finished) {
                siege.bossEvent.m_7706_();
                iterator.remove();
            }
        }
    }

    private static void tickSiege(MinecraftServer server, ServerLevel level, GrimmSiege siege) {
        updateBossBarMembership(level, siege);

        // Abandonment: if no siege members stick around, end the siege.
        if (siege.bossEvent.m_8324_().isEmpty()) {
            siege.emptyTicks++;
            if (siege.emptyTicks > ABANDON_TICKS) {
                concludeSiege(server, siege, false);
                return;
            }
        } else {
            siege.emptyTicks = 0;
        }

        // Drop dead wave members.
        siege.waveEntities.removeIf(uuid -> {
            Entity e = level.m_8791_(uuid);
            return e == null || !e.m_6084_();
        });

        if (!siege.waveEntities.isEmpty()) {
            // The bar shows the remaining fraction: 4 of 10 mobs left gives 0.4.
            siege.bossEvent.m_142711_(siege.waveTotal == 0
                    ? 1.0F
                    : Mth.m_14036_((float) siege.waveEntities.size() / siege.waveTotal, 0F, 1F));
            return;
        }

        // Reached only after the wave is emptied, so the last wave must be killed off before
        // victory.
        if (siege.currentWave >= siege.totalWaves) {
            concludeSiege(server, siege, true);
            return;
        }

        // waveDelay is set at spawn but only counts down here, once the wave is empty. A wave
        // whose spawns all failed starts this countdown on its next tick.
        if (siege.waveDelay > 0) {
            siege.waveDelay--;
            return;
        }

        spawnWave(level, siege);
    }

    private static void spawnWave(ServerLevel level, GrimmSiege siege) {
        siege.currentWave++;
        // currentWave is incremented first, so it is 1-based here and the pool index is
        // currentWave - 1.
        List<RegistryObject<EntityType<BasicGrimmEntity>>> pool = WAVES.get(siege.currentWave - 1);
        int count;
        // Only a five-wave siege reaches this branch. The count is the number of players within 64
        // blocks, clamped to 1..3.
        if (siege.currentWave == WAVES.size()) {
            // Final wave scales with the number of players in range.
            int playerCount = level.m_45976_(ServerPlayer.class, boxAround(siege.center, 64.0D)).size();
            count = Mth.m_14045_(playerCount, 1, 3);
        } else {
            count = WAVE_COUNTS[siege.currentWave - 1];
        }

        siege.waveEntities.clear();
        siege.waveTotal = 0;
        siege.waveDelay = WAVE_DELAY_TICKS;

        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            // Types are taken round-robin: wave 2 with 8 mobs over three types spawns Beowolf,
            // Boarbatusk, Nevermore, then repeats, ending on Boarbatusk.
            RegistryObject<EntityType<BasicGrimmEntity>> chosen = pool.get(i % pool.size());
            BlockPos spawnPos = findSpawnPos(level, siege.center, random);
            // A mob with no spawn spot is skipped rather than retried, so waveTotal counts only
            // mobs actually added.
            if (spawnPos == null) {
                continue;
            }
            BasicGrimmEntity grimm = chosen.get().m_20615_(level);
            if (grimm == null) {
                continue;
            }
            grimm.m_20035_(spawnPos, random.m_188501_() * 360.0F, 0.0F);
            grimm.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
            // Registered at priority 0, the most urgent slot, so this targeting goal is checked
            // ahead of the mob's own.
            grimm.f_21346_.m_25352_(0, new NearestThreatGoal(grimm, 48.0D));
            level.m_7967_(grimm);
            siege.waveEntities.add(grimm.m_20148_());
            siege.waveTotal++;
        }

        siege.bossEvent.m_6456_(waveTitle(siege));
        siege.bossEvent.m_142711_(1.0F);
        level.m_8767_(ParticleTypes.f_123746_, siege.center.m_123341_(),
                siege.center.m_123342_() + 1.0D, siege.center.m_123343_(), 40, 3.0D, 1.0D, 3.0D, 0.05D);
    }

    private static BlockPos findSpawnPos(ServerLevel level, BlockPos center, RandomSource random) {
        // Tries up to 12 random points on a ring 20 to 64 blocks from the center, each placed at
        // the heightmap top of its column. Returns null when no attempt passes both block-state
        // checks.
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = SPAWN_MIN_RADIUS + random.m_188500_() * (SPAWN_MAX_RADIUS - SPAWN_MIN_RADIUS);
            int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
            int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
                return pos;
            }
        }
        return null;
    }

    private static void updateBossBarMembership(ServerLevel level, GrimmSiege siege) {
        double cx = siege.center.m_123341_() + 0.5D;
        double cy = siege.center.m_123342_() + 0.5D;
        double cz = siege.center.m_123343_() + 0.5D;

        // Only players in the siege's own level are examined. Those within 96 blocks of the
        // block's center are added, and those in this level beyond that distance are removed.
        for (ServerPlayer player : level.m_6907_()) {
            boolean inRange = player.m_20275_(cx, cy, cz) <= BOSS_BAR_RANGE_SQ;
            boolean tracked = siege.bossEvent.m_8324_().contains(player);
            if (inRange && !tracked) {
                siege.bossEvent.m_6543_(player);
            } else if (!inRange && tracked) {
                siege.bossEvent.m_6539_(player);
            }
        }
    }

    private static void concludeSiege(MinecraftServer server, GrimmSiege siege, boolean victory) {
        // Set first so that tickAll removes the siege and its bar on this same tick, whether it
        // was won or abandoned.
        siege.finished = true;
        if (!victory) {
            return;
        }
        siege.bossEvent.m_6456_(Component.m_237113_("The Grimm Horde is Vanquished")
                .m_6270_(Style.f_131099_.m_131148_(TITLE_COLOR).m_131136_(true)));
        siege.bossEvent.m_142711_(0.0F);

        // One- and two-wave sieges end with the victory title but no reward.
        if (siege.totalWaves < 3) {
            return;
        }
        // Grant Maiden's Resonance to participants for ~15 minutes.
        for (Player player : siege.bossEvent.m_8324_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_7292_(new MobEffectInstance(
                        RWBYMMobEffects.MAIDENS_RESONANCE.get(),
                        20 * 60 * 15, 0, false, true, true));
            }
        }
    }

    private static Component waveTitle(GrimmSiege siege) {
        return Component.m_237113_("A Grimm Horde Approaches - Wave "
                        + siege.currentWave + "/" + siege.totalWaves)
                .m_6270_(Style.f_131099_.m_131148_(TITLE_COLOR).m_131136_(true));
    }

    private static AABB boxAround(BlockPos center, double radius) {
        return new AABB(center).m_82400_(radius);
    }

    /** Targeting goal that aims at the nearest player or villager within a radius. */
    private static final class NearestThreatGoal extends Goal {
        private final Mob mob;
        private final double radius;
        private LivingEntity target;

        NearestThreatGoal(Mob mob, double radius) {
            this.mob = mob;
            this.radius = radius;
            // The TARGET flag makes this goal compete only with other targeting goals.
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Villagers are searched in a box grown by radius, while the player comes from a
            // separate nearest-player lookup with the same radius. The closer of the two becomes
            // the target.
            AABB box = mob.m_20191_().m_82400_(radius);
            Player playerTarget = mob.m_9236_().m_45930_(mob, radius);
            Villager villagerTarget = mob.m_9236_().m_6443_(Villager.class, box, LivingEntity::m_6084_).stream()
                    .min((a, b) -> Double.compare(mob.m_20280_(a), mob.m_20280_(b)))
                    .orElse(null);
            target = closer(playerTarget, villagerTarget);
            return target != null;
        }

        @Override
        public void m_8056_() {
            mob.m_6710_(target);
        }

        /**
         * Returns whichever argument is non-null. If both exist, the smaller squared distance
         * wins, and ties go to the player.
         */
        private LivingEntity closer(Player a, Villager b) {
            if (a == null) {
                return b;
            }
            if (b == null) {
                return a;
            }
            return mob.m_20280_(a) <= mob.m_20280_(b) ? a : b;
        }
    }
}
