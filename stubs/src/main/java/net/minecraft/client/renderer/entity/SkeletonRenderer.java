// Stand-in for Minecraft's SkeletonRenderer (1.20.1, SRG names): a mob renderer whose model draws nothing here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;

public class SkeletonRenderer extends MobRenderer<Skeleton, EntityModel<Skeleton>> {
    public SkeletonRenderer(EntityRendererProvider.Context context) {
        super(context, new EntityModel<>() {
            @Override
            public void m_6973_(Skeleton entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                    float headPitch) {
            }

            @Override
            public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red,
                    float green, float blue, float alpha) {
            }
        }, 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Skeleton entity) {
        return new ResourceLocation("textures/entity/skeleton/skeleton.png");
    }
}
