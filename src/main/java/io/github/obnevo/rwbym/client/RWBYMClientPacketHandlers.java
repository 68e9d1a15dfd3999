/*
 * Applies server packets on the client side. Most handlers fetch the local player, which is null
 * before a world is joined, and replace a capability's client copy with the tag the server sent.
 * Other handlers move the camera, store appearance data on an entity by its id, open screens or
 * remember the entity the Crown of Choice marks. The Scroll handler also feeds the radar overlay.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.client.screen.NetworkNodeScreen;
import io.github.obnevo.rwbym.client.screen.RWBYMScrollScreen;
import io.github.obnevo.rwbym.item.RWBYMLimbItem;
import io.github.obnevo.rwbym.network.AppearanceSyncPacket;
import io.github.obnevo.rwbym.network.AuraSyncPacket;
import io.github.obnevo.rwbym.network.CameraRecoilPacket;
import io.github.obnevo.rwbym.network.CrownMarkSyncPacket;
import io.github.obnevo.rwbym.network.LienSyncPacket;
import io.github.obnevo.rwbym.network.MaidenSyncPacket;
import io.github.obnevo.rwbym.network.OpenNodeScreenPacket;
import io.github.obnevo.rwbym.network.OpenScrollScreenPacket;
import io.github.obnevo.rwbym.network.SemblanceSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;

/** Client ends of the server's packets; reached only through DistExecutor. */
public final class RWBYMClientPacketHandlers {
    /**
     * Client-wide state, -1 until the first crown mark packet; each new packet overwrites it.
     */
    private static int crownMarkedEntityId = -1;

    private RWBYMClientPacketHandlers() {
    }

    /** The entity the Crown of Choice has marked; negative for none. */
    public static int getCrownMarkedEntityId() {
        return crownMarkedEntityId;
    }

    public static void handleCrownMark(CrownMarkSyncPacket msg) {
        crownMarkedEntityId = msg.entityId();
    }

    public static void handleAura(AuraSyncPacket msg) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Missing player or capability means the sync is dropped; otherwise the server's tag fully
        // replaces the client copy.
        if (player != null) player.getCapability(RWBYMCapabilities.AURA).ifPresent(cap -> cap.deserialize(msg.data()));
    }

    public static void handleLien(LienSyncPacket msg) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) player.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent(cap -> cap.deserialize(msg.data()));
    }

    public static void handleMaiden(MaidenSyncPacket msg) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) player.getCapability(RWBYMCapabilities.MAIDEN).ifPresent(cap -> cap.deserialize(msg.data()));
    }

    public static void handleCameraRecoil(CameraRecoilPacket msg) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        // The recoil is added to the current pitch and yaw rather than setting them.
        player.m_146926_(player.m_146909_() + msg.pitch());
        player.m_146922_(player.m_146908_() + msg.yaw());
    }

    /** Puts the entity's appearance data on the client's copy of that entity, by its id. */
    public static void handleAppearance(AppearanceSyncPacket msg) {
        Minecraft minecraft = Minecraft.m_91087_();
        // No level or no loaded entity with that id means the data is dropped.
        Entity entity = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(msg.entityId());
        // The sent tag replaces whatever was stored under the appearance key; the accessory layer
        // reads it from there on the next frame.
        if (entity != null) entity.getPersistentData().m_128365_(RWBYMLimbItem.DATA_KEY, msg.data());
    }

    /** The radar's waypoint follows the accepted job of the list; the Scroll screen opens on the page it showed. */
    public static void handleScrollScreen(OpenScrollScreenPacket msg) {
        RWBYMRadarOverlay.updateJobs(msg.jobs());
        Minecraft minecraft = Minecraft.m_91087_();
        // If a Scroll screen is already open, its page is kept, so the fresh data the server sends
        // after an action does not jump back to Jobs.
        RWBYMScrollScreen.Page page = minecraft.f_91080_ instanceof RWBYMScrollScreen open ? open.page() : RWBYMScrollScreen.Page.JOBS;
        // The new screen replaces the current one, carrying the packet's data.
        minecraft.m_91152_(new RWBYMScrollScreen(msg, page));
    }

    public static void openNodeScreen(OpenNodeScreenPacket msg) {
        Minecraft.m_91087_().m_91152_(new NetworkNodeScreen(msg));
    }

    public static void handleSemblance(SemblanceSyncPacket msg) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) player.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent(cap -> cap.deserialize(msg.data()));
    }
}
