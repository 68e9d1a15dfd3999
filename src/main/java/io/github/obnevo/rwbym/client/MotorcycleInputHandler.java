/*
 * At the end phase of each client tick, copies four key states from the options into the
 * motorcycle the local player is riding, via setInput. With no player, an open screen or any other
 * vehicle, setInput is not called, so the motorcycle keeps its last input.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.entity.MotorcycleEntity;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rwbym", value = Dist.CLIENT)
public final class MotorcycleInputHandler {
    private MotorcycleInputHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // An open screen skips the update, so keys held while a menu has focus never reach the
        // bike.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }

        if (!(minecraft.f_91074_.m_20202_() instanceof MotorcycleEntity motorcycle)) {
            return;
        }

        motorcycle.setInput(minecraft.f_91066_.f_92086_.m_90857_(),
                minecraft.f_91066_.f_92088_.m_90857_(),
                minecraft.f_91066_.f_92085_.m_90857_(),
                minecraft.f_91066_.f_92087_.m_90857_());
    }
}
