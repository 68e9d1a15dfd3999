package io.github.obnevo.rwbym.client.model.legacy;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

/**
 * A model in the legacy (pre-1.14) style: parts are built in the constructor and draw themselves in
 * render. The renderer sets the pose stack and buffer the parts draw into before each render.
 */
public abstract class ModelBase<T extends Entity> {
    public int textureWidth = 64;
    public int textureHeight = 32;

    PoseStack poseStack;
    VertexConsumer consumer;
    int packedLight;
    int packedOverlay;

    public void setRenderTarget(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        this.poseStack = poseStack;
        this.consumer = consumer;
        this.packedLight = packedLight;
        this.packedOverlay = packedOverlay;
    }

    public void render(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                       float headPitch, float scale) {
    }

    public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                                  float headPitch, float scale, T entity) {
    }
}
