/*
 * Sends the client's jump-key state to the server, which records it as a boolean flag on the
 * player's main-hand stack when that stack is a weapon item marked as a kinetic board. The single
 * boolean is the whole payload.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.item.RWBYMWeaponItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record BoardJumpInputPacket(boolean jumping) {

    public static void encode(BoardJumpInputPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.jumping);
    }

    public static BoardJumpInputPacket decode(FriendlyByteBuf buf) {
        return new BoardJumpInputPacket(buf.readBoolean());
    }

    public static void handle(BoardJumpInputPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21205_();
            // Only the main hand is checked; any other held item is left untouched, so a packet
            // arriving after the player swaps items has no effect.
            if (stack.m_41720_() instanceof RWBYMWeaponItem weapon && weapon.isKineticBoardItem()) {
                // The stack's tag is created if absent, and the flag is overwritten on each
                // packet, so it holds whatever state was sent last, true or false.
                stack.m_41784_().m_128379_("BoardJump", msg.jumping);
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
