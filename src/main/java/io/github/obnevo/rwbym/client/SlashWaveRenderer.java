/*
 * Renders the slash wave entity as nothing at all: the render override is empty, and the texture
 * lookup returns a fixed missing-texture location that this class never binds.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.entity.SlashWaveEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class SlashWaveRenderer extends EntityRenderer<SlashWaveEntity> {

    /** Invisible entity — never draws anything. */
    private static final ResourceLocation MISSING =
            new ResourceLocation("minecraft", "textures/misc/missing_texture.png");

    public SlashWaveRenderer(final EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Every entity gets the same constant, because the superclass requires an implementation even
     * though no texture is drawn.
     */
    @Override
    public ResourceLocation m_5478_(final SlashWaveEntity entity) {
        return MISSING;
    }

    /**
     * The body is empty and does not call super, so nothing the base render method would draw
     * appears either.
     */
    @Override
    public void m_7392_(final SlashWaveEntity entity, final float entityYaw, final float partialTicks,
                        final PoseStack poseStack,
                        final MultiBufferSource buffer,
                        final int packedLight) {
    }
}
