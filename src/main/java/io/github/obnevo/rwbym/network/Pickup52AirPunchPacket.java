/*
 * Tells the server the player made an air punch with a 52 pickup item in a given hand. The server
 * checks the stack in that hand again and, if it matches, lets the item run handleAirPunch on it.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.item.Rwbym52PickupItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record Pickup52AirPunchPacket(InteractionHand hand) {

    public static void encode(Pickup52AirPunchPacket msg, FriendlyByteBuf buf) {
        // The hand travels as an enum, read back against InteractionHand.class.
        buf.m_130068_(msg.hand);
    }

    public static Pickup52AirPunchPacket decode(FriendlyByteBuf buf) {
        return new Pickup52AirPunchPacket(buf.m_130066_(InteractionHand.class));
    }

    public static void handle(Pickup52AirPunchPacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(msg.hand);
            // If the hand holds another item by the time the queued work runs, the packet is
            // dropped.
            if (stack.m_41720_() instanceof Rwbym52PickupItem pickup) {
                pickup.handleAirPunch(stack, player);
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
