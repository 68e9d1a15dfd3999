/*
 * Renders the old-man entity as a slim player model. It reuses the merchant's SLIM_LAYER geometry,
 * uses one fixed texture and casts a 0.5 shadow radius, unlike the merchant's zero.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.entity.RWBYMOldManOzEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RWBYMOldManOzRenderer extends MobRenderer<RWBYMOldManOzEntity, PlayerModel<RWBYMOldManOzEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("rwbym", "textures/entity/oldmanoz.png");

    public RWBYMOldManOzRenderer(EntityRendererProvider.Context context) {
        // Depends on RWBYMMerchantRenderer.SLIM_LAYER being registered, since that layer's
        // definition is baked here.
        super(context, new PlayerModel<>(context.m_174023_(RWBYMMerchantRenderer.SLIM_LAYER), true), 0.5F);
        this.f_115290_.m_8009_(true);
    }

    @Override
    public ResourceLocation m_5478_(RWBYMOldManOzEntity entity) {
        return TEXTURE;
    }
}
