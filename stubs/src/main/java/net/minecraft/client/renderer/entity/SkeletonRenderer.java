// Stand-in for Minecraft's SkeletonRenderer (1.20.1, SRG names): a mob renderer whose model draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;

public class SkeletonRenderer extends MobRenderer<Skeleton, EntityModel<Skeleton>> {
    public SkeletonRenderer(EntityRendererProvider.Context context) {
        super(context, new NothingModel<>(), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Skeleton entity) {
        return new ResourceLocation("textures/entity/skeleton/skeleton.png");
    }
}
