/*
 * Relays a semblance request from the client to the sender's semblance capability, and syncs the
 * state back only when the capability reports a change.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SemblanceActionPacket(Action action) {

    public enum Action {
        ACTIVATE, DEACTIVATE, CYCLE_LEVEL
    }

    public static void encode(SemblanceActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
    }

    public static SemblanceActionPacket decode(FriendlyByteBuf buf) {
        return new SemblanceActionPacket(buf.m_130066_(Action.class));
    }

    public static void handle(SemblanceActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The capability is touched inside queued work on the server thread, while the handled
        // flag is set right away.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent(cap -> {
                // Each capability call returns whether state changed; a false result skips the
                // sync, and a player without the capability gets no response at all.
                boolean changed = switch (msg.action) {
                    case ACTIVATE -> cap.activate(player);
                    case DEACTIVATE -> cap.deactivate(player);
                    case CYCLE_LEVEL -> cap.cycleSelectedLevel(player);
                };
                if (changed) {
                    // Push the update back down to the client.
                    RWBYMNetwork.syncSemblance(player);
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
