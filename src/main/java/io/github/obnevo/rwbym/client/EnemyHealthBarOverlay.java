package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Client render handler that draws a simple health bar above hostile mobs.
 *
 * <p>Subscribes to the Forge-bus {@link RenderLivingEvent.Post} event and
 * renders a texture-based health bar (background + fill + "cur / max"
 * text) above every living {@link Monster}. The bar always faces the camera.
 */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class EnemyHealthBarOverlay {

    /** Background frame texture (256x32). */
    private static final ResourceLocation BACKGROUND_TEXTURE =
            new ResourceLocation("rwbym", "textures/gui/entity_healthbar_background.png");
    /** Fill texture cropped by health fraction. */
    private static final ResourceLocation FILL_TEXTURE =
            new ResourceLocation("rwbym", "textures/gui/entity_healthbar_fill.png");

    /** Source texture size in pixels. */
    private static final float TEXTURE_WIDTH = 256.0f;
    private static final float TEXTURE_HEIGHT = 32.0f;

    /** Inner cavity in texture pixels: left=7..249 → 242, top=7..25 → 18. */
    private static final float CAVITY_LEFT_PX = 7.0f;
    private static final float CAVITY_RIGHT_PX = 249.0f;
    private static final float CAVITY_TOP_PX = 7.0f;
    private static final float CAVITY_BOTTOM_PX = 25.0f;

    private static final float BAR_WIDTH = 60.0f;
    private static final float BAR_HEIGHT = 7.5f;
    private static final float RENDER_SCALE = 0.025f;

    /** How high (in blocks) above the mob's head to draw the bar. */
    private static final float HEIGHT_ABOVE_ENTITY = 0.7f;

    private EnemyHealthBarOverlay() {
    }

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Only living Monster instances get a bar. Dead or dying mobs are skipped.
        if (!(entity instanceof Monster) || !entity.m_6084_()) {
            return;
        }

        float max = entity.m_21233_();
        // A non-positive max health would make the fraction below undefined.
        if (max <= 0.0f) {
            return;
        }
        // Clamped, because current health can exceed max or drop below zero.
        float percent = Mth.m_14036_(entity.m_21223_() / max, 0.0f, 1.0f);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        int packedLight = event.getPackedLight();

        // Every push here needs the matching pop at the end.
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, entity.m_20206_() + HEIGHT_ABOVE_ENTITY, 0.0);
        // Billboard: rotate to face the camera
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        // The negative X and Y scale flip the axes so text and textures read upright while facing
        // the camera.
        poseStack.m_85841_(-RENDER_SCALE, -RENDER_SCALE, RENDER_SCALE);

        Matrix4f pose = poseStack.m_85850_().m_252922_();
        float halfWidth = BAR_WIDTH * 0.5f;     // 30.0f
        float halfHeight = BAR_HEIGHT * 0.5f;   // 3.75f

        // Background frame (full quad, full UVs)
        drawQuad(pose, buffer, BACKGROUND_TEXTURE,
                -halfWidth, -halfHeight, halfWidth, halfHeight, 0.0f, 1.0f, 0.0f, 1.0f, packedLight);

        // Inner cavity metrics
        float leftU = CAVITY_LEFT_PX / TEXTURE_WIDTH;
        float rightU = CAVITY_RIGHT_PX / TEXTURE_WIDTH;
        float topV = CAVITY_TOP_PX / TEXTURE_HEIGHT;
        float bottomV = CAVITY_BOTTOM_PX / TEXTURE_HEIGHT;
        // With the cavity at 7/256 and 249/256 of 60 units, the cavity spans about -28.36 to
        // +28.36.
        float cavityLeft = -halfWidth + (leftU * BAR_WIDTH);
        float cavityRight = -halfWidth + (rightU * BAR_WIDTH);
        float cavityTop = -halfHeight + (topV * BAR_HEIGHT);
        float cavityBottom = -halfHeight + (bottomV * BAR_HEIGHT);

        // Fill, cropped to current percent width in world space + UV space
        float fillRight = cavityLeft + ((cavityRight - cavityLeft) * percent);
        float fillU = leftU + ((rightU - leftU) * percent);
        // At 0% health the quad would have zero width, so it is not drawn.
        if (percent > 0.0f) {
            drawQuad(pose, buffer, FILL_TEXTURE,
                    cavityLeft, cavityTop, fillRight, cavityBottom,
                    leftU, fillU, topV, bottomV, packedLight);
        }

        // Centered "currentHP / maxHP" text above the bar.
        Font font = Minecraft.m_91087_().f_91062_;
        // Both numbers are rounded up, so 0.5 HP shows as 1 rather than 0.
        String text = Mth.m_14167_(entity.m_21223_()) + " / " + Mth.m_14167_(max);
        float textWidth = font.m_92895_(text);
        // Sits 9 units above the bar's top edge. Negative X by half the width centres the text.
        font.m_271703_(text, -textWidth / 2.0f, -halfHeight - 9.0f, 0xFFFFFFFF,
                true, pose, buffer, Font.DisplayMode.NORMAL, 0, packedLight);

        poseStack.m_85849_();
    }

    /** Draws a textured quad in the XY plane (caller bakes in billboard + scale). */
    private static void drawQuad(Matrix4f pose, MultiBufferSource buffer, ResourceLocation texture,
                                  float x0, float y0, float x1, float y1,
                                  float u0, float u1, float v0, float v1, int packedLight) {
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110497_(texture));
        // Corners go in a fixed order: bottom-left, bottom-right, top-right, top-left.
        vertex(consumer, pose, x0, y1, u0, v1, packedLight);
        vertex(consumer, pose, x1, y1, u1, v1, packedLight);
        vertex(consumer, pose, x1, y0, u1, v0, packedLight);
        vertex(consumer, pose, x0, y0, u0, v0, packedLight);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, float x, float y, float u, float v,
                                int packedLight) {
        consumer.m_252986_(pose, x, y, 0.0f)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_5601_(0.0f, 1.0f, 0.0f)
                .m_5752_();
    }
}
