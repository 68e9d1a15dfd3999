/*
 * Carries the semblance capability's serialized tag to the client; decode turns a null tag into an
 * empty one, and handle queues the client semblance handler on the game thread.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record SemblanceSyncPacket(CompoundTag data) {

    public static void encode(SemblanceSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static SemblanceSyncPacket decode(FriendlyByteBuf buf) {
        CompoundTag data = buf.m_130260_();
        return new SemblanceSyncPacket(data != null ? data : new CompoundTag());
    }

    public static void handle(SemblanceSyncPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        // The inner supplier is built only on the client dist, which keeps the client handler
        // class out of a dedicated server.
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.handleSemblance(msg)));
        contextSupplier.get().setPacketHandled(true);
    }
}
