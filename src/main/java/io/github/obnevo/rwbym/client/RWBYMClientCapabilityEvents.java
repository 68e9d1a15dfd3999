/*
 * Copies aura and semblance data from the outgoing local player to its replacement when the client
 * swaps player objects, so client-side values carry over to the new instance.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.aura.IAura;
import io.github.obnevo.rwbym.capability.semblance.ISemblance;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class RWBYMClientCapabilityEvents {
    private RWBYMClientCapabilityEvents() {
    }

    @SubscribeEvent
    public static void cloneLocalPlayer(ClientPlayerNetworkEvent.Clone event) {
        LocalPlayer oldPlayer = event.getOldPlayer();
        LocalPlayer newPlayer = event.getNewPlayer();
        // The old player's capabilities are revived so they can be read. They are invalidated
        // again after the copies, and each copy runs only when both players expose that
        // capability; otherwise it is skipped silently.
        oldPlayer.reviveCaps();
        oldPlayer.getCapability(RWBYMCapabilities.AURA).ifPresent((IAura oldAura) ->
                newPlayer.getCapability(RWBYMCapabilities.AURA).ifPresent((IAura newAura) -> newAura.copyFrom(oldAura)));
        oldPlayer.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent((ISemblance oldSemblance) ->
                newPlayer.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent((ISemblance newSemblance) -> newSemblance.copyFrom(oldSemblance)));
        oldPlayer.invalidateCaps();
    }
}
