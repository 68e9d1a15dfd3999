/*
 * Draws a LockerEntity as an item model rather than an entity model. On each frame it maps the
 * locker's State to a named item in RWBYMItems.SIMPLE_ITEMS, renders a stack of that item raised
 * half a block, and then lets EntityRenderer draw its own extras. Only the state decides the look,
 * and the two flying states share one model.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.entity.LockerEntity;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public class LockerRenderer extends EntityRenderer<LockerEntity> {
    private final ItemRenderer itemRenderer;

    public LockerRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(LockerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // A new stack is built each frame from the current state, so a state change shows on the
        // very next frame with no cached model to reset.
        ItemStack stack = new ItemStack(modelItemFor(entity.getState()).get());
        // The push/pop pair keeps the 0.5 lift local to the item, so super draws from the entity's
        // unshifted origin.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.5D, 0.0D);
        itemRenderer.m_269491_(null, stack, ItemDisplayContext.NONE, false, poseStack, buffer,
                entity.m_9236_(), packedLight, OverlayTexture.f_118083_, entity.m_19879_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static RegistryObject<Item> modelItemFor(LockerEntity.State state) {
        // As a switch expression over the enum with no default, it must cover every State
        // constant; a new constant will not compile until it is mapped here. DESCENDING and
        // ASCENDING both map to the flying model.
        String itemName = switch (state) {
            case CLOSED -> "locker_closed";
            case OPEN -> "locker_open";
            case DESCENDING, ASCENDING -> "locker_flying";
        };
        // Returns the registry entry, not the item; the caller resolves it with get() at render
        // time.
        return RWBYMItems.SIMPLE_ITEMS.get(itemName);
    }

    @Override
    public ResourceLocation m_5478_(LockerEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
