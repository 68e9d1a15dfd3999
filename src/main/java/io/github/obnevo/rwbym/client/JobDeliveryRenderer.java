/*
 * Draws every JobDeliveryEntity with a PlayerModel built from RWBYMMerchantRenderer.LAYER with
 * slim arms off, and with one fixed texture, so all delivery entities look alike whatever their
 * state.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.entity.JobDeliveryEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class JobDeliveryRenderer extends MobRenderer<JobDeliveryEntity, PlayerModel<JobDeliveryEntity>> {
    /**
     * Shared by all instances; m_5478_ ignores the entity it is given.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("rwbym", "textures/entity/shop.png");

    public JobDeliveryRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(RWBYMMerchantRenderer.LAYER), false), 0.5F);
        this.f_115290_.m_8009_(true);
    }

    @Override
    public ResourceLocation m_5478_(JobDeliveryEntity entity) {
        return TEXTURE;
    }

    @Override
    protected boolean m_6512_(JobDeliveryEntity entity) {
        return false;
    }
}
