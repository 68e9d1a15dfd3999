package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.obnevo.rwbym.client.model.legacy.ModelBase;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Draws an entity with a legacy model at a fixed scale. Legacy models are laid out y-down with the
 * feet 24 pixels below the origin, so the pose is flipped and lifted as the old renderers did.
 */
public class LegacyGrimmRenderer<T extends Entity> extends EntityRenderer<T> {
    private final ModelBase<?> model;
    private final ResourceLocation texture;
    private final float scale;

    public LegacyGrimmRenderer(EntityRendererProvider.Context context, ModelBase<?> model, ResourceLocation texture,
                               float scale, float shadowRadius) {
        super(context);
        this.model = model;
        this.texture = texture;
        this.scale = scale;
        this.f_114477_ = shadowRadius;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        poseStack.m_85841_(-scale, -scale, scale);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        model.setRenderTarget(poseStack, buffer.m_6299_(RenderType.m_110458_(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_);
        ((ModelBase) model).render(entity, 0.0F, 0.0F, entity.f_19797_ + partialTicks, 0.0F, entity.m_146909_(), 0.0625F);
        model.setRenderTarget(null, null, 0, 0);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return texture;
    }
}
