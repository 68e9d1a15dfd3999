package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.block.entity.NetworkNodeBlockEntity;
import io.github.obnevo.rwbym.node.RWBYMNodeClaimData;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server: player submits a rename for a node claim.
 *
 * The server validates:
 *  - The target position is loaded in the sender's level.
 *  - The block at {@code pos} is a {@link NetworkNodeBlockEntity}.
 *  - The sender is the owner of that node.
 *  - The name is within a safe length limit (trimmed + capped).
 *
 * On success, {@link RWBYMNodeClaimData#rename} applies the new name.
 */
public record SetClaimNamePacket(BlockPos pos, String name) {

    /**
     * Names longer than this are cut, not rejected; for example a 40-character name keeps its
     * first 32 characters.
     */
    private static final int MAX_NAME_LENGTH = 32;

    public static void encode(SetClaimNamePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130070_(msg.name);
    }

    public static SetClaimNamePacket decode(FriendlyByteBuf buf) {
        return new SetClaimNamePacket(buf.m_130135_(), buf.m_130277_());
    }

    public static void handle(SetClaimNamePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Ignore positions that aren't loaded.
            if (!player.m_9236_().m_46749_(msg.pos)) return;

            // Trimming happens before the cap, so surrounding spaces do not count toward the
            // limit.
            String clean = msg.name.trim();
            if (clean.length() > MAX_NAME_LENGTH) {
                clean = clean.substring(0, MAX_NAME_LENGTH);
            }

            // Verify ownership before renaming.
            var be = player.m_9236_().m_7702_(msg.pos);
            // Any other block entity, or none at all, silently ends the request.
            if (!(be instanceof NetworkNodeBlockEntity nodeBe)) return;
            // Ownership is compared by the sender's UUID; a node with no owner never matches.
            if (!player.m_20148_().equals(nodeBe.owner())) return;

            RWBYMNodeClaimData.get(player.m_284548_()).rename(
                    player.m_284548_(), msg.pos, clean);
        });
        ctx.get().setPacketHandled(true);
    }
}
