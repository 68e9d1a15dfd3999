/*
 * Carries a node's block position, name, claimed and online flags, and stored and maximum power to
 * the client, which opens the node screen from them. Fields are written and read in declaration
 * order, so a new field must be added to both methods at the same position.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenNodeScreenPacket(BlockPos pos, String name, boolean claimed, boolean online,
                                   int storedPower, int maxStoredPower) {

    public static void encode(OpenNodeScreenPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130070_(msg.name);
        buf.writeBoolean(msg.claimed);
        buf.writeBoolean(msg.online);
        // Both power values go as variable-length ints and are read back the same way, in the same
        // order.
        buf.m_130130_(msg.storedPower);
        buf.m_130130_(msg.maxStoredPower);
    }

    public static OpenNodeScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenNodeScreenPacket(buf.m_130135_(),
                buf.m_130277_(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.m_130242_(),
                buf.m_130242_());
    }

    public static void handle(OpenNodeScreenPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        // The screen is opened from the client main thread, and the nested supplier keeps the
        // client handler out of reach on a server.
        contextSupplier.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> RWBYMClientPacketHandlers.openNodeScreen(msg)));
        contextSupplier.get().setPacketHandled(true);
    }
}
