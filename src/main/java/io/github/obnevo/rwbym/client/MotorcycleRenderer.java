/*
 * Draws a MotorcycleEntity as the "motorcycle" item model, turned by the entity's yaw and leaned
 * by its visual tilt, then lets EntityRenderer draw its own extras. Both rotations are scoped by a
 * push/pop pair, and the constructor sets f_114477_ to 0.6.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.obnevo.rwbym.entity.MotorcycleEntity;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class MotorcycleRenderer extends EntityRenderer<MotorcycleEntity> {
    private final ItemRenderer itemRenderer;

    public MotorcycleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.6F;
    }

    @Override
    public void m_7392_(MotorcycleEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // The item is looked up by name on every frame, so it must be registered in SIMPLE_ITEMS
        // under "motorcycle".
        ItemStack stack = new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("motorcycle").get());
        poseStack.m_85836_();
        // Turns the model by 180 minus entityYaw degrees, e.g. yaw 90 gives 90 and yaw 0 gives
        // 180. The tilt comes after this turn, so it acts in the model's already-turned frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        // The tilt is negated before conversion, so a positive getVisualTilt() rotates the
        // opposite way about this axis.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-entity.getVisualTilt()));
        itemRenderer.m_269491_(null, stack, ItemDisplayContext.NONE, false, poseStack,
                buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
        // Popping undoes both rotations before super runs, so super's extras use the unrotated
        // pose.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(MotorcycleEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
