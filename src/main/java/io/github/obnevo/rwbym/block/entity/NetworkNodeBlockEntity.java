/*
 * Runs a fuel-burning tower: each server tick it turns dust from its one slot into stored power,
 * burns one unit, syncs the LIT block state and the shared RWBYMNodeClaimData online flag, and,
 * while powered, emits vibration particle pulses and now and then spawns a villager nearby.
 * insertFuel adds power directly without using the slot. tryClaim and releaseClaim mirror
 * ownership into the shared claim data, with a local claimed flag that lets repeat calls return
 * early. Power, owner, claim flag, recruit cooldown and the slot are saved and loaded;
 * pulseCooldown is not, so it restarts at zero after a load.
 */
package io.github.obnevo.rwbym.block.entity;

import io.github.obnevo.rwbym.block.RelayTowerBlock;
import io.github.obnevo.rwbym.node.RWBYMNodeClaimData;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.VibrationParticleOption;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.BlockPositionSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/**
 * Dust-powered relay tower. {@link RWBYMNodeClaimData} stores ownership
 * and online state for the whole server.
 */
public class NetworkNodeBlockEntity extends BlockEntity implements WorldlyContainer {
    public static final int FUEL_SLOT = 0;
    private static final int[] FUEL_SLOTS = new int[] {FUEL_SLOT};
    /**
     * Power drops by one per powered tick, so one dust lasts 24000 ticks and the 72000 cap holds
     * exactly three dusts' worth.
     */
    private static final int POWER_PER_DUST = 24000;
    public static final int MAX_STORED_POWER = 72000;
    private static final int PULSE_INTERVAL_MIN = 100;
    private static final int PULSE_INTERVAL_JITTER = 40;
    private static final int PULSE_HEIGHT = 8;
    private static final int PULSE_TRAVEL_TICKS = 40;

    /** One villager recruit attempt every 24000 powered ticks. */
    private static final int RECRUIT_INTERVAL_TICKS = 24000;
    /** Max villagers within 64 blocks horizontally before recruiting stops. */
    private static final int MAX_VILLAGERS_IN_CLAIM = 5;
    /** Spawn jitter radius around the tower on the ground before site checks. */
    private static final int RECRUIT_SPAWN_MIN_RADIUS = 2;
    private static final int RECRUIT_SPAWN_MAX_RADIUS = 6;
    private static final int RECRUIT_SPAWN_ATTEMPTS = 8;

    /**
     * Single fuel slot, index FUEL_SLOT; the container methods at the end of the class read and
     * write this list.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private @Nullable UUID owner;
    private boolean claimed;
    private int storedPower;
    /**
     * Starts at 0 and is never saved, so a freshly placed or reloaded tower pulses on its first
     * powered tick.
     */
    private int pulseCooldown;
    /** Counts down in powered ticks; <=0 attempts recruit. */
    private int recruitCooldown = RECRUIT_INTERVAL_TICKS;

    public NetworkNodeBlockEntity(BlockPos pos, BlockState state) {
        super(RWBYMBlockEntities.NETWORK_NODE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, NetworkNodeBlockEntity node) {
        if (level.m_5776_()) {
            return;
        }
        boolean changed = false;
        // Refuels only once power reaches zero, so the slot alone never lifts power above 24000:
        // at 0 with dust, power becomes 24000 and then 23999 later in the same tick.
        if (node.storedPower <= 0 && isDust(node.items.get(FUEL_SLOT))) {
            node.items.get(FUEL_SLOT).m_41774_(1);
            node.storedPower = Math.min(MAX_STORED_POWER, node.storedPower + POWER_PER_DUST);
            changed = true;
        }
        /* Burn one unit of power per tick while fuelled. */
        if (node.storedPower > 0) {
            node.storedPower--;
            changed = true;
        }
        boolean nowOnline = node.storedPower > 0;
        node.reconcileOnlineState(level, pos, state, nowOnline);
        // The post-decrement runs only when the earlier conditions hold, so the countdown pauses
        // while offline; after firing it resets to 100 plus a jitter drawn with a bound of 40.
        if (nowOnline && level instanceof ServerLevel server && node.pulseCooldown-- <= 0) {
            node.pulseCooldown = PULSE_INTERVAL_MIN + server.f_46441_.m_188503_(PULSE_INTERVAL_JITTER);
            spawnVibrationPulse(server, pos);
        }
        /* An online tower periodically recruits a villager near it. */
        if (nowOnline && level instanceof ServerLevel server && node.recruitCooldown-- <= 0) {
            node.recruitCooldown = RECRUIT_INTERVAL_TICKS;
            node.tryRecruitVillager(server, pos);
        }
        // changed is set on every powered tick by the burn step, so this marking runs each powered
        // tick and is skipped only while the tower is idle with no usable dust.
        if (changed) {
            m_155232_(level, pos, state);
        }
    }

    /** Spawn one extra villager in valid nearby terrain if below the cap. */
    private void tryRecruitVillager(ServerLevel server, BlockPos towerPos) {
        // Square 64 blocks out on x and z from the tower, spanning the full height between the
        // level's two y bounds.
        AABB territory = new AABB(
                towerPos.m_123341_() - 64, server.m_141937_(), towerPos.m_123343_() - 64,
                towerPos.m_123341_() + 64, server.m_151558_(), towerPos.m_123343_() + 64);
        // Counts every Villager in the box, not only spawned recruits; at five or more the attempt
        // ends.
        if (server.m_45976_(Villager.class, territory).size() >= MAX_VILLAGERS_IN_CLAIM) {
            return;
        }
        BlockPos spawnPos = findRecruitSpawnPos(server, towerPos);
        if (spawnPos == null) {
            return;
        }
        Villager villager = EntityType.f_20492_.m_20615_(server);
        if (villager == null) {
            return;
        }
        // The +0.5 offsets centre the villager on the chosen block.
        villager.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0.0F, 0.0F);
        villager.m_6518_(server, server.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
        server.m_7967_(villager);
    }

    /** Find a standing-room spot on the ground around the tower. */
    private static @Nullable BlockPos findRecruitSpawnPos(ServerLevel server, BlockPos towerPos) {
        RandomSource random = server.f_46441_;
        for (int i = 0; i < RECRUIT_SPAWN_ATTEMPTS; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // Radius is 2 plus a draw bounded by 6 - 2 + 1 = 5.
            int radius = RECRUIT_SPAWN_MIN_RADIUS + random.m_188503_(RECRUIT_SPAWN_MAX_RADIUS - RECRUIT_SPAWN_MIN_RADIUS + 1);
            // Offsets are rounded to whole blocks, e.g. angle 0 with radius 6 gives (x + 6, z).
            int x = towerPos.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
            int z = towerPos.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
            // Height comes from the MOTION_BLOCKING_NO_LEAVES heightmap, so the candidate is the
            // column's surface position.
            int y = server.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos candidate = new BlockPos(x, y, z);
            // A candidate whose own state fails m_60795_ is dropped; one whose block below passes
            // m_280296_ is used. After eight misses the method returns null and no villager
            // spawns.
            if (!server.m_8055_(candidate).m_60795_()) {
                continue;
            }
            BlockState below = server.m_8055_(candidate.m_7495_());
            if (below.m_280296_()) {
                return candidate;
            }
        }
        return null;
    }

    private static void spawnVibrationPulse(ServerLevel level, BlockPos tower) {
        double x = tower.m_123341_() + 0.5D;
        // The particle starts 1.7 blocks above the tower's base and travels to the block
        // PULSE_HEIGHT (8) above it over 40 ticks.
        double y = tower.m_123342_() + 1.7D;
        double z = tower.m_123343_() + 0.5D;
        VibrationParticleOption particle = new VibrationParticleOption(
                new BlockPositionSource(tower.m_6630_(PULSE_HEIGHT)),
                PULSE_TRAVEL_TICKS);
        level.m_8767_(particle, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Returns how many dusts were taken so the caller can remove that many.
     */
    public int insertFuel(int count) {
        int room = MAX_STORED_POWER - storedPower;
        if (room <= 0) {
            return 0;
        }
        // Takes the number of dusts needed to fill the remaining room, rounded up, capped at
        // count. Example: power 10000 leaves room 62000, which is 2 whole dusts plus 14000, so 3;
        // with count 5 it accepts 3.
        int accepted = Math.min(count, room / POWER_PER_DUST
                + (room % POWER_PER_DUST > 0 ? 1 : 0));
        accepted = Math.min(accepted, count);
        if (accepted <= 0) {
            return 0;
        }
        // Power past the cap is discarded: in the example 10000 + 72000 is clamped to 72000.
        storedPower = Math.min(MAX_STORED_POWER, storedPower + accepted * POWER_PER_DUST);
        // The level field can be null before the entity is attached to a world; syncing is then
        // skipped.
        if (f_58857_ != null) {
            reconcileOnlineState(f_58857_, m_58899_(), m_58900_(), storedPower > 0);
        }
        m_6596_();
        return accepted;
    }

    /** Keep cosmetic block state and global relay authority in lockstep. */
    private void reconcileOnlineState(Level level, BlockPos pos, BlockState state, boolean nowOnline) {
        // The block is rewritten only when it has LIT and the value differs, avoiding a block
        // update every tick, while setOnline is sent on every call from a server level.
        if (state.m_61138_(RelayTowerBlock.LIT)
                && state.m_61143_(RelayTowerBlock.LIT) != nowOnline) {
            level.m_7731_(pos, state.m_61124_(RelayTowerBlock.LIT, nowOnline), 3);
        }
        if (level instanceof ServerLevel server) {
            RWBYMNodeClaimData.get(server).setOnline(server, pos, nowOnline);
        }
    }

    public boolean isOnline() {
        return storedPower > 0;
    }

    public int storedPower() {
        return storedPower;
    }

    /** Claim name at this tower, or empty if there is none. */
    public String claimName(ServerLevel server) {
        // A missing name in the claim data comes back as an empty string.
        String name = RWBYMNodeClaimData.get(server).nameAt(server, m_58899_());
        return name == null ? "" : name;
    }

    public boolean tryClaim(ServerLevel server, Player placer) {
        // Once claimed locally, later calls return true without asking the shared claim data
        // again; a false from that data leaves this entity unclaimed.
        if (claimed) {
            return true;
        }
        if (!RWBYMNodeClaimData.get(server).tryClaim(server, m_58899_(), placer.m_20148_())) {
            return false;
        }
        owner = placer.m_20148_();
        claimed = true;
        m_6596_();
        return true;
    }

    /**
     * Does nothing unless this entity holds a claim; the stored owner UUID is kept after release.
     */
    public void releaseClaim(ServerLevel server) {
        if (!claimed) {
            return;
        }
        RWBYMNodeClaimData.get(server).release(server, m_58899_());
        claimed = false;
    }

    @Nullable
    public UUID owner() {
        return owner;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public static boolean isDust(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        Item item = stack.m_41720_();
        /*
         * Match by registry path only, so the namespace does not matter.
         */
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) {
            return false;
        }
        // Only the path is compared, so any namespace's item with path lightdust or gravitydust
        // counts as fuel.
        String path = id.m_135815_();
        return path.equals("lightdust") || path.equals("gravitydust");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        tag.m_128379_("Claimed", claimed);
        tag.m_128405_("StoredPower", storedPower);
        tag.m_128405_("RecruitCooldown", recruitCooldown);
        ContainerHelper.m_18973_(tag, items);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Owner is optional in the tag; a missing RecruitCooldown falls back to the full interval.
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        claimed = tag.m_128471_("Claimed");
        storedPower = tag.m_128451_("StoredPower");
        recruitCooldown = tag.m_128441_("RecruitCooldown")
                ? tag.m_128451_("RecruitCooldown") : RECRUIT_INTERVAL_TICKS;
        ContainerHelper.m_18980_(tag, items);
    }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.get(FUEL_SLOT).m_41619_(); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) m_6596_();
        return stack;
    }
    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); }
    @Override public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stored stack is shrunk in place to m_6893_() when it is larger.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }
    @Override public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }
    @Override public void m_6211_() { items.clear(); }
    @Override public int[] m_7071_(Direction side) { return FUEL_SLOTS; }
    /**
     * The direction-aware insert check uses the same dust test as m_7013_, while the other
     * direction-aware check always returns false, so fuel can go in from any side but cannot be
     * taken out through one.
     */
    @Override public boolean m_7155_(int slot, ItemStack stack, @Nullable Direction direction) { return m_7013_(slot, stack); }
    @Override public boolean m_7157_(int slot, ItemStack stack, Direction direction) { return false; }
    @Override public boolean m_7013_(int slot, ItemStack stack) { return isDust(stack); }
}
