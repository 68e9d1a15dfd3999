/*
 * Polls the maiden keys at the end of each client tick. The wheel key opens
 * RWBYMMaidenWheelScreen. The three ability keys send press and release changes to the server as
 * MaidenActionPacket with a slot index. keyDown remembers the last state sent per slot, and while
 * any screen is open, held slots are released so the server is not left holding them. The nested
 * mod-bus class registers all four mappings once.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.platform.InputConstants;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.maiden.IMaidenPower;
import io.github.obnevo.rwbym.client.screen.RWBYMMaidenWheelScreen;
import io.github.obnevo.rwbym.network.MaidenActionPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "rwbym", value = Dist.CLIENT)
public final class RWBYMMaidenKeyHandler {
    private static final String CATEGORY = "key.categories.rwbym";
    private static final KeyMapping ABILITY_ONE = key("key.rwbym.maidenability1", GLFW.GLFW_KEY_J);
    private static final KeyMapping ABILITY_TWO = key("key.rwbym.maidenability2", GLFW.GLFW_KEY_K);
    private static final KeyMapping ULTIMATE = key("key.rwbym.maidenultimate", GLFW.GLFW_KEY_L);
    private static final KeyMapping WHEEL = key("key.rwbym.maidenwheel", GLFW.GLFW_KEY_N);
    /**
     * Slot 0 is ABILITY_ONE, 1 is ABILITY_TWO and 2 is ULTIMATE. The array length bounds the
     * release loop, so it must match the polled slots.
     */
    private static final boolean[] keyDown = new boolean[3];

    private RWBYMMaidenKeyHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();

        // Only process at the END of a tick while a player is present
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (minecraft.f_91074_ == null) {
            return;
        }
        // The wheel opens only when no screen is showing. It repeats while WHEEL.m_90859_ reports
        // true, with each pass creating a new screen.
        if (minecraft.f_91080_ == null) {
            while (WHEEL.m_90859_()) {
                minecraft.m_91152_(new RWBYMMaidenWheelScreen());
            }
        }
        // This check follows the wheel step, so the tick that opens the wheel also releases held
        // slots. For example, with J held, pressing N opens the wheel and sends (0, false).
        if (minecraft.f_91080_ != null) {
            releaseAllIfNeeded();
            return;
        }

        // Block movement while the maiden power requires it
        blockMovementIfNeeded(minecraft);

        // Movement is blocked first, then the ability keys are polled, on every tick with no
        // screen.
        pollSlot(0, ABILITY_ONE);
        pollSlot(1, ABILITY_TWO);
        pollSlot(2, ULTIMATE);
    }

    /**
     * Sends only when the state changes. J pressed sends (0, true), later ticks with J still held
     * send nothing, and releasing J sends (0, false).
     */
    private static void pollSlot(int slot, KeyMapping mapping) {
        boolean down = mapping.m_90857_();
        if (down == keyDown[slot]) {
            return;
        }
        keyDown[slot] = down;
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenActionPacket(slot, down));
    }

    /**
     * Acts only while the player has the maiden capability and it reports movement blocked. It
     * then calls m_7249_(false) on five option key mappings every tick, so they are re-cleared
     * each tick the block lasts.
     */
    private static void blockMovementIfNeeded(Minecraft minecraft) {
        minecraft.f_91074_.getCapability(RWBYMCapabilities.MAIDEN).ifPresent((IMaidenPower maiden) -> {
            if (!maiden.isMovementBlocked()) {
                return;
            }
            minecraft.f_91066_.f_92085_.m_7249_(false);
            minecraft.f_91066_.f_92087_.m_7249_(false);
            minecraft.f_91066_.f_92086_.m_7249_(false);
            minecraft.f_91066_.f_92088_.m_7249_(false);
            minecraft.f_91066_.f_92089_.m_7249_(false);
        });
    }

    private static KeyMapping key(String name, int key) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, key, CATEGORY);
    }

    private static void releaseAllIfNeeded() {
        for (int slot = 0; slot < keyDown.length; slot++) {
            if (keyDown[slot]) {
                keyDown[slot] = false;
                RWBYMNetwork.CHANNEL.sendToServer(new MaidenActionPacket(slot, false));
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class MaidenKeyModBus {
        /**
         * The flag keeps the static mappings from being registered a second time if the event
         * fires again.
         */
        private static boolean keysRegistered;

        @SubscribeEvent
        public static void registerMaidenKeys(RegisterKeyMappingsEvent event) {
            if (keysRegistered) {
                return;
            }
            keysRegistered = true;
            event.register(ABILITY_ONE);
            event.register(ABILITY_TWO);
            event.register(ULTIMATE);
            event.register(WHEEL);
        }
    }
}
