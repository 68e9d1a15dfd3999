/*
 * Reports a press or release for a numbered maiden slot. The server activates or deactivates that
 * slot through the sender's maiden capability and syncs maiden state back to the client only when
 * the call reports a change.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record MaidenActionPacket(int slot, boolean pressed) {

    public static void encode(MaidenActionPacket msg, FriendlyByteBuf buf) {
        // The slot is written as a variable-length int before the boolean; decode reads them in
        // that same order.
        buf.m_130130_(msg.slot);
        buf.writeBoolean(msg.pressed);
    }

    public static MaidenActionPacket decode(FriendlyByteBuf buf) {
        return new MaidenActionPacket(buf.m_130242_(), buf.readBoolean());
    }

    public static void handle(MaidenActionPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;
            player.getCapability(RWBYMCapabilities.MAIDEN).ifPresent(maiden -> {
                // A player whose maiden name is "none" is ignored entirely.
                if ("none".equals(maiden.getName())) {
                    return;
                }
                // For example, pressed=true with slot=1 calls activate(player, 1), and its boolean
                // result alone decides whether a sync is sent.
                boolean changed = msg.pressed
                        ? maiden.activate(player, msg.slot)
                        : maiden.deactivate(player, msg.slot);
                if (changed) {
                    RWBYMNetwork.syncMaiden(player);
                }
            });
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
