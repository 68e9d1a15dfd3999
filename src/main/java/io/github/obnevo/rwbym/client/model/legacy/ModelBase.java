package io.github.obnevo.rwbym.client.model.legacy;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/**
 * A model in the legacy (pre-1.14) style: parts are built in the constructor and draw themselves in
 * render. As an entity model it keeps the entity and angles it is set up with, and its draw call
 * renders the parts into the pose stack and buffer it is given.
 */
public abstract class ModelBase<T extends Entity> extends EntityModel<T> {
    /**
     * ModelRenderer copies these when it is built, so set them before creating parts.
     */
    public int textureWidth = 64;
    public int textureHeight = 32;

    /**
     * Set only for the length of a draw call. ModelRenderer reads them.
     */
    PoseStack poseStack;
    VertexConsumer consumer;
    int packedLight;
    int packedOverlay;
    private T entity;
    private float limbSwing;
    private float limbSwingAmount;
    private float ageInTicks;
    private float netHeadYaw;
    private float headPitch;

    /**
     * Only stores the arguments. render receives them at draw time.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                        float headPitch) {
        this.entity = entity;
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.ageInTicks = ageInTicks;
        this.netHeadYaw = netHeadYaw;
        this.headPitch = headPitch;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red,
                        float green, float blue, float alpha) {
        this.poseStack = poseStack;
        this.consumer = consumer;
        this.packedLight = packedLight;
        this.packedOverlay = packedOverlay;
        // 0.0625 makes one pixel a sixteenth of a block.
        render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, 0.0625F);
        // Clearing the target makes any part render outside a draw call do nothing.
        this.poseStack = null;
        this.consumer = null;
    }

    public void render(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                       float headPitch, float scale) {
    }

    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                                  float headPitch, float scale, T entity) {
    }
}
