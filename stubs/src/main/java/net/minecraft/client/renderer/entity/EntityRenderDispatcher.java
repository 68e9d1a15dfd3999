// Stand-in for Minecraft's EntityRenderDispatcher (1.20.1, SRG names): the camera's orientation, and the
// renderers made, on reload, for each entity type and player skin.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /**
     * The orientation stays identity here, unlike Minecraft, which sets it from the camera every
     * frame.
     */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Every player gets the wide renderer, unlike Minecraft, which picks by the player's skin
        // model.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderers.get("default");
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        return playerRenderers;
    }

    public void m_6213_(ResourceManager resourceManager) {
        Minecraft minecraft = Minecraft.m_91087_();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(minecraft.m_167973_(),
                minecraft.m_91291_(), new ItemInHandRenderer(minecraft.m_91291_()), minecraft.m_91304_());
        renderers = EntityRenderers.m_174049_(context);
        playerRenderers = EntityRenderers.m_174051_(context);
        ModLoader.postEvent(new EntityRenderersEvent.AddLayers(playerRenderers, context));
    }
}
