/*
 * At the END phase of a server tick whose m_129921_ count is a multiple of 100, fetches the claim
 * data for the level from m_129783_ and runs its panic tick.
 */
package io.github.obnevo.rwbym.node;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Runs the claims' panic scan once every 100 server ticks. */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RWBYMNodeClaimEvents {
    private static final int PANIC_SCAN_INTERVAL_TICKS = 100;

    private RWBYMNodeClaimEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        MinecraftServer server = event.getServer();
        // The tick event fires in both START and END, so the phase check allows one run per tick;
        // counts 0, 100 and 200 pass, and 150 does not.
        if (event.phase != TickEvent.Phase.END || server.m_129921_() % PANIC_SCAN_INTERVAL_TICKS != 0) return;
        RWBYMNodeClaimData.get(server.m_129783_()).tickPanic(server);
    }
}
