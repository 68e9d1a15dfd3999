/*
 * Tells the server the board jump state, but only when it changes. At the end phase of each client
 * tick it works out whether the player is jumping and compares that with lastSent. Jumping counts
 * only with no screen open, a RWBYMWeaponItem whose isKineticBoardItem() is true in hand,
 * m_6117_() true and the key down. Anything else reads as not jumping, so leaving the board sends
 * a single false packet.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.item.RWBYMWeaponItem;
import io.github.obnevo.rwbym.network.BoardJumpInputPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rwbym", value = Dist.CLIENT)
public final class RWBYMBoardKeyHandler {
    /**
     * Last value sent to the server; it starts false, so nothing is sent until the first true.
     */
    private static boolean lastSent;

    private RWBYMBoardKeyHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Out of a world there is no connection to send on, and the next world starts released.
        if (minecraft.f_91074_ == null) {
            lastSent = false;
            return;
        }
        boolean jumping = minecraft.f_91080_ == null
                && ridingBoard(minecraft)
                && minecraft.f_91066_.f_92089_.m_90857_();

        // Only send a packet when the jump state changes
        if (jumping == lastSent) {
            return;
        }

        // Updated before sending so the same value is never sent twice in a row; e.g. holding for
        // five ticks sends one true, and releasing sends one false.
        lastSent = jumping;
        RWBYMNetwork.CHANNEL.sendToServer(new BoardJumpInputPacket(jumping));
    }

    private static boolean ridingBoard(Minecraft minecraft) {
        if (minecraft.f_91074_ == null) {
            return false;
        }

        ItemStack stack = minecraft.f_91074_.m_21205_();
        // Checks the item type and the board flag before m_6117_(), so a held item that is not a
        // board fails at once.
        return stack.m_41720_() instanceof RWBYMWeaponItem weapon
                && weapon.isKineticBoardItem()
                && minecraft.f_91074_.m_6117_();
    }
}
