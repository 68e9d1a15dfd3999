/*
 * Keeps a saved list of node claims and writes it to and reads it from a compound tag under the
 * key "claims". Each claim holds an owner, a dimension string, a marker position, a display name,
 * an online flag, a panic value and a raid countdown. Claims are immutable records, so every
 * change swaps in a new Claim at the same list index and then calls m_77762_. Lookups by marker,
 * radius checks and the panic scan share that one list. tickPanic drives panic, raid warnings,
 * countdowns and raid outcomes, and snapshot turns claims into ClaimView records for display.
 */
package io.github.obnevo.rwbym.node;

import com.mojang.authlib.GameProfile;

import io.github.obnevo.rwbym.entity.HuntsmanEntity;
import io.github.obnevo.rwbym.grimmsiege.GrimmSiegeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class RWBYMNodeClaimData extends SavedData {

    /**
     * Half the side of a square claim footprint in x and z; y is ignored. Because withinSquare
     * uses a strict comparison, a claim at x=0 covers x from -63 to 63.
     */
    public static final int CLAIM_RADIUS = 64;
    private static final String NAME = "rwbym_node_claims";
    /**
     * Kept in insertion order, and marker lookups return the first match. Through tryClaim, no two
     * claims in one dimension can be closer than 128 on both the x and z axes.
     */
    private final List<Claim> claims = new ArrayList<>();

    public static RWBYMNodeClaimData get(ServerLevel level) {
        // The store is always fetched from the level reached through the server, not from the
        // level passed in, so callers in every dimension share one list; claims are told apart by
        // their dimension string.
        ServerLevel overworld = level.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(
                RWBYMNodeClaimData::load, RWBYMNodeClaimData::new, NAME);
    }

    public static RWBYMNodeClaimData load(CompoundTag tag) {
        RWBYMNodeClaimData data = new RWBYMNodeClaimData();
        // Reads the entries as compound tags (NBT type 10), which is what lets the cast below
        // succeed.
        ListTag list = tag.m_128437_("claims", 10);
        for (Tag t : list) {
            CompoundTag claimTag = (CompoundTag) t;
            // Entries with no owner are dropped, so they vanish on the next save.
            if (!claimTag.m_128403_("owner")) continue;
            data.claims.add(new Claim(
                    claimTag.m_128342_("owner"),
                    claimTag.m_128461_("dimension"),
                    claimTag.m_128451_("x"),
                    claimTag.m_128451_("y"),
                    claimTag.m_128451_("z"),
                    claimTag.m_128461_("name"),
                    claimTag.m_128471_("online"),
                    claimTag.m_128457_("panic"),
                    claimTag.m_128451_("pendingRaidTicks")));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes the same nine keys that load reads, in list order; a field added to Claim must be
        // added in both places.
        ListTag list = new ListTag();
        for (Claim c : claims) {
            CompoundTag claimTag = new CompoundTag();
            claimTag.m_128362_("owner", c.owner());
            claimTag.m_128359_("dimension", c.dimension());
            claimTag.m_128405_("x", c.x());
            claimTag.m_128405_("y", c.y());
            claimTag.m_128405_("z", c.z());
            claimTag.m_128359_("name", c.name());
            claimTag.m_128379_("online", c.online());
            claimTag.m_128350_("panic", c.panic());
            claimTag.m_128405_("pendingRaidTicks", c.pendingRaidTicks());
            list.add(claimTag);
        }
        tag.m_128365_("claims", list);
        return tag;
    }

    /** Adds a claim; fails if it overlaps any existing claim in the same dimension. */
    public boolean tryClaim(ServerLevel level, BlockPos pos, UUID owner) {
        String dim = dimensionKey(level);
        // The check uses twice the radius, so two square footprints can never overlap. With a
        // claim at x=0, z=0, a new marker at x=127, z=0 is refused and one at x=128 is accepted.
        if (overlapsExisting(dim, pos)) {
            return false;
        }
        // A new claim starts unnamed, offline, with zero panic and no countdown, so it is not
        // scanned until it is switched online.
        claims.add(new Claim(owner, dim, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), "", false, 0.0f, 0));
        m_77762_();
        return true;
    }

    /** Renames the claim whose marker block is at {@code pos}. */
    public boolean rename(ServerLevel level, BlockPos pos, String name) {
        String dim = dimensionKey(level);
        for (int i = 0; i < claims.size(); i++) {
            Claim c = claims.get(i);
            // Only the exact marker block matches; any other block inside the radius does not.
            if (c.dimension().equals(dim) && c.x() == pos.m_123341_() && c.y() == pos.m_123342_() && c.z() == pos.m_123343_()) {
                claims.set(i, new Claim(c.owner(), c.dimension(), c.x(), c.y(), c.z(), name, c.online(), c.panic(), c.pendingRaidTicks()));
                m_77762_();
                return true;
            }
        }
        return false;
    }

    /** Turns the claim's tower on/off; an online tower defends its radius and can declare a raid. */
    public boolean setOnline(ServerLevel level, BlockPos pos, boolean online) {
        String dim = dimensionKey(level);
        for (int i = 0; i < claims.size(); i++) {
            Claim c = claims.get(i);
            if (c.dimension().equals(dim) && c.x() == pos.m_123341_() && c.y() == pos.m_123342_() && c.z() == pos.m_123343_()) {
                // A request for the state the claim already has returns false without changing
                // anything, which is the same result as when no claim is found.
                if (c.online() == online) {
                    return false;
                }
                claims.set(i, new Claim(c.owner(), c.dimension(), c.x(), c.y(), c.z(), c.name(), online, c.panic(), c.pendingRaidTicks()));
                m_77762_();
                return true;
            }
        }
        return false;
    }

    /** The panic at the claim whose marker is at {@code pos}, or 0 if there is no such claim. */
    public float panicAt(ServerLevel level, BlockPos pos) {
        Claim claim = findClaimAt(dimensionKey(level), pos);
        return claim == null ? 0.0f : claim.panic();
    }

    /** The claim's display name at {@code pos} - empty until renamed; null when there is no such claim. */
    @Nullable
    public String nameAt(ServerLevel level, BlockPos pos) {
        Claim claim = findClaimAt(dimensionKey(level), pos);
        return claim == null ? null : claim.name();
    }

    /** Releases the claim whose marker block is at {@code pos}. */
    public void release(ServerLevel level, BlockPos pos) {
        String dim = dimensionKey(level);
        // Every entry at this marker in this dimension is removed, not just the first.
        boolean removed = claims.removeIf(c -> c.dimension().equals(dim)
                && c.x() == pos.m_123341_() && c.y() == pos.m_123342_() && c.z() == pos.m_123343_());
        if (removed) {
            m_77762_();
        }
    }

    /** True if {@code pos} is the claim marker block itself. */
    public boolean isClaimed(ServerLevel level, BlockPos pos) {
        return findClaimAt(dimensionKey(level), pos) != null;
    }

    /** True if {@code pos} falls inside ANY claimed node's radius. */
    public boolean isWithinAnyClaim(ServerLevel level, BlockPos pos) {
        String dim = dimensionKey(level);
        for (Claim c : claims) {
            // Offline claims count here too, and height is not checked.
            if (c.dimension().equals(dim) && withinSquare(c, pos.m_123341_(), pos.m_123343_(), CLAIM_RADIUS)) {
                return true;
            }
        }
        return false;
    }

    /** True if {@code pos} is protected by an ONLINE relay tower. */
    public boolean isWithinActiveClaim(ServerLevel level, BlockPos pos) {
        String dim = dimensionKey(level);
        for (Claim c : claims) {
            if (c.online() && c.dimension().equals(dim) && withinSquare(c, pos.m_123341_(), pos.m_123343_(), CLAIM_RADIUS)) {
                return true;
            }
        }
        return false;
    }

    /** Each guard covers this many villagers; uncovered villagers raise panic, and full panic warns of a raid. */
    private static final int VILLAGERS_PER_GUARD = 4;
    private static final float PANIC_RISE_PER_SCAN = 2.0f;
    private static final float PANIC_DECAY_PER_SCAN = 1.0f;
    private static final float MAX_PANIC = 100.0f;
    /** Ticks between panic scans; also the countdown step of a warned raid. */
    private static final int PANIC_SCAN_INTERVAL_TICKS = 100;
    /** A warned raid arrives 5 minutes later. */
    private static final int RAID_WARNING_TICKS = 6_000;
    /** Siege level range for a raid that turns into a siege. */
    private static final int MIN_SIEGE_LEVEL = 3;
    private static final int MAX_SIEGE_LEVEL = 5;

    /**
     * Each call counts the countdown down by a fixed PANIC_SCAN_INTERVAL_TICKS instead of
     * measuring elapsed time. The six-thousand-tick warning therefore only lasts that long if this
     * is called once per scan interval.
     */
    public void tickPanic(MinecraftServer server) {
        for (int i = 0; i < claims.size(); i++) {
            Claim claim = claims.get(i);
            // An offline tower neither rallies defenders nor counts villagers into panic.
            if (!claim.online()) {
                continue;
            }
            // The stored string is parsed back into a level key. A claim whose level the server
            // cannot return is skipped and left as it is.
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(claim.dimension()));
            ServerLevel level = server.m_129880_(dimKey);
            if (level == null) {
                continue;
            }
            // A warned raid is counting down its 5 minutes - leave that alone; resolve it when the clock runs out.
            if (claim.pendingRaidTicks() > 0) {
                tickPendingRaid(server, level, i, claim);
                continue;
            }
            // The box spans the claim square in x and z, and takes its vertical bounds from the
            // level, so mobs at any height count.
            AABB area = new AABB(
                    claim.x() - CLAIM_RADIUS, level.m_141937_(), claim.z() - CLAIM_RADIUS,
                    claim.x() + CLAIM_RADIUS, level.m_151558_(), claim.z() + CLAIM_RADIUS);
            List<Villager> villagers = level.m_45976_(Villager.class, area);
            List<HuntsmanEntity> guards = level.m_45976_(HuntsmanEntity.class, area);
            // Two guards give a capacity of 8. With 11 villagers, the 3 uncovered ones add 6 panic
            // this scan.
            int capacity = guards.size() * VILLAGERS_PER_GUARD;

            float newPanic;
            if (villagers.size() > capacity) {
                // The rise scales with the number of uncovered villagers and is capped at
                // MAX_PANIC. When there are no guards, every villager is uncovered. If the
                // pressure is zero or less, panic falls by one per scan and never goes below zero.
                newPanic = Math.min(MAX_PANIC, claim.panic() + PANIC_RISE_PER_SCAN * (villagers.size() - capacity));
            } else {
                newPanic = Math.max(0.0f, claim.panic() - PANIC_DECAY_PER_SCAN);
            }

            // Example: panic 95 with 3 uncovered villagers gives 101, which is clamped to 100 and
            // so triggers the warning. Panic then resets to 0 and the countdown starts, whether or
            // not the owner was online to hear it.
            if (newPanic >= MAX_PANIC) {
                warnRaid(server, claim);
                claims.set(i, new Claim(claim.owner(), claim.dimension(), claim.x(), claim.y(), claim.z(),
                        claim.name(), claim.online(), 0.0f, RAID_WARNING_TICKS));
                m_77762_();
            } else if (newPanic != claim.panic()) {
                claims.set(i, new Claim(claim.owner(), claim.dimension(), claim.x(), claim.y(), claim.z(),
                        claim.name(), claim.online(), newPanic, claim.pendingRaidTicks()));
                m_77762_();
            }
        }
    }

    private static void warnRaid(MinecraftServer server, Claim claim) {
        ServerPlayer owner = server.m_6846_().m_11259_(claim.owner());
        // An offline owner gets no message, but the caller still starts the countdown.
        if (owner == null) {
            return;
        }
        String label = claim.name().isEmpty() ? "Your relay tower" : claim.name();
        owner.m_213846_(Component.m_237113_("CCTS ALERT - " + label
                + " is under threat! A Grimm horde will strike in 5 minutes - return to defend it!")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
    }

    /** Counts a warned raid down one scan at a time; at zero the raid starts a siege or is resolved instantly. */
    private void tickPendingRaid(MinecraftServer server, ServerLevel level, int i, Claim claim) {
        // The countdown of 6000 runs for 60 calls; on the 60th call the remainder reaches 0 and
        // the raid is resolved.
        int remaining = claim.pendingRaidTicks() - PANIC_SCAN_INTERVAL_TICKS;
        if (remaining > 0) {
            claims.set(i, new Claim(claim.owner(), claim.dimension(), claim.x(), claim.y(), claim.z(),
                    claim.name(), claim.online(), claim.panic(), remaining));
            m_77762_();
            return;
        }
        // The countdown is cleared before the raid is resolved, so the next scan goes back to
        // ordinary panic checks.
        claims.set(i, new Claim(claim.owner(), claim.dimension(), claim.x(), claim.y(), claim.z(),
                claim.name(), claim.online(), claim.panic(), 0));  // the warning has been served
        m_77762_();

        ServerPlayer owner = server.m_6846_().m_11259_(claim.owner());
        // A siege is only started for an online owner with no active siege, and it is centred on
        // the claim's marker block.
        if (owner != null && !GrimmSiegeManager.hasActiveSiege(owner)) {
            int siegeLevel = MIN_SIEGE_LEVEL + level.f_46441_.m_188503_(MAX_SIEGE_LEVEL - MIN_SIEGE_LEVEL + 1);
            GrimmSiegeManager.startSiege(owner, level, new BlockPos(claim.x(), claim.y(), claim.z()), siegeLevel);
            return;
        }
        // No siege can be launched (owner offline or a siege already running) - resolve the raid instantly.
        AABB area = new AABB(
                claim.x() - CLAIM_RADIUS, level.m_141937_(), claim.z() - CLAIM_RADIUS,
                claim.x() + CLAIM_RADIUS, level.m_151558_(), claim.z() + CLAIM_RADIUS);
        List<Villager> villagers = level.m_45976_(Villager.class, area);
        List<HuntsmanEntity> guards = level.m_45976_(HuntsmanEntity.class, area);
        resolveRaid(server, level, claim, villagers, guards);
    }

    // ---------------------------------------------------------------------------------------------
    // RAIDS - a horde assaults after panic peaks. The defenders' strength decides it; if they are
    // overwhelmed, villagers fall in the streets.
    // ---------------------------------------------------------------------------------------------

    /** Per-raid assault strength for the three Grimm tiers (Beowolf < Ursa < Alpha), +/-20% variance. */
    private static final float[] RAID_TIER_POWER = { 100.0f, 250.0f, 500.0f };
    private static final String[] RAID_TIER_NAME = { "a Beowolf Pack", "an Ursa Major", "an Alpha Goliath" };

    /** Shared resolution: the defenders' strength either holds the line or villagers fall in the streets. */
    private void resolveRaid(MinecraftServer server, ServerLevel level, Claim claim,
            List<Villager> villagers, List<HuntsmanEntity> guards) {
        // The horde that arrives, and its assault power.
        int tier = level.f_46441_.m_188503_(RAID_TIER_POWER.length);
        // Example: if the Ursa tier is drawn, its 250 base becomes an attack of roughly 200 to
        // 300.
        float attackPower = RAID_TIER_POWER[tier] * (0.8f + level.f_46441_.m_188501_() * 0.4f);

        // The defenders' strength - health, armour and attack damage across the guard force.
        float defensePower = 0.0f;
        for (HuntsmanEntity guard : guards) {
            defensePower += guard.m_21223_()
                    + (float) guard.m_21133_(Attributes.f_22284_) * 2.0f
                    + (float) guard.m_21133_(Attributes.f_22281_) * 3.0f;
        }

        // A tie goes to the defenders. With no guards, defense is 0, so any positive attack
        // overwhelms the claim.
        boolean held = defensePower >= attackPower;
        int villagersLost = 0;
        if (!held && !villagers.isEmpty()) {
            // The count is capped at the number of villagers present, so the removal loop never
            // draws from an empty list.
            villagersLost = Math.min(villagers.size(), 1 + level.f_46441_.m_188503_(3));
            for (int i = 0; i < villagersLost; i++) {
                // Removing each chosen villager from the list keeps it from being picked twice.
                // This changes the list the caller passed in.
                villagers.remove(level.f_46441_.m_188503_(villagers.size())).m_6074_();
            }
        }

        // Villager losses happen whether or not the owner is online; only the report needs the
        // owner.
        ServerPlayer owner = server.m_6846_().m_11259_(claim.owner());
        if (owner == null) {
            return;  // no one to report it to
        }
        String label = claim.name().isEmpty() ? "Your relay tower" : claim.name();
        owner.m_213846_(Component.m_237113_("CCTS ALERT - " + label
                + " is under attack by " + RAID_TIER_NAME[tier] + "!")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        owner.m_213846_(held
                ? Component.m_237113_(
                        "Your Huntsmen held the line - the raid was repelled.")
                        .m_130940_(ChatFormatting.GREEN)
                : Component.m_237113_("Your defenders were overwhelmed! "
                        + villagersLost + " villager(s) lost.")
                        .m_130940_(ChatFormatting.RED));
    }

    /**
     * Builds a new list on each call, in claim order, and every view carries CLAIM_RADIUS as its
     * radius.
     */
    public List<ClaimView> snapshot(MinecraftServer server) {
        List<ClaimView> views = new ArrayList<>(claims.size());
        for (Claim c : claims) {
            views.add(toView(server, c));
        }
        return views;
    }

    private static ClaimView toView(MinecraftServer server, Claim c) {
        return new ClaimView(nameFor(server, c.owner()), c.dimension(), c.x(), c.y(), c.z(), CLAIM_RADIUS,
                c.name(), c.online(), c.panic());
    }

    private static String nameFor(MinecraftServer server, UUID ownerId) {
        // The owner's name comes from the online player if there is one, otherwise from the
        // server's profile lookup. If neither finds the owner, the raw UUID string is used.
        ServerPlayer online = server.m_6846_().m_11259_(ownerId);
        if (online != null) {
            return online.m_36316_().getName();
        }
        return server.m_129927_()
                .m_11002_(ownerId)
                .map(GameProfile::getName)
                .orElse(ownerId.toString());
    }

    private boolean overlapsExisting(String dim, BlockPos pos) {
        for (Claim c : claims) {
            if (!c.dimension().equals(dim)) continue;
            if (withinSquare(c, pos.m_123341_(), pos.m_123343_(), CLAIM_RADIUS * 2)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private Claim findClaimAt(String dim, BlockPos pos) {
        for (Claim c : claims) {
            if (c.dimension().equals(dim) && c.x() == pos.m_123341_() && c.y() == pos.m_123342_() && c.z() == pos.m_123343_()) {
                return c;
            }
        }
        return null;
    }

    private static boolean withinSquare(Claim c, int px, int pz, int radius) {
        // A strict less-than: a point exactly a full radius away on either axis is outside.
        return Math.abs(c.x() - px) < radius && Math.abs(c.z() - pz) < radius;
    }

    private static String dimensionKey(ServerLevel level) {
        // This string is what claims store and compare, and tickPanic parses it back into a level
        // key, so its format must stay stable.
        return level.m_46472_().m_135782_().toString();
    }

    /**
     * Every update rebuilds all nine fields, so a new field must be copied in each constructor
     * call as well as in load and save.
     */
    private record Claim(UUID owner, String dimension, int x, int y, int z, String name, boolean online,
            float panic, int pendingRaidTicks) {}

    /**
     * A read-only copy for display that carries the owner's name instead of the UUID and leaves
     * out the raid countdown.
     */
    public record ClaimView(String ownerName, String dimension, int x, int y, int z, int radius, String name,
            boolean online, float panic) {}
}
