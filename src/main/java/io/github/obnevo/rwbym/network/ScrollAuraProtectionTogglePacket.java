/*
 * Flips the sender's aura damage-blocking flag on the server, then pushes aura state to the client
 * and reopens the scroll screen. The packet has no fields; its arrival alone is the request.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ScrollAuraProtectionTogglePacket() {

    /**
     * Nothing is written, and decode reads nothing, so the message body is empty.
     */
    public static void encode(ScrollAuraProtectionTogglePacket msg, FriendlyByteBuf buf) {
    }

    public static ScrollAuraProtectionTogglePacket decode(FriendlyByteBuf buf) {
        return new ScrollAuraProtectionTogglePacket();
    }

    public static void handle(ScrollAuraProtectionTogglePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) {
                return;
            }
            player.getCapability(RWBYMCapabilities.AURA).ifPresent(aura -> {
                // The toggle is based on the server's current value, so two packets in a row
                // restore the original setting.
                aura.setBlockingDamage(!aura.isBlockingDamage());
            });
            // The sync and the screen reopen happen even when the player has no aura capability.
            RWBYMNetwork.syncAura(player);
            RWBYMNetwork.sendOpenScrollScreen(player);
        });
        contextSupplier.get().setPacketHandled(true);
    }
}
