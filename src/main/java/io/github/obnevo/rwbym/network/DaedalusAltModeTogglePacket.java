/*
 * Asks the server to toggle the alternate fire mode of a Daedalus item held in a given hand. The
 * client sends only which hand; the server looks up the stack itself and leaves the toggle to
 * DaedalusItem.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.item.DaedalusItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record DaedalusAltModeTogglePacket(InteractionHand hand) {

    public static void encode(DaedalusAltModeTogglePacket msg, FriendlyByteBuf buf) {
        // The hand travels as an enum and is decoded against InteractionHand.class, so both sides
        // must use the same enum type.
        buf.m_130068_(msg.hand);
    }

    public static DaedalusAltModeTogglePacket decode(FriendlyByteBuf buf) {
        return new DaedalusAltModeTogglePacket(buf.m_130066_(InteractionHand.class));
    }

    public static void handle(DaedalusAltModeTogglePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(msg.hand);
            // If that hand no longer holds a Daedalus item when the queued work runs, nothing
            // happens.
            if (stack.m_41720_() instanceof DaedalusItem) {
                DaedalusItem.toggleAltFire(stack, player);
            }
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
