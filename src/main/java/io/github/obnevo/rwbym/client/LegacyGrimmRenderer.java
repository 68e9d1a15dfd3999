package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.client.model.legacy.ModelBase;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Draws a mob with a legacy model at a fixed scale. Legacy models are laid out y-down with the feet
 * 24 pixels below the origin, as the living-entity renderer flips and lifts its models.
 */
public class LegacyGrimmRenderer<T extends Mob> extends MobRenderer<T, ModelBase<T>> {
    private final ResourceLocation texture;
    private final float scale;

    @SuppressWarnings("unchecked")
    public LegacyGrimmRenderer(EntityRendererProvider.Context context, ModelBase<?> model, ResourceLocation texture,
                               float scale, float shadowRadius) {
        // The cast is unchecked, so the model must be built for entities of type T.
        super(context, (ModelBase<T>) model, shadowRadius);
        this.texture = texture;
        this.scale = scale;
    }

    @Override
    protected void m_7546_(T entity, PoseStack poseStack, float partialTicks) {
        // One factor on all three axes about the entity's origin. At 1.1 the model is a tenth
        // larger.
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // Every entity this renderer draws shares one texture.
        return texture;
    }
}
