package io.github.obnevo.rwbym.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.maiden.IMaidenPower;
import io.github.obnevo.rwbym.capability.maiden.MaidenTheme;
import io.github.obnevo.rwbym.network.MaidenSelectActivePacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Radial "Maiden Power" selector with one icon per maiden.
 * <p>
 * Slot 0 sits at the top and the slots follow clockwise in 90° steps, in the order of
 * {@link MaidenTheme#WHEEL_ORDER}. The center shows the name of the current maiden. Clicking an
 * unlocked icon selects it; clicking the center closes the wheel without a change.
 */
public class RWBYMMaidenWheelScreen extends Screen {

    /** Minimum distance from the center to each icon, in screen pixels. */
    private static final double WEDGE_RADIUS = 42.0;
    private static final int ICON_SIZE = 24;
    /**
     * The whole 64x64 texture is scaled down into each 24px icon.
     */
    private static final int ICON_TEX_SIZE = 64;
    /** Center dead zone (px). Clicking inside this radius closes the wheel. */
    private static final double DEAD_ZONE_RADIUS = 14.0;

    public RWBYMMaidenWheelScreen() {
        super(Component.m_237113_("Maiden Power"));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        // With no player or capability, nothing is drawn.
        if (mc.f_91074_ == null) {
            return;
        }
        IMaidenPower cap = mc.f_91074_.getCapability(RWBYMCapabilities.MAIDEN).orElse(null);
        if (cap == null) {
            return;
        }

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        int half = ICON_SIZE / 2;

        String active = MaidenTheme.displayName(cap.getName());

        // widen the ring so the icons stay clear of the center label
        double wedgeRadius = Math.max(WEDGE_RADIUS, half + this.f_96547_.m_92895_(active) / 2.0 + 10.0);
        Set<String> unlocked = cap.getUnlocked();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        for (int slot = 0; slot < MaidenTheme.WHEEL_ORDER.length; slot++) {
            String maidenId = MaidenTheme.WHEEL_ORDER[slot];
            boolean isUnlocked = unlocked.contains(maidenId);
            double angle = Math.toRadians(slot * 90.0);
            // sin for x and minus cos for y put slot 1 (90°) to the right of center and slot 2
            // below it.
            int wx = centerX + (int) Math.round(Math.sin(angle) * wedgeRadius);
            int wy = centerY - (int) Math.round(Math.cos(angle) * wedgeRadius);

            ResourceLocation icon = MaidenTheme.icon(maidenId);
            // locked maidens are drawn dimmed
            float tint = isUnlocked ? 1.0F : 0.35F;
            float alpha = isUnlocked ? 1.0F : 0.6F;

            graphics.m_280246_(tint, tint, tint, alpha);
            graphics.m_280411_(icon, wx - half, wy - half, ICON_SIZE, ICON_SIZE,
                    0.0F, 0.0F, ICON_TEX_SIZE, ICON_TEX_SIZE, ICON_TEX_SIZE, ICON_TEX_SIZE);
            // Reset the color so the label and later draws are not tinted.
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

            String label = isUnlocked ? MaidenTheme.displayName(maidenId) : "Locked";
            int labelColor = isUnlocked ? 0xFFFFFFFF : 0xFF888888;
            graphics.m_280137_(this.f_96547_, label, wx, wy + half + 4, labelColor);
        }

        // Blend is only enabled around the icon loop.
        RenderSystem.disableBlend();

        // center hub showing current
        graphics.m_280137_(this.f_96547_, active, centerX, centerY - 4, 0xFFFFFFFF);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Buttons other than the left one keep the default handling.
        if (button != 0) {
            return super.m_6375_(mouseX, mouseY, button);
        }
        // This uses the same center as rendering, so clicks line up with the drawn icons.
        Integer hovered = hoveredSlot(this.f_96543_ / 2, this.f_96544_ / 2, (int) mouseX, (int) mouseY);
        // a click over the center closes without a change
        if (hovered == null) {
            this.m_7379_();
            return true;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return true;
        }
        String maidenId = MaidenTheme.WHEEL_ORDER[hovered];
        // Unlock state is read again at click time. A locked icon swallows the click and leaves
        // the wheel open.
        boolean isUnlocked = mc.f_91074_.getCapability(RWBYMCapabilities.MAIDEN)
                .map(cap -> cap.isUnlocked(maidenId)).orElse(false);
        if (!isUnlocked) {
            return true;
        }
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenSelectActivePacket(maidenId));
        this.m_7379_();
        return true;
    }

    /** Returns the slot under the cursor, or {@code null} inside the center dead zone. */
    private Integer hoveredSlot(int centerX, int centerY, int mouseX, int mouseY) {
        double dx = mouseX - centerX;
        double dy = mouseY - centerY;
        // Only the dead zone is excluded. Any point outside it, however far from the ring, still
        // maps to a slot.
        if (Math.sqrt(dx * dx + dy * dy) < DEAD_ZONE_RADIUS) {
            return null;
        }
        // 0° points up and angles grow clockwise, matching the icon layout
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0.0) {
            angle += 360.0;
        }
        // Each slot covers 45° either side of its icon. Rounding sends 350° to 4, and % 4 wraps it
        // back to slot 0 at the top.
        return (int) Math.round(angle / 90.0) % 4;
    }

}
