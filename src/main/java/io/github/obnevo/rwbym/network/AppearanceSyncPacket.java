/*
 * Carries an entity id and a compound tag from server to client; encode writes the id and then the
 * tag, decode reads them back in that order, and handle passes the rebuilt record to the client
 * appearance handler on the game thread.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: an entity's "rwbym_appearance" data, for the client's copy of that entity. */
public record AppearanceSyncPacket(int entityId, CompoundTag data) {

    public static void encode(AppearanceSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.m_130079_(msg.data);
    }

    public static AppearanceSyncPacket decode(FriendlyByteBuf buf) {
        int entityId = buf.m_130242_();
        CompoundTag data = buf.m_130260_();
        // A null tag from the read becomes an empty one, so the client handler never receives null
        // data.
        return new AppearanceSyncPacket(entityId, data != null ? data : new CompoundTag());
    }

    public static void handle(AppearanceSyncPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.handleAppearance(msg)));
        contextSupplier.get().setPacketHandled(true);
    }
}
