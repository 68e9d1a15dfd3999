/*
 * Ships the Scroll's state to one client as a list of job views and an ordered map of named team
 * markers. encode writes a count and then each entry's fields, and decode must read the same
 * fields in the same order, because the buffer carries no field names. handle then gives the
 * rebuilt record to the client screen handler on the game thread.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;
import io.github.obnevo.rwbym.job.RWBYMJobData;
import io.github.obnevo.rwbym.team.RWBYMTeamData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client, after each Scroll action: the player's job list and team markers as the Scroll shows them. */
public record OpenScrollScreenPacket(List<RWBYMJobData.JobView> jobs, Map<String, RWBYMTeamData.Marker> markers) {

    public static void encode(OpenScrollScreenPacket msg, FriendlyByteBuf buf) {
        // Twelve values follow this count for each job; for two jobs and one marker the stream is
        // 2, then 24 job values, then 1, then 4 marker values.
        buf.m_130130_(msg.jobs.size());
        for (RWBYMJobData.JobView job : msg.jobs) {
            buf.m_130070_(job.id());
            buf.m_130070_(job.title());
            buf.m_130070_(job.description());
            buf.m_130070_(job.objectiveType());
            buf.m_130070_(job.statusName());
            buf.m_130130_(job.progress());
            buf.m_130130_(job.required());
            buf.m_130070_(job.rewardSummary());
            buf.m_130070_(job.areaDimension());
            // areaX and areaZ go as fixed four-byte ints, unlike the job's other numbers, and
            // decode reads them with readInt at the same positions.
            buf.writeInt(job.areaX());
            buf.writeInt(job.areaZ());
            buf.m_130130_(job.areaRadius());
        }
        buf.m_130130_(msg.markers.size());
        msg.markers.forEach((name, marker) -> {
            buf.m_130070_(name);
            buf.m_130070_(marker.dimension());
            buf.m_130064_(marker.pos());
            buf.m_130130_(marker.colorIndex());
        });
    }

    public static OpenScrollScreenPacket decode(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        List<RWBYMJobData.JobView> jobs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Arguments are evaluated left to right, so each read fills the JobView component
            // written at the same position in encode.
            jobs.add(new RWBYMJobData.JobView(buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.m_130277_(),
                    buf.m_130277_(), buf.m_130242_(), buf.m_130242_(), buf.m_130277_(), buf.m_130277_(),
                    buf.readInt(), buf.readInt(), buf.m_130242_()));
        }
        int markerCount = buf.m_130242_();
        Map<String, RWBYMTeamData.Marker> markers = new LinkedHashMap<>();
        for (int i = 0; i < markerCount; i++) {
            // The key argument of put is evaluated first, so the name is read before dimension,
            // position and color index; the LinkedHashMap keeps the order the markers were sent
            // in.
            markers.put(buf.m_130277_(), new RWBYMTeamData.Marker(buf.m_130277_(), buf.m_130135_(), buf.m_130242_()));
        }
        return new OpenScrollScreenPacket(jobs, markers);
    }

    public static void handle(OpenScrollScreenPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.handleScrollScreen(msg)));
        contextSupplier.get().setPacketHandled(true);
    }
}
