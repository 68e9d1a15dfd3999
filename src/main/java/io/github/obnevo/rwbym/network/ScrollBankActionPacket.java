/*
 * Carries a bank request from the client and applies it on the server to the sender's lien balance
 * capability. DEPOSIT empties every inventory slot holding currency into the balance, and WITHDRAW
 * takes a positive amount off the balance and hands it back as coin stacks. Either action runs
 * only when the sender stands inside an active node claim. The balance is resynced and the Scroll
 * screen reopened afterward, so a rejected request still refreshes the client.
 */
package io.github.obnevo.rwbym.network;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.economy.RWBYMLienEconomy;
import io.github.obnevo.rwbym.node.RWBYMNodeClaimData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/** Client → Server: deposit all coins or withdraw an amount through the Scroll bank. */
public record ScrollBankActionPacket(Action action, long amount) {

    public enum Action { DEPOSIT, WITHDRAW }

    /**
     * Writes the action and then the amount; decode must read them back in this same order.
     */
    public static void encode(ScrollBankActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
        buf.m_130103_(msg.amount);
    }

    public static ScrollBankActionPacket decode(FriendlyByteBuf buf) {
        return new ScrollBankActionPacket(buf.m_130066_(Action.class), buf.m_130258_());
    }

    public static void handle(ScrollBankActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server thread, while the packet is marked handled right away
        // below.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // Bank actions only apply inside an active claim; the screen is refreshed either way.
            boolean isInClaim = RWBYMNodeClaimData.get(player.m_284548_())
                    .isWithinActiveClaim(player.m_284548_(), player.m_20183_());
            if (isInClaim) {
                player.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent(lien -> {
                    if (msg.action == Action.DEPOSIT) {
                        // Vacuum all currency items from the player's inventory into the balance.
                        Inventory inv = player.m_150109_();
                        // Example: slots worth 50 and 5 give deposited = 55, both slots are
                        // emptied, and a single deposit of 55 follows.
                        long deposited = 0;
                        for (int i = 0; i < inv.m_6643_(); i++) {
                            ItemStack stack = inv.m_8020_(i);
                            long value = RWBYMLienEconomy.lienValueOf(stack);
                            if (value > 0) {
                                deposited += value;
                                inv.m_6836_(i, ItemStack.f_41583_);
                            }
                        }
                        if (deposited > 0) lien.deposit(deposited);
                    } else {
                        // Withdraw a specific amount and hand it out as coins.
                        long amt = msg.amount;
                        // A zero or negative amount, or a withdraw that returns false, exits only
                        // this lambda; the sync and screen calls below still run.
                        if (amt <= 0 || !lien.withdraw(amt)) return;
                        for (ItemStack coin : RWBYMLienEconomy.breakIntoCoins(amt)) {
                            // A coin stack the inventory reports as not taken is dropped by the
                            // player instead.
                            if (!player.m_150109_().m_36054_(coin)) {
                                player.m_36176_(coin, false);
                            }
                        }
                    }
                });
            }

            RWBYMNetwork.syncLien(player);
            RWBYMNetwork.sendOpenScrollScreen(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
