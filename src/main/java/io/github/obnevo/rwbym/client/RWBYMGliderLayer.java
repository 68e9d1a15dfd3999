/*
 * Draws a deployed-glider item on a player's body while the player's item read through m_21211_ is
 * a RWBYMGliderItem. The player renderer holds this layer. The ItemInHandRenderer passed to the
 * constructor does the drawing, and the body part's transform anchors it.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.obnevo.rwbym.item.RWBYMGliderItem;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public class RWBYMGliderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private final ItemInHandRenderer itemRenderer;

    public RWBYMGliderLayer(PlayerRenderer renderer, ItemInHandRenderer itemRenderer) {
        super(renderer);
        this.itemRenderer = itemRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                        AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Any other item, including an empty one, ends rendering here before the stack is touched.
        if (!(player.m_21211_().m_41720_() instanceof RWBYMGliderItem)) return;

        // Draws nothing if the "gliderdeployed" key is missing from SIMPLE_ITEMS (null) or its
        // registry object is not yet bound.
        RegistryObject<Item> deployed = RWBYMItems.SIMPLE_ITEMS.get("gliderdeployed");
        if (deployed == null || !deployed.isPresent()) return;

        // Opens a pose scope that the call at the end closes, so the body, offset, rotation and
        // scale changes stay inside this layer.
        poseStack.m_85836_();

        // Apply body transform so the item follows the player's body
        this.m_117386_().f_102810_.m_104299_(poseStack);

        // Position, rotate and scale the item relative to the body
        poseStack.m_85837_(0.0, 0.25, 0.24);
        // The 180-degree turn about Axis.f_252403_ comes after the offset, so it pivots at the
        // offset point rather than the body origin.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(180.0f));
        poseStack.m_85841_(0.5f, 0.7f, 0.5f);

        // A new single-item stack of the deployed glider is built on every call and drawn in the
        // HEAD display context.
        itemRenderer.m_269530_(player,
                new ItemStack(deployed.get()),
                ItemDisplayContext.HEAD,
                false, poseStack, buffer, packedLight);

        poseStack.m_85849_();
    }
}
