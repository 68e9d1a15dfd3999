/*
 * Asks the server to make a named maiden the sender's active one. The name string is the whole
 * payload and is handed as received to selectActive on the maiden capability, which decides
 * whether anything changes.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record MaidenSelectActivePacket(String maiden) {

    public static void encode(MaidenSelectActivePacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.maiden);
    }

    public static MaidenSelectActivePacket decode(FriendlyByteBuf buf) {
        return new MaidenSelectActivePacket(buf.m_130277_());
    }

    public static void handle(MaidenSelectActivePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;
            // A player without the maiden capability is ignored.
            player.getCapability(RWBYMCapabilities.MAIDEN).ifPresent(maiden -> {
                // A sync goes out only when selectActive returns true, so a rejected name sends
                // nothing back.
                if (maiden.selectActive(player, msg.maiden)) {
                    RWBYMNetwork.syncMaiden(player);
                }
            });
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
