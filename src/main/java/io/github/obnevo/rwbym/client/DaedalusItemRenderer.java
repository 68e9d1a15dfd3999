/*
 * Renders the modular Daedalus item by stacking separate baked models, one per part, each found
 * under item/daedalus/<chassis>/<part> in the rwbym namespace. The stack supplies the part
 * choices, and the underbarrel behavior adds a pose suffix driven by cooldown or draw charge.
 * Placeholder parts ending in _none are neither registered nor drawn. The same locations are
 * gathered once, at class load, into the list that additionalModels exposes, so a new part must be
 * added on both paths. The client extensions supply the renderer lazily and shift the held item
 * during the bow use animation.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.obnevo.rwbym.item.DaedalusChassis;
import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.item.DaedalusUnderbarrelBehavior;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class DaedalusItemRenderer extends BlockEntityWithoutLevelRenderer {
    public static final IClientItemExtensions CLIENT_EXTENSIONS = new IClientItemExtensions() {
        private DaedalusItemRenderer renderer;

        @Override
        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
            // Built on first request and then reused, using the running client's block-entity
            // dispatcher and entity model set.
            if (renderer == null) {
                Minecraft minecraft = Minecraft.m_91087_();
                renderer = new DaedalusItemRenderer(minecraft.m_167982_(), minecraft.m_167973_());
            }
            return renderer;
        }

        @Override
        public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player,
                                               HumanoidArm arm, ItemStack itemInHand, float partialTick,
                                               float equipProcess, float swingProcess) {
            // Applies only while the held stack's use animation is BOW. Returning false leaves the
            // default hand positioning.
            if (itemInHand.m_41780_() != UseAnim.BOW) {
                return false;
            }

            int side = arm == HumanoidArm.RIGHT ? 1 : -1;

            // side mirrors x for the left arm, and equipProcess lowers the item as it is equipped.
            // The right arm at 0 gives (0.56, -0.52, -0.72); the left arm at 0.5 gives (-0.56,
            // -0.82, -0.72).
            poseStack.m_252880_(side * 0.56f, -0.52f + equipProcess * -0.6f, -0.72f); // Close stance in front
            return true;
        }
    };
    /**
     * Computed once when the class loads.
     */
    private static final List<ResourceLocation> ADDITIONAL_MODELS = collectAdditionalModelLocations();

    public DaedalusItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }

    public static List<ResourceLocation> additionalModels() {
        return ADDITIONAL_MODELS;
    }

    /**
     * Returns a 0xRRGGBB color with no alpha byte. A null element is mapped to the empty string so
     * the switch does not throw; it then gets the grey default, as any unknown id does.
     */
    public static int elementColor(String element) {
        return switch (element == null ? "" : element) {
            case "fire" -> 0xff5a2b;
            case "ice" -> 0x9fe8ff;
            case "water" -> 0x2e86ff;
            case "wind" -> 0xc9ffdb;
            case "light" -> 0xfff07a;
            case "grav" -> 0xb07aff;
            default -> 0xc9c9c9;
        };
    }

    /**
     * Draws the base, core and selected magazine every time, then the underbarrel, an optional
     * foregrip, the stock and the barrel. All parts share one vertex consumer from a single render
     * type and use the same pose, light and overlay.
     */
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        String chassis = DaedalusItem.chassis(stack);
        String underbarrel = DaedalusItem.underbarrel(stack);
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        ModelManager modelManager = Minecraft.m_91087_().m_91304_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110463_());
        renderPart(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay, chassis, "base");
        renderPart(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay, chassis, "core");
        renderPart(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay, chassis,
                "magazine_" + DaedalusItem.magazine(stack));
        DaedalusUnderbarrelBehavior behavior = DaedalusUnderbarrelBehavior.byId(underbarrel, chassis);
        // The underbarrel behavior picks a model variant suffix from the live draw fraction,
        // which is folded into the normal "underbarrel_<id>" part render.
        String suffix = behavior.modelSuffix(stack, liveDrawFraction(stack, behavior));
        // The suffix is appended to the underbarrel id, so the full name must match a registered
        // model such as underbarrel_bowlimbs_draw50 or underbarrel_scythe_deployed.
        renderPartUnlessNone(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay,
                chassis, "underbarrel_" + underbarrel + suffix);
        // Foregrip: shown for underbarrels with an alt-fire mode, only on chassis with a foregrip socket.
        if (behavior.hasAltFireMode() && DaedalusChassis.byId(chassis).hasForegrip()) {
            renderPart(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay, chassis,
                    "underbarrel_foregrip");
        }
        renderPartUnlessNone(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay,
                chassis, "stock_" + DaedalusItem.stock(stack));
        renderPartUnlessNone(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay,
                chassis, "barrel_" + DaedalusItem.barrel(stack));
    }

    /**
     * The fraction to drive the underbarrel draw pose with this frame: the current cooldown
     * fraction for cooldown-driven underbarrels, or the live alt-fire charge progress for
     * hold-to-draw underbarrels. 0 otherwise.
     */
    private static float liveDrawFraction(ItemStack stack, DaedalusUnderbarrelBehavior behavior) {
        // Cooldown-driven underbarrels read the local player's cooldown fraction for this stack's
        // item with a partial tick of 0. That cooldown is tracked per item, not per stack.
        if (behavior.animatesFromFireCooldown()) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player == null) {
                return 0.0f;
            }
            return player.m_36335_().m_41521_(stack.m_41720_(), 0.0f);
        }
        int fullDrawTicks = behavior.fullDrawTicks();
        // Hold-to-draw needs a positive full-draw length, which also guards the division below,
        // and alt-fire switched on for this stack.
        if (fullDrawTicks > 0 && DaedalusItem.altFireActive(stack)) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // The identity check means only the exact stack instance the player is using shows
            // charge; other stacks render at 0.
            if (player != null && player.m_6117_() && player.m_21211_() == stack) {
                // Charged ticks are the use duration minus the ticks remaining. With a full draw
                // of 20 ticks, 10 charged gives 0.5 and 30 charged is clamped to 1.0.
                int ticksCharged = stack.m_41779_() - player.m_21212_();
                return Math.min(1.0f, (float) ticksCharged / fullDrawTicks);
            }
            return 0.0f;
        }
        return 0.0f;
    }

    /**
     * Render a part unless its selection is the empty placeholder (the {@code *_none} model),
     * so a deselected barrel/stock/underbarrel draws nothing.
     */
    private static void renderPartUnlessNone(ItemRenderer itemRenderer, ModelManager modelManager,
                                             VertexConsumer consumer, ItemStack stack, PoseStack poseStack,
                                             int packedLight, int packedOverlay, String chassis, String part) {
        // Placeholder selections such as barrel_none have no model, so skipping them leaves that
        // slot empty.
        if (part.endsWith("_none")) {
            return;
        }
        renderPart(itemRenderer, modelManager, consumer, stack, poseStack, packedLight, packedOverlay, chassis, part);
    }

    private static void renderPart(ItemRenderer itemRenderer, ModelManager modelManager, VertexConsumer consumer,
                                   ItemStack stack, PoseStack poseStack, int packedLight, int packedOverlay,
                                   String chassis, String part) {
        // Fetches the baked model registered under the part's location and renders its quads for
        // this stack with the caller's pose.
        BakedModel model = modelManager.getModel(partLocation(chassis, part));
        itemRenderer.m_115189_(model, stack, packedLight, packedOverlay, poseStack, consumer);
    }

    /**
     * Collects every per-chassis part model (base, core, magazines, underbarrels with their
     * draw/deploy states, foregrip, stocks and barrels) to register as extra models, skipping
     * the {@code *_none} placeholders.
     */
    private static List<ResourceLocation> collectAdditionalModelLocations() {
        List<ResourceLocation> locations = new ArrayList<>();
        // Each chassis contributes its base and core, its magazines, its non-scythe underbarrels,
        // its stocks and its barrels. It also adds the bow draw, foregrip and scythe state models
        // when its underbarrel list calls for them.
        for (DaedalusChassis chassis : DaedalusChassis.values()) {
            String id = chassis.id();
            locations.add(partLocation(id, "base"));
            locations.add(partLocation(id, "core"));
            List<String> underbarrels = chassis.underbarrels();
            // Bow-limb draw states.
            if (underbarrels.contains("bowlimbs")) {
                locations.add(partLocation(id, "underbarrel_bowlimbs_draw25"));
                locations.add(partLocation(id, "underbarrel_bowlimbs_draw50"));
                locations.add(partLocation(id, "underbarrel_bowlimbs_draw75"));
            }
            // The foregrip is shared by bowlimbs + pistol on chassis with the foregrip socket.
            if (chassis.hasForegrip()
                    && (underbarrels.contains("bowlimbs") || underbarrels.contains("pistol"))) {
                locations.add(partLocation(id, "underbarrel_foregrip"));
            }
            // The scythe is a two-state underbarrel: inactive and deployed. Registered explicitly,
            // since the generic underbarrel loop below skips scythe.
            if (underbarrels.contains("scythe")) {
                locations.add(partLocation(id, "underbarrel_scythe_inactive"));
                locations.add(partLocation(id, "underbarrel_scythe_deployed"));
            }
            for (String magazineId : chassis.magazines()) {
                locations.add(partLocation(id, "magazine_" + magazineId));
            }
            for (String underbarrelId : underbarrels) {
                if (!"scythe".equals(underbarrelId)) {
                    addUnlessNone(locations, id, "underbarrel_" + underbarrelId);
                }
            }
            for (String stockId : chassis.stocks()) {
                addUnlessNone(locations, id, "stock_" + stockId);
            }
            for (String barrelId : chassis.barrels()) {
                addUnlessNone(locations, id, "barrel_" + barrelId);
            }
        }
        // Returns an unmodifiable copy, so callers of additionalModels cannot alter the shared
        // list.
        return List.copyOf(locations);
    }

    private static void addUnlessNone(List<ResourceLocation> locations, String chassis, String part) {
        if (!part.endsWith("_none")) {
            locations.add(partLocation(chassis, part));
        }
    }

    /**
     * For example, chassis c and part stock_s give rwbym:item/daedalus/c/stock_s.
     */
    private static ResourceLocation partLocation(String chassis, String part) {
        return new ResourceLocation("rwbym", "item/daedalus/" + chassis + "/" + part);
    }
}
