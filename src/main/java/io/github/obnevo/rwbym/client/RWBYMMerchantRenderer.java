/*
 * Renders the merchant entity with a player-shaped model. The constructor picks the slim or
 * standard model layer and a texture named by its caller. createBodyLayer supplies the geometry
 * for LAYER and SLIM_LAYER, and it must be registered under those locations for the constructor's
 * m_174023_ lookup to find them. An accessory layer is added on top of the model.
 */
package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.entity.RWBYMMerchantEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class RWBYMMerchantRenderer extends MobRenderer<RWBYMMerchantEntity, PlayerModel<RWBYMMerchantEntity>> {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("rwbym", "merchant"), "main");
    public static final ModelLayerLocation SLIM_LAYER =
            new ModelLayerLocation(new ResourceLocation("rwbym", "merchant_slim"), "main");
    /**
     * Inflates every model cube by 0.5 in createBodyLayer.
     */
    private static final CubeDeformation DEFORMATION = new CubeDeformation(0.5F);

    private final ResourceLocation texture;

    public RWBYMMerchantRenderer(EntityRendererProvider.Context context, String texture, boolean slim) {
        super(context, new PlayerModel<>(context.m_174023_(slim ? SLIM_LAYER : LAYER), slim), 0.0F);
        // The name becomes a path under textures/entity, for example "merchant_a" gives
        // rwbym:textures/entity/merchant_a.png.
        this.texture = new ResourceLocation("rwbym", "textures/entity/" + texture + ".png");
        this.f_115290_.m_8009_(true);
        this.m_115326_(new RWBYMAccessoryLayer<>(this));
    }

    public static LayerDefinition createBodyLayer(boolean slim) {
        // Geometry is mapped onto a 64 by 64 texture.
        return LayerDefinition.m_171565_(PlayerModel.m_170825_(DEFORMATION, slim), 64, 64);
    }

    @Override
    public ResourceLocation m_5478_(RWBYMMerchantEntity entity) {
        return texture;
    }

    @Override
    protected boolean m_6512_(RWBYMMerchantEntity entity) {
        // Returns false for every merchant, whatever its state.
        return false;
    }
}
