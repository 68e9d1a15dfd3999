/*
 * While a player wears the crown item in the head slot, the server marks the living entity they
 * look at and boosts the damage that player deals to it. At the end of each player tick, a ray of
 * up to 32 blocks is cut short at the first solid block, and the first matching living entity
 * along it becomes the mark. The target's UUID and an absolute expiry game time are stored in the
 * player's persistent data. The client is sent a packet only when the target changes or the mark
 * is cleared. The hurt handler reads the same two tags to apply the bonus.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.network.CrownMarkSyncPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CrownOfChoiceEvents {

    /**
     * The expiry tag holds an absolute game time, not a countdown, so both handlers compare it
     * directly against the current game time.
     */
    private static final String TAG_MARK_TARGET  = "CrownMarkTarget";
    private static final String TAG_MARK_EXPIRY  = "CrownMarkExpiry";
    /**
     * A mark set at game time 5000 expires at 6200.
     */
    private static final int    MARK_DURATION_TICKS = 1200;
    private static final double MARK_RANGE          = 32.0;
    private static final float  MARK_DAMAGE_MULTIPLIER = 1.20f;

    // -------------------------------------------------------------------------
    // Per-tick: raycast, update mark, sync to client
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server-side players wearing the crown proceeds, so client-side
        // player copies never touch the mark.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && isWearingCrown(player)) {
            tick(player);
        }
    }

    public static void tick(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        LivingEntity hit = raycastLookedAtEntity(player);
        long gameTime = player.m_9236_().m_46467_();

        if (hit != null) {
            // The expiry is refreshed on every tick the entity stays in view, which keeps the mark
            // alive while watching. A packet is sent only when no target is stored or the stored
            // UUID differs from the one just hit.
            boolean isNew = !data.m_128403_(TAG_MARK_TARGET) ||
                    !data.m_128342_(TAG_MARK_TARGET).equals(hit.m_20148_());
            data.m_128362_(TAG_MARK_TARGET, hit.m_20148_());
            data.m_128356_(TAG_MARK_EXPIRY, gameTime + MARK_DURATION_TICKS);
            if (isNew) {
                sendMark(player, hit.m_19879_());
            }
        } else if (data.m_128403_(TAG_MARK_TARGET)) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            Entity markTarget = level.m_8791_(data.m_128342_(TAG_MARK_TARGET));
            boolean expired    = gameTime >= data.m_128454_(TAG_MARK_EXPIRY);
            // A null lookup result fails the instanceof test, so a target missing from this level
            // also counts as dead.
            boolean deadTarget = !(markTarget instanceof LivingEntity le) || !le.m_6084_();
            if (expired || deadTarget) {
                data.m_128473_(TAG_MARK_TARGET);
                data.m_128473_(TAG_MARK_EXPIRY);
                sendMark(player, -1);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Mark hit: +20% damage to marked target
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().m_7639_();
        if (!(source instanceof ServerPlayer player)) return;
        if (!isWearingCrown(player)) return;

        CompoundTag data = player.getPersistentData();
        if (!data.m_128403_(TAG_MARK_TARGET)) return;
        if (!data.m_128342_(TAG_MARK_TARGET).equals(event.getEntity().m_20148_())) return;
        // Tags are not cleared while the crown is off, because tick is not called then. This check
        // stops a stale mark from boosting damage after the crown is worn again.
        if (player.m_9236_().m_46467_() >= data.m_128454_(TAG_MARK_EXPIRY)) return;

        // For example, 10 damage becomes 12.
        event.setAmount(event.getAmount() * MARK_DAMAGE_MULTIPLIER);
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private static boolean isWearingCrown(Player player) {
        return player.m_6844_(EquipmentSlot.HEAD)
                .m_150930_(RWBYMItems.SIMPLE_ITEMS.get("crownofchoice").get());
    }

    private static void sendMark(ServerPlayer player, int entityId) {
        RWBYMNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new CrownMarkSyncPacket(entityId));
    }

    private static LivingEntity raycastLookedAtEntity(ServerPlayer player) {
        Vec3 start = player.m_146892_();
        // The intended end is the eye position plus the look vector scaled to 32 blocks.
        Vec3 intended = start.m_82549_(player.m_20154_().m_82490_(MARK_RANGE));
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(
                start, intended, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Fluids are ignored, but block colliders end the ray, so entities behind walls cannot be
        // marked.
        Vec3 end = (blockHit.m_6662_() == HitResult.Type.MISS) ? intended : blockHit.m_82450_();
        // The box covers the player's bounds stretched along the ray and grown by one block on
        // each side, giving the entity search room around the line.
        AABB searchBox = player.m_20191_()
                .m_82369_(end.m_82546_(start))
                .m_82400_(1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                player.m_9236_(), player, start, end, searchBox,
                e -> e instanceof LivingEntity le
                        && e != player && le.m_6084_() && !le.m_5833_());
        return (entityHit != null && entityHit.m_82443_() instanceof LivingEntity le) ? le : null;
    }

    private CrownOfChoiceEvents() {}
}
