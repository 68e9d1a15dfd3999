/*
 * Draws a HuntsmanEntity as a humanoid whose arm variant follows its skin. The renderer keeps a
 * slim and a wide HuntsmanPlayerModel, and on each render call it points the inherited model field
 * f_115290_ at the one the skin's slim() flag picks, then hands off to MobRenderer. Armor comes
 * from two VariantArmorLayer instances, each built from its own model layers and tagged slim or
 * wide. Since slim() is a single boolean, exactly one of the two draws for any entity. The texture
 * also comes straight from the skin, so the skin alone decides model, armor layer and texture.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.entity.HuntsmanEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;

public class HuntsmanRenderer extends MobRenderer<HuntsmanEntity, HuntsmanPlayerModel> {
    /**
     * Both models are built once in the constructor and reused; rendering only switches which one
     * is active, so no model is allocated per frame.
     */
    private final HuntsmanPlayerModel slimModel;
    private final HuntsmanPlayerModel wideModel;

    public HuntsmanRenderer(EntityRendererProvider.Context context) {
        super(context, new HuntsmanPlayerModel(context.m_174023_(ModelLayers.f_171166_), true), 0.5F);
        // The model given to super is read back from f_115290_ so the slim instance stays
        // reachable after render has set that field to the wide model.
        this.slimModel = this.f_115290_;
        this.wideModel = new HuntsmanPlayerModel(context.m_174023_(ModelLayers.f_171162_), false);
        this.slimModel.m_8009_(true);
        this.wideModel.m_8009_(true);
        // Armor layer tagged slim (flag true); the next one is tagged wide. Both stay attached,
        // and VariantArmorLayer.m_6494_ decides at draw time which one draws.
        this.m_115326_(new VariantArmorLayer(this,
                new HumanoidModel(context.m_174023_(ModelLayers.f_171167_)),
                new HumanoidModel(context.m_174023_(ModelLayers.f_171168_)),
                context.m_266367_(),
                true));
        this.m_115326_(new VariantArmorLayer(this,
                new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_(),
                false));
        this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
    }

    @Override
    public void m_7392_(HuntsmanEntity entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Swap between slim and wide arm models to match the entity's skin
        this.f_115290_ = entity.getSkin().slim() ? this.slimModel : this.wideModel;
        // Delegating only after the swap lets the inherited render use the chosen model. The field
        // is reassigned on every call, so one entity's choice never carries over to the next
        // entity drawn.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(HuntsmanEntity entity) {
        return entity.getSkin().texture();
    }

    @Override
    protected boolean m_6512_(HuntsmanEntity entity) {
        return false;
    }

    private static final class VariantArmorLayer extends HumanoidArmorLayer<HuntsmanEntity, HuntsmanPlayerModel, HumanoidModel<HuntsmanEntity>> {
        /**
         * True for the layer built from the slim model layers; compared with the entity's skin on
         * every draw.
         */
        private final boolean slim;

        VariantArmorLayer(RenderLayerParent<HuntsmanEntity, HuntsmanPlayerModel> renderer,
                          HumanoidModel<HuntsmanEntity> innerModel,
                          HumanoidModel<HuntsmanEntity> outerModel,
                          ModelManager modelManager,
                          boolean slim) {
            super(renderer, innerModel, outerModel, modelManager);
            this.slim = slim;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, HuntsmanEntity entity,
                            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
            // Only the layer matching the entity's arm variant renders armor
            if (entity.getSkin().slim() == slim) {
                super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount,
                        partialTicks, ageInTicks, netHeadYaw, headPitch);
            }
        }
    }
}
