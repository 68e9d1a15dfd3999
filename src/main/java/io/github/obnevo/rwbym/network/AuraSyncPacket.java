/*
 * Carries an aura tag from server to client, where the client aura handler receives it on the main
 * thread. The tag is the whole payload, so encode and decode here are the entire wire format.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record AuraSyncPacket(CompoundTag data) {

    public static void encode(AuraSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static AuraSyncPacket decode(FriendlyByteBuf buf) {
        CompoundTag data = buf.m_130260_();
        // A null tag read from the buffer becomes an empty tag, so the client handler never
        // receives null.
        return new AuraSyncPacket(data != null ? data : new CompoundTag());
    }

    public static void handle(AuraSyncPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        // The nested supplier means the client handler is only reached when running on the client;
        // on a dedicated server the queued work does nothing.
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.handleAura(msg)));
        contextSupplier.get().setPacketHandled(true);
    }
}
