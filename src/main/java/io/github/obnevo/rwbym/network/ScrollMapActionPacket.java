/*
 * Applies a map marker add or remove from the client to the sender's team data, then reopens the
 * Scroll screen so the client sees the result.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.team.RWBYMTeamData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → Server: add or remove a map marker, then refresh the client's screen. */
public record ScrollMapActionPacket(Action action, String markerName, int colorIndex) {

    public enum Action { ADD, REMOVE }

    /**
     * Field order here must match the reads in decode: action, then name, then color index.
     */
    public static void encode(ScrollMapActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
        buf.m_130070_(msg.markerName);
        buf.writeInt(msg.colorIndex);
    }

    public static ScrollMapActionPacket decode(FriendlyByteBuf buf) {
        return new ScrollMapActionPacket(
                buf.m_130066_(Action.class), buf.m_130277_(), buf.readInt());
    }

    public static void handle(ScrollMapActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            var teams = RWBYMTeamData.get(player);
            switch (msg.action) {
                // The marker position is the sender's current block position on the server; the
                // client sends only the name and color.
                case ADD -> teams.addMarker(player, msg.markerName, player.m_20183_(), msg.colorIndex);
                case REMOVE -> teams.removeMarker(player, msg.markerName);
            }
            RWBYMNetwork.sendOpenScrollScreen(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
