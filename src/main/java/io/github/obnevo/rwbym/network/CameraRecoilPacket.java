/*
 * Sends two floats, pitch then yaw, to one client, where handle queues them for the client recoil
 * handler.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: turns the player's view by the recoil of a shot, in degrees. */
public record CameraRecoilPacket(float pitch, float yaw) {

    public static void encode(CameraRecoilPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.pitch);
        buf.writeFloat(msg.yaw);
    }

    public static CameraRecoilPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first float read goes into
        // pitch, matching the write order in encode.
        return new CameraRecoilPacket(buf.readFloat(), buf.readFloat());
    }

    public static void handle(CameraRecoilPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        // unsafeRunWhenOn builds the inner supplier only on the client dist, so a dedicated server
        // never loads the client handler class.
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.handleCameraRecoil(msg)));
        contextSupplier.get().setPacketHandled(true);
    }
}
