/*
 * Turns each fresh left-button press on the client into at most one server packet, chosen by the
 * item in the main hand. One static flag records whether the button is held, so only the change
 * from released to pressed gets through. A destruction sword always sends a sword swing. A 52
 * pickup sends an air punch when no entity is targeted. Otherwise, only when the player check
 * passes, weapon items request a morph and Daedalus items toggle alt mode.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.item.RWBYMWeaponItem;
import io.github.obnevo.rwbym.item.Rwbym52PickupItem;
import io.github.obnevo.rwbym.network.DaedalusAltModeTogglePacket;
import io.github.obnevo.rwbym.network.Pickup52AirPunchPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.SwordSwingPacket;
import io.github.obnevo.rwbym.network.WeaponSwingMorphPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "rwbym", value = Dist.CLIENT)
public final class RWBYMWeaponSwingHandler {

    /**
     * True while the left button is held; each event is compared against it, so only state changes
     * pass and only presses reach the item checks.
     */
    private static boolean leftDown;

    private RWBYMWeaponSwingHandler() {}

    @SubscribeEvent
    public static void onMouseButton(final InputEvent.MouseButton event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return;
        }
        // Any action other than release, whether press or repeat, counts as down.
        final boolean down = event.getAction() != GLFW.GLFW_RELEASE;
        // Two press events in a row: the second sees down and leftDown both true and returns, so
        // one hold sends one packet.
        if (down == leftDown) {
            return;
        }
        leftDown = down;
        if (!down) {
            return;
        }

        final Minecraft minecraft = Minecraft.m_91087_();
        // The held stack is read from the second field below, so a null there must stop the method
        // first.
        if (minecraft.f_91080_ != null || minecraft.f_91074_ == null) {
            return;
        }
        final ItemStack main = minecraft.f_91074_.m_21205_();
        if (main.m_41720_() instanceof RWBYMWeaponItem weapon && weapon.isDestructionSword()) {
            RWBYMNetwork.CHANNEL.sendToServer(new SwordSwingPacket());
            return;
        }
        // With an entity hit result the air punch is skipped and the item falls through to the
        // remaining checks.
        if (main.m_41720_() instanceof Rwbym52PickupItem
                && !(minecraft.f_91077_ instanceof EntityHitResult)) {
            RWBYMNetwork.CHANNEL.sendToServer(new Pickup52AirPunchPacket(InteractionHand.MAIN_HAND));
            return;
        }

        if (!minecraft.f_91074_.m_6144_()) {
            return;
        }
        // These two checks are not exclusive, so an item class extending both types would send
        // both packets.
        if (main.m_41720_() instanceof RWBYMWeaponItem) {
            RWBYMNetwork.CHANNEL.sendToServer(new WeaponSwingMorphPacket(InteractionHand.MAIN_HAND));
        }
        if (main.m_41720_() instanceof DaedalusItem) {
            RWBYMNetwork.CHANNEL.sendToServer(new DaedalusAltModeTogglePacket(InteractionHand.MAIN_HAND));
        }
    }
}
