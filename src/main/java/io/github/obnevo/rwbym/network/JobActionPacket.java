/*
 * Applies a client's job request (accept, abandon or turn in) to the sender's job data on the
 * server, then reopens the scroll screen for that player so it shows the new state. The action is
 * written as an enum followed by the job id string, and decode reads them back in the same order.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.job.RWBYMJobData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record JobActionPacket(Action action, String jobId) {
    public enum Action { ACCEPT, ABANDON, TURN_IN }

    public static void encode(JobActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
        buf.m_130070_(msg.jobId);
    }

    public static JobActionPacket decode(FriendlyByteBuf buf) {
        return new JobActionPacket(buf.m_130066_(Action.class), buf.m_130277_());
    }

    public static void handle(JobActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            RWBYMJobData data = RWBYMJobData.get(player);
            // The job id is passed on as received; any check of it is left to the job data
            // methods.
            switch (msg.action) {
                case ACCEPT -> data.acceptJob(player, msg.jobId);
                case ABANDON -> data.abandonJob(player, msg.jobId);
                case TURN_IN -> data.turnIn(player, msg.jobId);
            }
            // Sent after whichever of the three actions ran.
            RWBYMNetwork.sendOpenScrollScreen(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
