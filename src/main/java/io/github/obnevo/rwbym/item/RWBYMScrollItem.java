/*
 * Handles use of the Scroll: on the server it asks RWBYMNetwork to open the Scroll screen for that
 * player, and on both sides it returns the held stack unchanged with a result that depends on the
 * side.
 */
package io.github.obnevo.rwbym.item;

import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The Scroll: the player's device, whose use opens the Scroll screen; lockers refuse it. */
public class RWBYMScrollItem extends Item {
    public RWBYMScrollItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only a ServerPlayer can be sent the message, so the client sends nothing and the screen
        // opens only once the server's message arrives.
        if (player instanceof ServerPlayer serverPlayer) RWBYMNetwork.sendOpenScrollScreen(serverPlayer);
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }
}
