package io.github.obnevo.rwbym.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client registrations on the mod bus. */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RWBYMClientSetup {
    private RWBYMClientSetup() {
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll(RWBYMRadarOverlay.ID, new RWBYMRadarOverlay());
    }
}
