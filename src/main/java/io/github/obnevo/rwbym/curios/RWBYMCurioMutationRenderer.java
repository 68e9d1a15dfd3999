/*
 * Draws an equipped stack on a player model with ItemDisplayContext.HEAD, anchored to the head or
 * body part chosen by the Attachment passed to the constructor. Models that are not a PlayerModel
 * get nothing drawn. All the transforms sit between the PoseStack calls at the start and end of
 * the block, and those two calls must stay paired so the caller's pose is left as it was.
 */
package io.github.obnevo.rwbym.curios;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public class RWBYMCurioMutationRenderer implements ICurioRenderer {

    /**
     * HEAD selects f_102808_; BODY, or any value that is not HEAD, selects f_102810_.
     */
    public enum Attachment {
        HEAD, BODY
    }

    private final Attachment attachment;

    public RWBYMCurioMutationRenderer(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext,
            PoseStack poseStack, RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffer, int light,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
            float headPitch) {

        // Returning here, before the first PoseStack call, keeps the push and pop balanced.
        if (!(renderLayerParent.m_7200_() instanceof PlayerModel<?> playerModel))
            return;

        LivingEntity entity = slotContext.entity();
        ModelPart part = this.attachment == Attachment.HEAD ? playerModel.f_102808_ : playerModel.f_102810_;

        poseStack.m_85836_();
        // The 0.2 offset is applied before the part's own transform, so the part's rotation does
        // not turn it.
        if (entity.m_6047_()) {
            poseStack.m_252880_(0.0F, 0.2F, 0.0F);
        }
        part.m_104299_(poseStack);
        // Shift, turn and flip the pose so the item renders like a worn head item.
        poseStack.m_252880_(0.0F, -0.25F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        poseStack.m_85841_(0.625F, -0.625F, -0.625F);
        Minecraft.m_91087_().m_91291_().m_269491_(entity, stack, ItemDisplayContext.HEAD, false, poseStack, buffer,
                entity.m_9236_(), light, 0, entity.m_19879_());
        poseStack.m_85849_();
    }

}
