/*
 * Sends one entity id to the client, where handle queues it for the crown-mark handler on the game
 * thread; the id travels as a plain four-byte int.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: the entity the Crown of Choice has marked, or a negative id for none. */
public record CrownMarkSyncPacket(int entityId) {

    public static void encode(CrownMarkSyncPacket msg, FriendlyByteBuf buf) {
        // writeInt carries a negative "none" id, such as -1, unchanged, and readInt returns it as
        // written.
        buf.writeInt(msg.entityId);
    }

    public static CrownMarkSyncPacket decode(FriendlyByteBuf buf) {
        return new CrownMarkSyncPacket(buf.readInt());
    }

    public static void handle(CrownMarkSyncPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.handleCrownMark(msg)));
        // Set right after the work is queued, before that work has run.
        contextSupplier.get().setPacketHandled(true);
    }
}
