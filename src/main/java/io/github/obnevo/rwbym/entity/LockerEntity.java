/*
 * Runs a summoned locker for one owner through a synced state cycle. summon places it
 * FLIGHT_HEIGHT above the landing block, and the server tick lowers it to groundY. It then counts
 * ticks spent CLOSED, and finally raises it back to spawnY and discards it. Opening and closing
 * the owner's menu switch it between CLOSED and OPEN through listeners set on the player's locker
 * capability, so the countdown pauses while the menu is open. A static map keyed by owner UUID
 * holds the live locker on the server, and hasActive reads that map. The state, the heights and
 * the timer are saved with the entity.
 */
package io.github.obnevo.rwbym.entity;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.menu.LockerMenu;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * A locker summoned for its owner. Spawns above the landing spot, descends onto it, and once it
 * has stood closed for 60 seconds it ascends again and despawns. Invulnerable and openable only
 * by its owner, who reaches its inventory via the capability.
 */
public class LockerEntity extends Entity implements MenuProvider {

    /**
     * The ordinal of each constant is what gets synced and saved, so reordering these constants
     * changes how existing saved lockers load.
     */
    public enum State { DESCENDING, CLOSED, OPEN, ASCENDING }

    private static final double DESCEND_SPEED = 0.5D;
    private static final double ASCEND_SPEED = 0.4D;
    /**
     * 1200 ticks.
     */
    private static final int LANDED_DURATION_TICKS = 20 * 60; // 60 seconds
    /** height above the landing position at which the locker spawns and departs. */
    private static final int FLIGHT_HEIGHT = 48;

    /** active locker per owner, tracked on the server side only. */
    private static final Map<UUID, LockerEntity> ACTIVE = new HashMap<>();

    /**
     * Byte entry holding the State ordinal, so clients see each state change the server makes.
     */
    private static final EntityDataAccessor<Byte> DATA_STATE =
            SynchedEntityData.m_135353_(LockerEntity.class, EntityDataSerializers.f_135027_);

    /**
     * Null only if no owner was set or saved; a locker without an owner is never tracked in ACTIVE
     * and refuses every interaction.
     */
    private UUID ownerId;
    private int groundY;
    private int spawnY;
    private int landedTicks;
    /**
     * Latched once the timer runs out, so departure can wait for an open menu to close instead of
     * cutting it off.
     */
    private boolean pendingDeparture;

    public LockerEntity(EntityType<? extends LockerEntity> type, Level level) {
        super(type, level);
        // No gravity, so the locker moves only through the explicit position changes in the tick
        // methods.
        m_20242_(true);
    }

    public static boolean hasActive(UUID ownerId) {
        LockerEntity existing = ACTIVE.get(ownerId);
        // A map entry whose locker is no longer alive counts as no locker.
        return existing != null && existing.m_6084_();
    }

    /** spawns a new locker above landingPos, capped below the world's build height. */
    public static LockerEntity summon(ServerLevel level, ServerPlayer owner, BlockPos landingPos) {
        LockerEntity locker = new LockerEntity(RWBYMEntityTypes.LOCKER.get(), level);
        locker.ownerId = owner.m_20148_();
        locker.groundY = landingPos.m_123342_();
        // For a landing Y of 64 and a build limit of 320, this is min(317, 112) = 112. For a
        // landing Y of 300, it is capped at 317.
        locker.spawnY = Math.min(level.m_151558_() - 3, landingPos.m_123342_() + FLIGHT_HEIGHT);
        locker.setState(State.DESCENDING);
        // Centres the locker on the landing block horizontally.
        locker.m_6034_(landingPos.m_123341_() + 0.5D, locker.spawnY, landingPos.m_123343_() + 0.5D);
        level.m_7967_(locker);
        return locker;
    }

    public State getState() {
        return State.values()[f_19804_.m_135370_(DATA_STATE)];
    }

    private void setState(State state) {
        f_19804_.m_135381_(DATA_STATE, (byte) state.ordinal());
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_STATE, (byte) State.DESCENDING.ordinal());
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Only the server tracks lockers, and a newer locker for the same owner overwrites the
        // previous entry.
        if (!m_9236_().m_5776_() && ownerId != null) ACTIVE.put(ownerId, this);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // The two-argument remove deletes the entry only while it still maps to this instance, so
        // discarding an older locker never evicts a newer one.
        if (!m_9236_().m_5776_() && ownerId != null) ACTIVE.remove(ownerId, this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The server alone drives the state machine; clients receive the state through synced
        // data.
        if (m_9236_().m_5776_()) return;

        switch (getState()) {
            case DESCENDING -> tickDescending();
            case CLOSED, OPEN -> tickLanded();
            case ASCENDING -> tickAscending();
            default -> {}
        }
    }

    private void tickDescending() {
        // Descending from 112 to 64 at 0.5 per tick takes 96 ticks.
        double nextY = m_20186_() - DESCEND_SPEED;
        if (nextY <= groundY) {
            // Snaps exactly onto groundY so the last step never sinks below the landing block.
            m_6034_(m_20185_(), groundY, m_20189_());
            setState(State.CLOSED);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11668_, SoundSource.NEUTRAL, 0.8F, 0.7F);
        } else {
            m_6034_(m_20185_(), nextY, m_20189_());
        }
    }

    private void tickLanded() {
        // only count down while nobody has it open; CLOSED either counts or departs.
        if (getState() == State.CLOSED) landedTicks++;

        // The check runs in OPEN as well, but landedTicks only grows while CLOSED.
        if (landedTicks >= LANDED_DURATION_TICKS) {
            pendingDeparture = true;
        }
        // If the timer expires while the menu is open, the locker stays OPEN until onMenuClosed
        // sets CLOSED, and then ascends on the next tick.
        if (pendingDeparture && getState() == State.CLOSED) {
            setState(State.ASCENDING);
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12409_, SoundSource.NEUTRAL, 0.8F, 1.4F);
        }
    }

    private void tickAscending() {
        double nextY = m_20186_() + ASCEND_SPEED;
        // Rising from 64 to 112 at 0.4 per tick takes 120 ticks. Discarding the entity also clears
        // its ACTIVE entry through the removal override.
        if (nextY >= spawnY) {
            m_146870_();
        } else {
            m_6034_(m_20185_(), nextY, m_20189_());
        }
    }

    private void onMenuOpened() {
        // These guards keep a menu event from overwriting DESCENDING or ASCENDING.
        if (getState() == State.CLOSED) setState(State.OPEN);
    }

    private void onMenuClosed() {
        if (getState() == State.OPEN) setState(State.CLOSED);
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The client reports success without checking anything; the server makes the real
        // decision.
        if (m_9236_().m_5776_()) return InteractionResult.SUCCESS;

        if (ownerId == null || !ownerId.equals(player.m_20148_())) {
            // The true flag shows the message above the hotbar instead of in chat.
            player.m_5661_(Component.m_237115_("message.rwbym.locker.not_owner"), true);
            return InteractionResult.FAIL;
        }
        State state = getState();
        // A locker that is still moving cannot be opened.
        if (state != State.CLOSED && state != State.OPEN) return InteractionResult.FAIL;

        // Each open rebinds the capability's listeners to this locker. If the player lacks the
        // capability, no screen opens, but CONSUME is still returned.
        player.getCapability(RWBYMCapabilities.LOCKER).ifPresent(locker -> {
            locker.setOpenListener(LockerEntity.this::onMenuOpened, LockerEntity.this::onMenuClosed);
            NetworkHooks.openScreen((ServerPlayer) player, LockerEntity.this);
        });
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Rejects all damage, which keeps the locker invulnerable.
        return false;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.rwbym.locker");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The menu shows the player's own capability container, so the items belong to the player
        // and not to this entity. It returns null when the capability is absent.
        return player.getCapability(RWBYMCapabilities.LOCKER)
                .map(cap -> new LockerMenu(containerId, inventory, cap.getContainer()))
                .orElse(null);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
        groundY = tag.m_128451_("GroundY");
        spawnY = tag.m_128451_("SpawnY");
        landedTicks = tag.m_128451_("LandedTicks");
        pendingDeparture = tag.m_128471_("PendingDeparture");
        // The stored ordinal is clamped into range, so a corrupt or out-of-range "State" value
        // becomes DESCENDING or ASCENDING instead of throwing. No menu outlasts a reload, so a
        // locker saved OPEN loads CLOSED and counts down again.
        State state = State.values()[Math.min(State.values().length - 1, Math.max(0, tag.m_128451_("State")))];
        setState(state == State.OPEN ? State.CLOSED : state);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Owner is written only when set, so a locker loaded without it keeps a null owner.
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128405_("GroundY", groundY);
        tag.m_128405_("SpawnY", spawnY);
        tag.m_128405_("LandedTicks", landedTicks);
        tag.m_128379_("PendingDeparture", pendingDeparture);
        tag.m_128405_("State", getState().ordinal());
    }
}
