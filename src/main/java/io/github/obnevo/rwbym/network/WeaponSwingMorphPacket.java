/*
 * Forwards a sneak-swing morph from the client. Only the hand travels, and the server reads the
 * stack in that hand itself before calling the weapon's sneak-swing handler.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.item.RWBYMWeaponItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S — sneak-swing done client-side, send which hand. Server looks up
 * the stack itself. No payload besides hand.
 */
public record WeaponSwingMorphPacket(InteractionHand hand) {

    public static void encode(WeaponSwingMorphPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.hand);
    }

    public static WeaponSwingMorphPacket decode(FriendlyByteBuf buf) {
        return new WeaponSwingMorphPacket(buf.m_130066_(InteractionHand.class));
    }

    public static void handle(WeaponSwingMorphPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Because the stack comes from the server's view of the player, the client chooses
            // only the hand, not the item.
            ItemStack stack = player.m_21120_(msg.hand);
            // A hand holding anything other than an RWBYMWeaponItem makes the request a silent
            // no-op.
            if (!(stack.m_41720_() instanceof RWBYMWeaponItem weapon)) return;
            weapon.handleSneakSwingMorph(stack, player, msg.hand);
        });
        ctx.get().setPacketHandled(true);
    }
}
