package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.item.RWBYMWeaponItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S — left-click swing with a Destruction-family blade.
 *
 * No payload — the server derives the swing from its own view of
 * the player's main hand.
 */
public record SwordSwingPacket() {

    public static void encode(SwordSwingPacket msg, FriendlyByteBuf buf) {}

    public static SwordSwingPacket decode(FriendlyByteBuf buf) {
        return new SwordSwingPacket();
    }

    public static void handle(SwordSwingPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The main hand is read on the server, so a client cannot name a different item.
            ItemStack stack = player.m_21205_();
            // Non-weapon items in the main hand are ignored without a reply.
            if (!(stack.m_41720_() instanceof RWBYMWeaponItem weapon)) return;
            // Only weapons flagged as destruction swords accept this swing; others are dropped.
            if (!weapon.isDestructionSword()) return;

            weapon.handleSwordSwing(stack, player);
        });
        ctx.get().setPacketHandled(true);
    }
}
