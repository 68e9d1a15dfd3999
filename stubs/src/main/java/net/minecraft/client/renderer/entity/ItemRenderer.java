// Stand-in for Minecraft's ItemRenderer (1.20.1, SRG names): keeps the models it is asked to draw; an item
// stack's model is the item's own (rwbym:item/<name>), and the pose it is drawn at is kept too.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix4f;

public class ItemRenderer {
    public final List<BakedModel> rendered = new ArrayList<>();
    public final List<Matrix4f> poses = new ArrayList<>();

    public void m_115189_(BakedModel model, ItemStack stack, int packedLight, int packedOverlay, PoseStack poseStack, VertexConsumer consumer) {
        rendered.add(model);
    }

    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand,
            PoseStack poseStack, MultiBufferSource buffer, Level level, int packedLight, int packedOverlay, int seed) {
        // Empty stacks are recorded too; Minecraft returns early on them.
        ResourceLocation item = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        rendered.add(new BakedModel(new ResourceLocation(item.m_135827_(), "item/" + item.m_135815_())));
        poses.add(new Matrix4f(poseStack.m_85850_().m_252922_()));
    }
}
