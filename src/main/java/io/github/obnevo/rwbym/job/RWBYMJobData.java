/*
 * A server-wide job ledger, persisted as saved data, that records for each player which jobs are
 * active or done, kill counts, and the area, scaled goal and locked Lien reward of each active
 * job. acceptJob picks an area, scales the goal by party size, spawns Grimm or a delivery NPC
 * there, and copies one assignment to every party member. progressKill and turnIn read the calling
 * player's own entries but write progress, completion and rewards to the whole party.
 * maybeDailyReset clears completions and rerolls Lien once per day index, and snapshot turns the
 * state into client-facing views. load and the overriding save method mirror each other key for
 * key.
 */
package io.github.obnevo.rwbym.job;

import io.github.obnevo.rwbym.RWBYM;
import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.JobDeliveryEntity;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.team.RWBYMTeamData;
import io.github.obnevo.rwbym.village.RWBYMVillageSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.registries.RegistryObject;

/**
 * Server-side, persistent job ledger stored in the overworld's data storage.
 */
public class RWBYMJobData extends SavedData {

    /**
     * The key passed to the storage lookup in get(ServerLevel), together with load and the
     * no-argument constructor; load only sees data stored under this key.
     */
    private static final String NAME = "rwbym_jobs";

    /**
     * Player UUID to the ids of jobs they are on. acceptJob adds only when the set is empty, so
     * through that path each player holds at most one id.
     */
    private final Map<UUID, Set<String>> accepted = new HashMap<>();
    /**
     * Job ids turned in since the last daily reset. isCompleted blocks re-accepting them and
     * snapshot hides them until maybeDailyReset clears this map.
     */
    private final Map<UUID, Set<String>> completed = new HashMap<>();
    /** Kill count per (player, job). Persisted so a save/load doesn't lose a player's kills. */
    private final Map<UUID, Map<String, Integer>> killProgress = new HashMap<>();
    /** The area + scaled goal assigned to each player per accepted job. */
    private final Map<UUID, Map<String, AcceptedJob>> acceptedJobs = new HashMap<>();
    /** job id -> lien rolled for it in the current day. */
    private final Map<String, Integer> dailyLienRoll = new HashMap<>();
    /**
     * The sentinel -1 never equals a day index of zero or more, so the first maybeDailyReset call
     * always rolls.
     */
    private long lastResetDay = -1L;

    /**
     * Attempt budget per required target when seeding a kill job's hunting-ground
     * population. Many sampled columns are rejected (nothing to stand on / no free
     * space), so a small budget would undershoot the target.
     */
    private static final int MAX_SPAWN_ATTEMPTS_PER_TARGET = 10;
    /** Valid-land retries per target before giving up (see {@link #findAreaSpawnPos}). */
    private static final int SPAWN_POS_ATTEMPTS = 30;
    /** Horizontal scatter when placing a collect job's delivery NPC, in blocks. */
    private static final int DELIVERY_NPC_SEARCH_RADIUS = 6;

    /**
     * Goes through the player's server rather than the player's own level, so every player reaches
     * the same ledger whichever dimension they are in.
     */
    public static RWBYMJobData get(ServerPlayer player) {
        return get(player.f_8924_.m_129783_());
    }

    /**
     * Get-or-create: load rebuilds stored data, the constructor supplies an empty ledger when
     * nothing is stored under NAME.
     */
    public static RWBYMJobData get(ServerLevel overworld) {
        return overworld.m_8895_().m_164861_(RWBYMJobData::load, RWBYMJobData::new, NAME);
    }

    /**
     * Rebuilds each map from the tags the save method writes; players whose set or map would come
     * out empty are skipped, matching the save side. A key that is not a valid UUID makes
     * UUID.fromString throw.
     */
    public static RWBYMJobData load(CompoundTag tag) {
        RWBYMJobData data = new RWBYMJobData();
        readStringSetMap(tag.m_128469_("accepted"), data.accepted);
        readStringSetMap(tag.m_128469_("completed"), data.completed);

        CompoundTag killTag = tag.m_128469_("killProgress");
        for (String key : killTag.m_128431_()) {
            CompoundTag playerTag = killTag.m_128469_(key);
            Map<String, Integer> progress = new HashMap<>();
            for (String jobId : playerTag.m_128431_()) {
                progress.put(jobId, playerTag.m_128451_(jobId));
            }
            if (!progress.isEmpty()) {
                data.killProgress.put(UUID.fromString(key), progress);
            }
        }

        // Each player gets a separate AcceptedJob here, whereas acceptJob gives the whole party
        // one shared instance; the record is immutable, so the two behave the same.
        CompoundTag jobsTag = tag.m_128469_("acceptedJobs");
        for (String key : jobsTag.m_128431_()) {
            CompoundTag playerTag = jobsTag.m_128469_(key);
            Map<String, AcceptedJob> jobs = new HashMap<>();
            for (String jobId : playerTag.m_128431_()) {
                CompoundTag jobTag = playerTag.m_128469_(jobId);
                CompoundTag areaTag = jobTag.m_128469_("area");
                JobArea area = new JobArea(
                        areaTag.m_128461_("dimension"),
                        areaTag.m_128451_("x"), areaTag.m_128451_("y"), areaTag.m_128451_("z"),
                        areaTag.m_128451_("radius"));
                // The NPC id is written only for jobs that have one, so its absence restores null,
                // as for kill jobs.
                UUID deliveryNpcId = jobTag.m_128403_("deliveryNpcId")
                        ? jobTag.m_128342_("deliveryNpcId") : null;
                jobs.put(jobId, new AcceptedJob(area, jobTag.m_128451_("requiredCount"),
                        jobTag.m_128451_("lienReward"), deliveryNpcId));
            }
            if (!jobs.isEmpty()) {
                data.acceptedJobs.put(UUID.fromString(key), jobs);
            }
        }

        CompoundTag rollTag = tag.m_128469_("dailyLienRoll");
        for (String jobId : rollTag.m_128431_()) {
            data.dailyLienRoll.put(jobId, rollTag.m_128451_(jobId));
        }
        // Restoring the day index stops a reload on the same day from rerolling Lien and clearing
        // completions.
        data.lastResetDay = tag.m_128454_("lastResetDay");
        return data;
    }

    /**
     * Writes the same keys load reads. Players with an empty map are skipped, so leftovers from
     * clearJobState never reach the save.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("accepted", writeStringSetMap(accepted));
        tag.m_128365_("completed", writeStringSetMap(completed));

        CompoundTag killTag = new CompoundTag();
        for (Map.Entry<UUID, Map<String, Integer>> entry : killProgress.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            CompoundTag playerTag = new CompoundTag();
            for (Map.Entry<String, Integer> kill : entry.getValue().entrySet()) {
                playerTag.m_128405_(kill.getKey(), kill.getValue());
            }
            killTag.m_128365_(entry.getKey().toString(), playerTag);
        }
        tag.m_128365_("killProgress", killTag);

        CompoundTag jobsTag = new CompoundTag();
        for (Map.Entry<UUID, Map<String, AcceptedJob>> entry : acceptedJobs.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            CompoundTag playerTag = new CompoundTag();
            for (Map.Entry<String, AcceptedJob> job : entry.getValue().entrySet()) {
                AcceptedJob aj = job.getValue();
                CompoundTag areaTag = new CompoundTag();
                areaTag.m_128359_("dimension", aj.area().dimension());
                areaTag.m_128405_("x", aj.area().x());
                areaTag.m_128405_("y", aj.area().y());
                areaTag.m_128405_("z", aj.area().z());
                areaTag.m_128405_("radius", aj.area().radius());
                CompoundTag jobTag = new CompoundTag();
                jobTag.m_128365_("area", areaTag);
                jobTag.m_128405_("requiredCount", aj.requiredCount());
                jobTag.m_128405_("lienReward", aj.lienReward());
                // Kill jobs and collect jobs whose NPC failed to spawn carry no NPC id, so the key
                // is left out instead of written as null.
                if (aj.deliveryNpcId() != null) {
                    jobTag.m_128362_("deliveryNpcId", aj.deliveryNpcId());
                }
                playerTag.m_128365_(job.getKey(), jobTag);
            }
            jobsTag.m_128365_(entry.getKey().toString(), playerTag);
        }
        tag.m_128365_("acceptedJobs", jobsTag);

        CompoundTag rollTag = new CompoundTag();
        for (Map.Entry<String, Integer> roll : dailyLienRoll.entrySet()) {
            rollTag.m_128405_(roll.getKey(), roll.getValue());
        }
        tag.m_128365_("dailyLienRoll", rollTag);
        tag.m_128356_("lastResetDay", lastResetDay);
        return tag;
    }

    /** Clears completions and rolls fresh lien rewards each passed in-game day. */
    public void maybeDailyReset(ServerLevel overworld) {
        // Whole-division day index, e.g. a time of 50000 gives 50000 / 24000 = 2. Any change of
        // index triggers the reset, even a backward one.
        long day = overworld.m_46468_() / 24000L;
        if (day == lastResetDay) {
            return;
        }
        lastResetDay = day;
        // Only completions and rolls are cleared; accepted jobs and kill progress survive, and an
        // active job keeps the Lien locked into its AcceptedJob.
        completed.clear();
        dailyLienRoll.clear();
        RandomSource random = overworld.m_213780_();
        // Every definition gets a fresh roll, so the reward offered for unaccepted jobs changes
        // daily.
        for (RWBYMJobs.JobDefinition def : RWBYMJobs.JOB_DEFINITIONS) {
            dailyLienRoll.put(def.id(), rollLien(def.lienTier(), random));
        }
        m_77762_();
    }

    /**
     * Accepts {@code jobId} for the player's whole party and spawns its on-site
     * objective: a hunting ground of attackable Grimm for kill jobs, or a
     * delivery NPC for collect jobs. Returns false if already active/completed,
     * or if the player or a party member is already on another job (one job at a time).
     */
    public boolean acceptJob(ServerPlayer player, String jobId) {
        // Order of checks: unknown id, already completed today by this player, or this player
        // already busy. The party check follows, so one busy member blocks the whole party.
        RWBYMJobs.JobDefinition def = RWBYMJobs.byId(jobId);
        UUID id = player.m_20148_();
        if (def == null || isCompleted(id, jobId) || hasActiveJob(id)) {
            return false;
        }
        List<UUID> team = teamOf(player);
        if (team.stream().anyMatch(this::hasActiveJob)) {
            return false;
        }
        // The area is chosen from the accepting player's position only, not from other members.
        JobArea area = assignArea(player, def);
        // The goal is fixed now for the party's current size; later party changes don't rescale
        // it.
        int requiredCount = scaleForTeam(def.requiredCount(), team.size());
        // The reward is locked at acceptance; before any daily roll exists it falls back to the
        // tier minimum.
        int lienReward = dailyLienRoll.getOrDefault(jobId, def.lienTier().min());

        UUID deliveryNpcId = null;
        // Objectives are spawned before state is recorded. A kill job is accepted even if fewer
        // targets were seeded, and a collect job is accepted with a null NPC id if the NPC
        // couldn't spawn.
        if (def.objectiveType() == RWBYMJobs.ObjectiveType.KILL) {
            spawnKillTargets(player, def, area, requiredCount);
        } else {
            JobDeliveryEntity npc = spawnDeliveryNpc(player, area, jobId);
            deliveryNpcId = npc != null ? npc.m_20148_() : null;
        }

        // One assignment shared by every member, so all see the same area, goal and reward.
        AcceptedJob job = new AcceptedJob(area, requiredCount, lienReward, deliveryNpcId);
        for (UUID member : team) {
            accepted.computeIfAbsent(member, k -> new HashSet<>()).add(jobId);
            acceptedJobs.computeIfAbsent(member, k -> new HashMap<>()).put(jobId, job);
        }
        m_77762_();
        return true;
    }

    /** Gives up an active job without completing it: frees the slot, clears
     *  progress for the party, and removes the spawned delivery NPC. */
    public void abandonJob(ServerPlayer player, String jobId) {
        // Only the caller must hold the job; clearing then follows the current party list, since
        // none is stored with the job.
        UUID id = player.m_20148_();
        Set<String> jobs = accepted.get(id);
        if (jobs == null || !jobs.contains(jobId)) {
            return;
        }
        RWBYMJobs.JobDefinition def = RWBYMJobs.byId(jobId);
        AcceptedJob job = acceptedJobs.getOrDefault(id, Map.of()).get(jobId);
        // The NPC is removed before clearJobState, which deletes the AcceptedJob that holds its id
        // and dimension.
        removeDeliveryNpc(player, def, job, jobId, false);
        for (UUID member : teamOf(player)) {
            clearJobState(member, jobId, false);
        }
        m_77762_();
    }

    public void progressKill(ServerPlayer player, Entity victim, String dimension) {
        // The count is read from the killer's entry and written as that value plus one to every
        // member, so all members converge on it. Example: killer at 4 and a teammate at 2 both
        // become 5.
        UUID id = player.m_20148_();
        Set<String> jobs = accepted.get(id);
        if (jobs == null || jobs.isEmpty()) {
            return;
        }
        // Only the path of the registry id is kept, so a target id matches that path in any
        // namespace.
        String entityId = BuiltInRegistries.f_256780_.m_7981_(victim.m_6095_()).m_135815_();
        boolean isGrimm = victim instanceof BasicGrimmEntity;
        BlockPos pos = victim.m_20183_();
        Map<String, AcceptedJob> ownJobs = acceptedJobs.getOrDefault(id, Map.of());
        List<UUID> team = teamOf(player);
        boolean changed = false;
        for (String jobId : jobs) {
            RWBYMJobs.JobDefinition def = RWBYMJobs.byId(jobId);
            if (def == null || def.objectiveType() != RWBYMJobs.ObjectiveType.KILL) {
                continue;
            }
            // The generic target credits any BasicGrimmEntity; a specific id must match the
            // victim's type path.
            boolean match = def.targetId().equals(entityId)
                    || ("grimm".equals(def.targetId()) && isGrimm);
            if (!match) {
                continue;
            }
            AcceptedJob job = ownJobs.get(jobId);
            JobArea area = job != null ? job.area() : null;
            // Without an assignment the area check is skipped and a kill counts anywhere.
            if (area != null && !area.contains(dimension, pos)) {
                continue;
            }
            int max = job != null ? job.requiredCount() : def.requiredCount();
            int current = killProgress.getOrDefault(id, Map.of()).getOrDefault(jobId, 0);
            // Kills past the goal are ignored, so stored progress never exceeds it through this
            // path.
            if (current >= max) {
                continue;
            }
            int next = current + 1;
            for (UUID member : team) {
                killProgress.computeIfAbsent(member, k -> new HashMap<>()).put(jobId, next);
            }
            changed = true;
        }
        if (changed) {
            m_77762_();
        }
    }

    /** Returns true and pays out the party's Lien + per-member item rewards if all objectives are met. */
    public boolean turnIn(ServerPlayer player, String jobId) {
        // Checks the caller's own progress or inventory only; the party shares completion and
        // rewards.
        RWBYMJobs.JobDefinition def = RWBYMJobs.byId(jobId);
        UUID id = player.m_20148_();
        if (def == null || !isAccepted(id, jobId)) {
            return false;
        }
        AcceptedJob job = acceptedJobs.getOrDefault(id, Map.of()).get(jobId);
        int requiredCount = job != null ? job.requiredCount() : def.requiredCount();
        if (def.objectiveType() == RWBYMJobs.ObjectiveType.KILL) {
            int progress = killProgress.getOrDefault(id, Map.of()).getOrDefault(jobId, 0);
            if (progress < requiredCount) {
                return false;
            }
        } else {
            // The dimension string is built the same way the area stores it, so contains can
            // compare them as text.
            JobArea area = job != null ? job.area() : null;
            String dimension = player.m_9236_().m_46472_().m_135782_().toString();
            if (area == null || !area.contains(dimension, player.m_20183_())
                    || !consumeCollectItems(player, def, requiredCount)) {
                return false;
            }
        }
        // Removed with smoke before clearJobState deletes the assignment that locates the NPC.
        removeDeliveryNpc(player, def, job, jobId, true);
        int lienReward = job != null ? job.lienReward() : def.lienTier().min();

        List<UUID> team = teamOf(player);
        // All members are marked completed first; anyone whose lookup finds no player is skipped
        // in the payout loop yet stays completed.
        for (UUID member : team) {
            clearJobState(member, jobId, true);
        }
        for (UUID member : team) {
            ServerPlayer target = member.equals(id)
                    ? player
                    : player.f_8924_.m_6846_().m_11259_(member);
            if (target == null) {
                continue;
            }
            // Each present member receives the full Lien and the full item list, not a share.
            grantLien(target, lienReward);
            grantRewards(target, def.rewards());
        }
        m_77762_();
        return true;
    }

    public List<JobView> snapshot(ServerPlayer player) {
        // One view per definition this player hasn't completed today. For a job not yet accepted,
        // the goal shown is a preview scaled by the current party size, and the Lien is today's
        // roll.
        UUID id = player.m_20148_();
        Map<String, AcceptedJob> ownJobs = acceptedJobs.getOrDefault(id, Map.of());
        int teamSize = teamOf(player).size();
        List<JobView> views = new ArrayList<>(RWBYMJobs.JOB_DEFINITIONS.size());
        for (RWBYMJobs.JobDefinition def : RWBYMJobs.JOB_DEFINITIONS) {
            if (isCompleted(id, def.id())) {
                continue;
            }
            boolean isAccepted = isAccepted(id, def.id());
            AcceptedJob job = isAccepted ? ownJobs.get(def.id()) : null;
            int required = job != null ? job.requiredCount() : scaleForTeam(def.requiredCount(), teamSize);
            int rawProgress;
            if (def.objectiveType() == RWBYMJobs.ObjectiveType.KILL) {
                rawProgress = killProgress.getOrDefault(id, Map.of()).getOrDefault(def.id(), 0);
            } else {
                // Collect progress is counted live from the inventory, and only while the job is
                // accepted.
                rawProgress = isAccepted ? countItem(player, def.targetId()) : 0;
            }
            int lienReward = job != null ? job.lienReward()
                    : dailyLienRoll.getOrDefault(def.id(), def.lienTier().min());

            JobArea area = job != null ? job.area() : null;
            // Progress is clamped to the goal, and area fields are empty or zero when no
            // assignment exists.
            views.add(new JobView(
                    def.id(), def.title(), def.description(),
                    def.objectiveType().name(),
                    isAccepted ? "ACCEPTED" : "AVAILABLE",
                    Math.min(rawProgress, required), required,
                    rewardSummary(lienReward, def.rewards()),
                    area != null ? area.dimension() : "",
                    area != null ? area.x() : 0,
                    area != null ? area.z() : 0,
                    area != null ? area.radius() : 0));
        }
        return views;
    }

    private boolean isAccepted(UUID id, String jobId) {
        Set<String> jobs = accepted.get(id);
        return jobs != null && jobs.contains(jobId);
    }

    /** True while the player is on any job. */
    private boolean hasActiveJob(UUID id) {
        Set<String> jobs = accepted.get(id);
        return jobs != null && !jobs.isEmpty();
    }

    private boolean isCompleted(UUID id, String jobId) {
        Set<String> jobs = completed.get(id);
        return jobs != null && jobs.contains(jobId);
    }

    /**
     * Removes the job from the three per-player maps but leaves emptied sets and maps in place;
     * the save method skips those.
     */
    private void clearJobState(UUID id, String jobId, boolean markCompleted) {
        Set<String> jobs = accepted.get(id);
        if (jobs != null) {
            jobs.remove(jobId);
        }
        Map<String, Integer> progress = killProgress.get(id);
        if (progress != null) {
            progress.remove(jobId);
        }
        Map<String, AcceptedJob> ownJobs = acceptedJobs.get(id);
        if (ownJobs != null) {
            ownJobs.remove(jobId);
        }
        if (markCompleted) {
            completed.computeIfAbsent(id, k -> new HashSet<>()).add(jobId);
        }
    }

    private static List<UUID> teamOf(ServerPlayer player) {
        return RWBYMTeamData.get(player).teamMemberIds(player.m_20148_());
    }

    /** Squad scaling: +50% of the base requirement per member beyond the first. */
    private static int scaleForTeam(int base, int teamSize) {
        // Example: base 5 with three members gives ceil(5 * 2.0) = 10; with two, ceil(5 * 1.5) =
        // ceil(7.5) = 8.
        if (teamSize <= 1) {
            return base;
        }
        return (int) Math.ceil(base * (1.0 + 0.5 * (teamSize - 1)));
    }

    private static int rollLien(RWBYMJobs.LienTier tier, RandomSource random) {
        // Inclusive range: min 10 and max 20 give span 10, a draw of 0..10, and a result of
        // 10..20. A span of zero or less returns min.
        int span = tier.max() - tier.min();
        return tier.min() + (span > 0 ? random.m_188503_(span + 1) : 0);
    }

    private static JobArea assignArea(ServerPlayer player, RWBYMJobs.JobDefinition def) {
        // Collect jobs centre on a random known village, recorded under the overworld's dimension
        // id with radius 24, or fall back to a random area of the same radius; kill jobs get
        // radius 48.
        if (def.objectiveType() == RWBYMJobs.ObjectiveType.COLLECT) {
            BlockPos village = randomKnownVillage(player);
            if (village != null) {
                return new JobArea(player.f_8924_.m_129783_().m_46472_().m_135782_().toString(),
                        village.m_123341_(), village.m_123342_(), village.m_123343_(), 24);
            }
            return randomArea(player, 24);
        }
        return randomArea(player, 48);
    }

    private static BlockPos randomKnownVillage(ServerPlayer player) {
        Set<BlockPos> villages = RWBYMVillageSavedData.get(player.f_8924_.m_129783_()).villageOrigins();
        if (villages.isEmpty()) {
            return null;
        }
        List<BlockPos> list = new ArrayList<>(villages);
        // Copying the set into a list allows an indexed uniform pick.
        return list.get(player.m_217043_().m_188503_(list.size()));
    }

    private static JobArea randomArea(ServerPlayer player, int radius) {
        RandomSource random = player.m_217043_();
        double angle = random.m_188500_() * Math.PI * 2.0D;
        // Distance is 150 + 0..250, so 150 to 400 blocks from the player at a random angle.
        int distance = 150 + random.m_188503_(251);
        int x = (int) Math.round(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) Math.round(player.m_20189_() + Math.sin(angle) * distance);
        // The surface height is taken in the player's current level, which also names the area's
        // dimension.
        int y = player.m_9236_().m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        return new JobArea(player.m_9236_().m_46472_().m_135782_().toString(), x, y, z, radius);
    }

    private static void spawnKillTargets(ServerPlayer player, RWBYMJobs.JobDefinition def,
                                         JobArea area, int requiredCount) {
        // The targets spawn in the area's own dimension; when that doesn't resolve, nothing
        // spawns.
        ServerLevel level = levelFor(player, area.dimension());
        if (level == null) {
            return;
        }
        RandomSource random = level.f_46441_;
        int spawned = 0;
        // Bounded loop: each required target gets a fixed number of tries, and a
        // rejected spot just costs one attempt.
        int maxAttempts = requiredCount * MAX_SPAWN_ATTEMPTS_PER_TARGET;
        for (int attempt = 0; attempt < maxAttempts && spawned < requiredCount; attempt++) {
            // The type is resolved per attempt, so generic jobs mix types.
            RegistryObject<EntityType<BasicGrimmEntity>> typeObject = resolveGrimmSpawnType(def, random);
            if (typeObject == null) {
                // Null means no registered Grimm path matches the target, so no attempt could
                // succeed; stop at once.
                break;
            }
            BlockPos pos = findAreaSpawnPos(level, area, random);
            if (pos == null) {
                continue;
            }
            EntityType<BasicGrimmEntity> type = typeObject.get();
            BasicGrimmEntity grimm = type.m_20615_(level);
            if (grimm == null) {
                continue;
            }
            // Random yaw, zero pitch.
            grimm.m_20035_(pos, random.m_188501_() * 360.0F, 0.0F);
            grimm.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            level.m_7967_(grimm);
            spawned++;
        }
        // Shortfalls are logged but the job still stands with the full goal.
        if (spawned < requiredCount) {
            RWBYM.LOGGER.warn("[Jobs] only seeded {}/{} hunting-ground targets for {} near ({}, {}, {}) - "
                    + "the area may be mostly water/unsuitable terrain",
                    spawned, requiredCount, player.m_36316_().getName(),
                    area.x(), area.y(), area.z());
        }
    }

    /**
     * The Grimm type a kill job's hunting ground should spawn. Generic {@code
     * "grimm"} objectives mix every registered Grimm for variety; a specific id
     * pins that exact type so the hunt and the {@link #progressKill} kill-credit agree.
     */
    @Nullable
    private static RegistryObject<EntityType<BasicGrimmEntity>> resolveGrimmSpawnType(
            RWBYMJobs.JobDefinition def, RandomSource random) {
        // The generic target picks uniformly from the registered Grimm list on each call.
        if ("grimm".equals(def.targetId())) {
            List<RegistryObject<EntityType<BasicGrimmEntity>>> types = RWBYMEntityTypes.GRIMM_ENTITIES;
            return types.get(random.m_188503_(types.size()));
        }
        for (RegistryObject<EntityType<BasicGrimmEntity>> candidate : RWBYMEntityTypes.GRIMM_ENTITIES) {
            // Compared by registry path only, the same rule progressKill uses for credit.
            if (candidate.getId().m_135815_().equals(def.targetId())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Uniform-disc sample inside {@code area}, retried until it lands on an air
     * block above a solid one. Returns null when no such spot was found - the
     * caller simply tries again with the next attempt rather than spawning mobs in water.
     */
    @Nullable
    private static BlockPos findAreaSpawnPos(ServerLevel level, JobArea area, RandomSource random) {
        // Angle and distance are drawn independently, and the column height comes from the
        // heightmap type that ignores leaves, then the block there and the one below are tested.
        for (int attempt = 0; attempt < SPAWN_POS_ATTEMPTS; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = random.m_188500_() * area.radius();
            int x = area.x() + (int) Math.round(Math.cos(angle) * distance);
            int z = area.z() + (int) Math.round(Math.sin(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7495_()).m_280296_()) {
                return pos;
            }
        }
        return null;
    }

    /** Spawns the squad's delivery NPC near the job area's centre on its ground,
     *  stamped with {@code jobId}. */
    private static @Nullable JobDeliveryEntity spawnDeliveryNpc(
            ServerPlayer player, JobArea area, String jobId) {
        ServerLevel level = levelFor(player, area.dimension());
        // A missing level leaves the job accepted with no NPC id.
        if (level == null) {
            // Without this NPC the collect objective has no way to turn in - make
            // the misconfigured dimension loud instead of failing silently.
            RWBYM.LOGGER.warn("[Jobs] couldn't resolve dimension '{}' to spawn a delivery NPC for job {}",
                    area.dimension(), jobId);
            return null;
        }
        JobDeliveryEntity npc = RWBYMEntityTypes.JOB_DELIVERY.get().m_20615_(level);
        if (npc == null) {
            return null;
        }
        // Reuses the area sampler with a small radius around the job centre.
        JobArea spawnArea = new JobArea(area.dimension(),
                area.x(), area.y(), area.z(), DELIVERY_NPC_SEARCH_RADIUS);
        BlockPos pos = findAreaSpawnPos(level, spawnArea, level.f_46441_);
        if (pos == null) {
            // With no valid spot, falls back to the top of the centre column.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, area.x(), area.z());
            pos = new BlockPos(area.x(), y, area.z());
        }
        // Half-block offsets centre the NPC on its block.
        npc.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
        // The job id is set before the entity is added to the level.
        npc.setJobId(jobId);
        npc.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
        level.m_7967_(npc);
        return npc;
    }

    /**
     * Despawns a collect job's delivery NPC when the job is turned in or abandoned.
     * Looked up by UUID so only this job's own NPC is ever removed.
     *
     * @param withSmoke when true (turn-in) a puff marks the hand-off; when false
     *                  (abandon) the NPC simply dissolves.
     */
    private static void removeDeliveryNpc(ServerPlayer player,
                                          @Nullable RWBYMJobs.JobDefinition def,
                                          @Nullable AcceptedJob job,
                                          String jobId, boolean withSmoke) {
        // Only collect jobs with a recorded NPC id have anything to remove.
        if (def == null || def.objectiveType() != RWBYMJobs.ObjectiveType.COLLECT
                || job == null || job.deliveryNpcId() == null) {
            return;
        }
        ServerLevel level = levelFor(player, job.area().dimension());
        if (level == null) {
            return;
        }
        // Looked up in the area's dimension; when the id finds nothing or a different type,
        // nothing is removed.
        Entity entity = level.m_8791_(job.deliveryNpcId());
        if (entity instanceof JobDeliveryEntity npc) {
            if (withSmoke) {
                level.m_8767_(ParticleTypes.f_123759_,
                        npc.m_20185_(), npc.m_20186_() + 1.0, npc.m_20189_(), 12, 0.3, 0.4, 0.3, 0.02);
            }
            npc.m_146870_();
        }
    }

    private static @Nullable ServerLevel levelFor(ServerPlayer player, String dimension) {
        // An unparsable dimension string yields null, and so does an unknown dimension.
        ResourceLocation id = ResourceLocation.m_135820_(dimension);
        if (id == null) {
            return null;
        }
        return player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
    }

    private static boolean consumeCollectItems(ServerPlayer player, RWBYMJobs.JobDefinition def,
                                               int requiredCount) {
        List<Item> targetItems = collectTargetItems(def.targetId());
        if (targetItems.isEmpty()) {
            return false;
        }
        Inventory inventory = player.m_150109_();
        // Counting first means a short inventory is never partly consumed.
        if (countItems(inventory, targetItems) < requiredCount) {
            return false;
        }
        int remaining = requiredCount;
        // Takes from slots in order. Example: need 5, slots hold 3 and 4: take 3, then 2, leaving
        // 2.
        for (int i = 0; i < inventory.m_6643_() && remaining > 0; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (targetItems.contains(stack.m_41720_())) {
                int take = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(take);
                remaining -= take;
            }
        }
        return true;
    }

    private static int countItem(ServerPlayer player, String targetId) {
        return countItems(player.m_150109_(), collectTargetItems(targetId));
    }

    private static int countItems(Inventory inventory, List<Item> targetItems) {
        int count = 0;
        // Sums every slot whose item is in the target list.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (targetItems.contains(stack.m_41720_())) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * The registered items a collect objective's {@code targetId} resolves to:
     * {@code "any_dust"} -> every id in {@link RWBYMJobs#DUST_ITEM_IDS}, anything
     * else -> that registered item id. Empty when unresolvable.
     */
    public static List<Item> collectTargetItems(String targetId) {
        // Ids absent from the item map are skipped, so an unknown single target gives an empty
        // list: turn-in fails and counts read 0.
        List<String> ids = "any_dust".equals(targetId) ? RWBYMJobs.DUST_ITEM_IDS : List.of(targetId);
        List<Item> items = new ArrayList<>(ids.size());
        for (String id : ids) {
            RegistryObject<Item> ro = RWBYMItems.SIMPLE_ITEMS.get(id);
            if (ro != null) {
                items.add(ro.get());
            }
        }
        return items;
    }

    private static void grantLien(ServerPlayer player, int amount) {
        // With no capability present nothing is deposited, though the sync still runs.
        player.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent(cap -> cap.deposit(amount));
        RWBYMNetwork.syncLien(player);
    }

    private static void grantRewards(ServerPlayer player, List<RWBYMJobs.RewardStack> rewards) {
        for (RWBYMJobs.RewardStack reward : rewards) {
            RegistryObject<Item> ro = RWBYMItems.SIMPLE_ITEMS.get(reward.itemId());
            if (ro == null) {
                continue;
            }
            // Unknown reward ids are skipped, not treated as errors.
            grantStack(player, new ItemStack(ro.get(), reward.count()));
        }
    }

    private static void grantStack(ServerPlayer player, ItemStack stack) {
        // Items that don't fit are dropped at the player instead of being lost.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    private static String rewardSummary(int lienReward, List<RWBYMJobs.RewardStack> rewards) {
        StringBuilder builder = new StringBuilder();
        // Example output: "120 Lien, 3x " followed by the item id.
        builder.append(lienReward).append(" Lien");
        for (RWBYMJobs.RewardStack reward : rewards) {
            builder.append(", ").append(reward.count()).append('x').append(' ').append(reward.itemId());
        }
        return builder.toString();
    }

    private static void readStringSetMap(CompoundTag tag, Map<UUID, Set<String>> target) {
        for (String key : tag.m_128431_()) {
            // 8 = string tag type
            ListTag list = tag.m_128437_(key, 8);
            // Empty lists are not restored, matching writeStringSetMap.
            Set<String> values = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
                values.add(list.m_128778_(i));
            }
            if (!values.isEmpty()) {
                target.put(UUID.fromString(key), values);
            }
        }
    }

    private static CompoundTag writeStringSetMap(Map<UUID, Set<String>> source) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<UUID, Set<String>> entry : source.entrySet()) {
            // Empty sets are skipped, so leftovers from clearJobState don't persist.
            if (entry.getValue().isEmpty()) {
                continue;
            }
            ListTag list = new ListTag();
            for (String value : entry.getValue()) {
                list.add(StringTag.m_129297_(value));
            }
            tag.m_128365_(entry.getKey().toString(), list);
        }
        return tag;
    }

    /** A player's contract assignment for one job. */
    private record AcceptedJob(JobArea area, int requiredCount, int lienReward,
                               @Nullable UUID deliveryNpcId) {
    }

    /** The circular area a job takes place in; a dimension match plus a horizontal radius. */
    private record JobArea(String dimension, int x, int y, int z, int radius) {
        boolean contains(String otherDimension, BlockPos pos) {
            // The test is a vertical cylinder: y is ignored. Example: radius 24 and offset (20,
            // 15) give 400 + 225 = 625 > 576, so the position is outside.
            if (!dimension.equals(otherDimension)) {
                return false;
            }
            double dx = pos.m_123341_() - x;
            double dz = pos.m_123343_() - z;
            return dx * dx + dz * dz <= (double) radius * radius;
        }
    }

    /** Client-facing snapshot of one job. */
    public record JobView(
            String id, String title, String description, String objectiveType, String statusName,
            int progress, int required, String rewardSummary,
            String areaDimension, int areaX, int areaZ, int areaRadius) {
    }
}
