/*
 * While the local player stands in the GRIMM_WASTES biome, replaces the client's fog with a close
 * grey sphere. The RenderFog handler sets a range from 0 to 16 with a sphere shape, and the
 * ComputeFogColor handler sets red, green and blue to 0.2 each. Both handlers check the biome on
 * every event through isPlayerInGrimmWastes, so after leaving the biome the events go through
 * unchanged from the next frame on.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.shaders.FogShape;

import io.github.obnevo.rwbym.registry.RWBYMBiomes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class RWBYMBiomeFogEvents {
    private RWBYMBiomeFogEvents() {
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (!isPlayerInGrimmWastes()) {
            return;
        }

        event.setNearPlaneDistance(0.0F);
        event.setFarPlaneDistance(16.0F);
        event.setFogShape(FogShape.SPHERE);
        // Canceling is what makes the distances and shape set above take effect; without it they
        // would be ignored.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (!isPlayerInGrimmWastes()) {
            return;
        }

        event.setRed(0.2F);
        event.setGreen(0.2F);
        event.setBlue(0.2F);
    }

    private static boolean isPlayerInGrimmWastes() {
        var minecraft = Minecraft.m_91087_();
        var player = minecraft.f_91074_;
        var level = minecraft.f_91073_;
        // Outside a world these are null, and both fog handlers then leave their event untouched.
        if (player == null || level == null) {
            return false;
        }

        // The biome is looked up at the player's position, not the camera's.
        Holder<Biome> biome = level.m_204166_(player.m_20183_());
        return biome.m_203565_(RWBYMBiomes.GRIMM_WASTES);
    }
}
