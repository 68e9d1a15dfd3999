// Stand-in for Minecraft's WolfRenderer (1.20.1, SRG names): a mob renderer whose model draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class WolfRenderer extends MobRenderer<Wolf, EntityModel<Wolf>> {
    public WolfRenderer(EntityRendererProvider.Context context) {
        super(context, new NothingModel<>(), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Wolf entity) {
        return new ResourceLocation("textures/entity/wolf/wolf.png");
    }
}
