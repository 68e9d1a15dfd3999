/*
 * A render layer added to player renderers that draws appearance items. It walks the slot names
 * stored under the appearance key in the entity's persistent data, turns each slot's item name
 * into a registered item and draws that item attached to the matching part of the parent's player
 * model.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.item.RWBYMLimbItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws the items an entity's appearance names (see {@link RWBYMLimbItem}), each on the model part of
 * its slot: ears on the head, an arm on the right arm, anything else on the body.
 */
public class RWBYMAccessoryLayer<T extends LivingEntity> extends RenderLayer<T, PlayerModel<T>> {

    public RWBYMAccessoryLayer(RenderLayerParent<T, PlayerModel<T>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // One draw per stored slot key; the client fills this compound from appearance sync
        // packets, so slots appear as soon as that data arrives.
        for (String slot : entity.getPersistentData().m_128469_(RWBYMLimbItem.DATA_KEY).m_128431_()) {
            String name = RWBYMLimbItem.getAppearance(entity, slot);
            // An empty name is a cleared slot.
            Item item = name.isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
            // An empty name or an id with no registered item draws nothing for that slot.
            if (item == null) continue;
            // The parent's model is already posed for this frame, so the chosen part follows the
            // entity's head, arm or body motion.
            PlayerModel<T> model = this.m_117386_();
            ModelPart part = switch (slot) {
                case "Ears" -> model.f_102808_;
                case "Arm" -> model.f_102811_;
                default -> model.f_102810_;
            };
            // The pose is saved before the part's transform is applied and restored after the
            // draw, so one slot's transform never leaks into the next slot.
            poseStack.m_85836_();
            part.m_104299_(poseStack);
            // The item is drawn with the fixed display context, at the entity's light and the
            // default overlay.
            Minecraft.m_91087_().m_91291_().m_269491_(entity, new ItemStack(item), ItemDisplayContext.FIXED, false,
                    poseStack, buffer, entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
            poseStack.m_85849_();
        }
    }
}
