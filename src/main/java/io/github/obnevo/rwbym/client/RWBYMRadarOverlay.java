/*
 * Draws a circular radar overlay in a chosen screen corner, but only while the client config
 * enables it and the player carries a scroll item. render places the radar centre and, when the
 * flag from m_150110_() is false, draws a tinted aura arc under the radar background and a partial
 * fill over it. It then plots nearby monsters, animals, other players and the accepted job's area,
 * rotated by the player's yaw. Two pieces of static state persist across frames: the lazily loaded
 * fill image, and the active job that updateJobs sets.
 */
package io.github.obnevo.rwbym.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.obnevo.rwbym.RWBYM;
import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.semblance.ISemblance;
import io.github.obnevo.rwbym.config.RWBYMClientConfig;
import io.github.obnevo.rwbym.item.RWBYMScrollItem;
import io.github.obnevo.rwbym.job.RWBYMJobData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.jetbrains.annotations.Nullable;

public class RWBYMRadarOverlay implements IGuiOverlay {
    public static final String ID = "radar";
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("rwbym", "textures/gui/radar_background.png");
    private static final ResourceLocation PLAYER_MARKER_TEXTURE = new ResourceLocation("rwbym", "textures/gui/radar_player.png");
    private static final ResourceLocation AURA_BACKGROUND_TEXTURE = new ResourceLocation("rwbym", "textures/gui/radar_aura_background.png");
    private static final ResourceLocation AURA_FILL_TEXTURE = new ResourceLocation("rwbym", "textures/gui/radar_aura_bar.png");
    private static final int SIZE = 64;
    private static final int RADIUS = 32;
    private static final int PLAYER_MARKER_SIZE = 8;
    private static final int MARGIN = 6;
    /**
     * 25 blocks times 1.16 pixels per block is 29, which equals INNER_RADIUS, so a contact at the
     * edge of range lands on the same ring that the job waypoint is clamped to; change these three
     * together.
     */
    private static final double RANGE_BLOCKS = 25.0d;
    private static final double INNER_RADIUS = 29.0d;
    private static final double PIXELS_PER_BLOCK = 1.16d;
    private static final int AURA_SRC_WIDTH = 278;
    private static final int AURA_SRC_HEIGHT = 118;
    private static final int AURA_BAR_WIDTH = 70;
    private static final int AURA_BAR_HEIGHT = 30;
    /**
     * Equals 70/278, AURA_BAR_WIDTH over AURA_SRC_WIDTH; the same factor is used vertically, so
     * 118 source rows span about 29.7 screen rows.
     */
    private static final double AURA_SCALE = 0.2517985611510791d;
    /**
     * Arc centre and angular span in source-texture pixels; scaled by AURA_SCALE, the centre sits
     * about 35 px right of and 35.5 px below the bar's top-left corner.
     */
    private static final double FIT_CENTER_X = 139.045d;
    private static final double FIT_CENTER_Y = 141.151d;
    private static final double FIT_START_DEG = -77.55d;
    private static final double FIT_END_DEG = 77.55d;
    private static final int JOB_WAYPOINT_COLOR = -11476800;
    @Nullable
    private static NativeImage auraFillImage;
    /**
     * Set before the load is tried, so a missing or unreadable texture is attempted once;
     * afterwards auraFillImage stays null and the fill is skipped every frame.
     */
    private static boolean auraFillImageLoadAttempted;
    @Nullable
    private static RWBYMJobData.JobView activeJob;

    /**
     * The left and top flags choose which screen edges render measures from, and declaration order
     * is the order cycleCorner steps through.
     */
    public enum Corner {
        TOP_LEFT("Top Left", true, true),
        TOP_RIGHT("Top Right", false, true),
        BOTTOM_LEFT("Bottom Left", true, false),
        BOTTOM_RIGHT("Bottom Right", false, false);
        
        public final String label;
        final boolean left;
        final boolean top;

        Corner(String label, boolean anchorLeft, boolean anchorTop) {
            this.label = label;
            this.left = anchorLeft;
            this.top = anchorTop;
        }
    }

    /**
     * Cleared first so a stale job cannot survive an update; only the first job whose status is
     * "ACCEPTED" is kept, and an empty list or no match leaves it null.
     */
    public static void updateJobs(List<RWBYMJobData.JobView> jobs) {
        activeJob = null;
        for (RWBYMJobData.JobView job : jobs) {
            if ("ACCEPTED".equals(job.statusName())) {
                activeJob = job;
                return;
            }
        }
    }

    public static boolean isEnabled() {
        return RWBYMClientConfig.isRadarEnabled();
    }

    public static void setEnabled(boolean enabled) {
        RWBYMClientConfig.setRadarEnabled(enabled);
    }

    public static Corner getCorner() {
        return RWBYMClientConfig.getRadarCorner();
    }

    public static void cycleCorner() {
        Corner[] corners = Corner.values();
        // Wraps with modulo, giving TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, then TOP_LEFT
        // again.
        RWBYMClientConfig.setRadarCorner(corners[(getCorner().ordinal() + 1) % corners.length]);
    }

    public static boolean isShowingOwnAuraBar(Player player) {
        // Repeats the conditions under which render draws the aura bar, so callers can tell
        // whether the radar already shows it.
        return isEnabled() && !player.m_150110_().f_35937_ && hasScroll(player);
    }

    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (!isEnabled() || player == null || minecraft.f_91073_ == null || !hasScroll(player)) {
            return;
        }
        Corner corner = getCorner();
        // max(32, 35) = 35 keeps the 70-wide aura bar, which is wider than the 64-wide radar,
        // inside the margin; for TOP_LEFT the centre is (41, 38).
        int halfExtentX = Math.max(RADIUS, AURA_BAR_WIDTH / 2);
        int centerX = corner.left ? MARGIN + halfExtentX : (screenWidth - MARGIN) - halfExtentX;
        int centerY = corner.top ? MARGIN + RADIUS : (screenHeight - MARGIN) - RADIUS;
        // round(139.045 × 0.2518) = 35 and round(141.151 × 0.2518) = 36, so the bar starts at
        // (centerX-35, centerY-36) and its arc centre falls at the radar centre.
        int auraRenderX = centerX - (int) Math.round(FIT_CENTER_X * AURA_SCALE);
        int auraRenderY = centerY - (int) Math.round(FIT_CENTER_Y * AURA_SCALE);
        boolean showingAura = !player.m_150110_().f_35937_;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Order matters: the aura background goes first, the radar background is drawn over it,
        // and the fill comes after both.
        if (showingAura) {
            drawAuraBackground(graphics, player, auraRenderX, auraRenderY);
        }
        graphics.m_280163_(BACKGROUND_TEXTURE, centerX - RADIUS, centerY - RADIUS, 0.0f, 0.0f, SIZE, SIZE, SIZE, SIZE);
        if (showingAura) {
            drawAuraFill(graphics, player, auraRenderX, auraRenderY);
        }
        // One forward vector from the partial-tick yaw is reused for every contact and for the
        // waypoint.
        double yawRadians = Math.toRadians(player.m_5675_(partialTick));
        double forwardX = Math.cos(yawRadians);
        double forwardZ = Math.sin(yawRadians);
        // The search box reaches 25 blocks along each axis, so its corners lie farther than 25
        // blocks horizontally; drawContact drops those with its circular check.
        AABB area = player.m_20191_().m_82400_(RANGE_BLOCKS);
        for (Monster monster : minecraft.f_91073_.m_45976_(Monster.class, area)) {
            drawContact(graphics, player, monster.m_20185_(), monster.m_20189_(), forwardX, forwardZ, centerX, centerY, true, -49088);
        }
        for (Animal animal : minecraft.f_91073_.m_45976_(Animal.class, area)) {
            drawContact(graphics, player, animal.m_20185_(), animal.m_20189_(), forwardX, forwardZ, centerX, centerY, false, -995296);
        }
        for (Player other : minecraft.f_91073_.m_45976_(Player.class, area)) {
            // The viewer is skipped here because drawPlayerMarker marks the centre.
            if (other != player) {
                drawContact(graphics, player, other.m_20185_(), other.m_20189_(), forwardX, forwardZ, centerX, centerY, false, -986896);
            }
        }
        drawJobWaypoint(graphics, player, minecraft.f_91073_.m_46472_().m_135782_().toString(), forwardX, forwardZ, centerX, centerY);
        // Drawn last so the marker stays above contacts and the waypoint.
        drawPlayerMarker(graphics, centerX, centerY);
        RenderSystem.disableBlend();
    }

    private static void drawJobWaypoint(GuiGraphics graphics, Player player, String dimensionId, double forwardX, double forwardZ, int centerX, int centerY) {
        // Copied once to a local so the null check and the later reads use the same job.
        RWBYMJobData.JobView job = activeJob;
        if (job == null || !job.areaDimension().equals(dimensionId)) {
            return;
        }
        // The 0.5 offsets aim at the centre of the job's block.
        double dx = (job.areaX() + 0.5d) - player.m_20185_();
        double dz = (job.areaZ() + 0.5d) - player.m_20189_();
        // Rotates the offset into radar space: with yaw 0 the forward vector is (1, 0), so dx=10,
        // dz=0 gives (-11.6, 0) and dx=0, dz=10 gives (0, -11.6).
        double screenX = -((dx * forwardX) + (dz * forwardZ)) * PIXELS_PER_BLOCK;
        double screenY = ((dx * forwardZ) - (dz * forwardX)) * PIXELS_PER_BLOCK;
        double distance = Math.sqrt((screenX * screenX) + (screenY * screenY));
        // Unlike contacts there is no range cutoff; a waypoint 50 px away is scaled by 29/50 =
        // 0.58, keeping its direction but pinning it to the ring.
        if (distance > INNER_RADIUS) {
            double scale = INNER_RADIUS / distance;
            screenX *= scale;
            screenY *= scale;
        }
        int px = centerX + (int) Math.round(screenX);
        int py = centerY + (int) Math.round(screenY);
        drawDiamond(graphics, px, py, JOB_WAYPOINT_COLOR);
    }

    private static void drawAuraBackground(GuiGraphics graphics, Player player, int posX, int posY) {
        // White is used when the player has no semblance capability; indices 0 to 2 of getColor's
        // array are read as the tint.
        float[] color = {1.0f, 1.0f, 1.0f};
        Optional<ISemblance> semblance = player.getCapability(RWBYMCapabilities.SEMBLANCE).resolve();
        if (semblance.isPresent()) {
            color = semblance.get().getColor();
        }
        graphics.m_280246_(color[0], color[1], color[2], 1.0f);
        graphics.m_280411_(AURA_BACKGROUND_TEXTURE, posX, posY, AURA_BAR_WIDTH, AURA_BAR_HEIGHT, 0.0f, 0.0f, AURA_SRC_WIDTH, AURA_SRC_HEIGHT, AURA_SRC_WIDTH, AURA_SRC_HEIGHT);
        // The values passed to m_280246_ go back to 1,1,1,1 after the background, before anything
        // else is drawn.
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
    }

    private static void drawAuraFill(GuiGraphics graphics, Player player, int posX, int posY) {
        NativeImage image = getAuraFillImage();
        if (image == null) {
            return;
        }
        player.getCapability(RWBYMCapabilities.AURA).ifPresent(auraData -> {
            // Clamped to 0..1; zero draws nothing.
            float fraction = Mth.m_14036_(auraData.getPercentage(), 0.0f, 1.0f);
            if (fraction <= 0.0f) {
                return;
            }
            // Only pixels whose angle around the arc centre lies between the arc start and the current fill end are drawn
            double fillEndDeg = Mth.m_14139_(fraction, FIT_START_DEG, FIT_END_DEG);
            double cx = posX + FIT_CENTER_X * AURA_SCALE;
            double cy = posY + FIT_CENTER_Y * AURA_SCALE;
            // Tests each of the 70 × 30 = 2100 screen pixels every frame and draws them one at a
            // time.
            for (int sx = 0; sx < AURA_BAR_WIDTH; sx++) {
                for (int sy = 0; sy < AURA_BAR_HEIGHT; sy++) {
                    int px = posX + sx;
                    int py = posY + sy;
                    // atan2 of the x offset and the upward offset gives 0 degrees straight above
                    // the centre, with positive angles to the right; a fill end of 0 therefore
                    // colours only the left half of the arc.
                    double angle = Math.toDegrees(Math.atan2(px + 0.5d - cx, cy - (py + 0.5d)));
                    if (angle >= FIT_START_DEG && angle <= fillEndDeg) {
                        // Dividing by the scale maps a screen pixel centre back into the source;
                        // sx=69 gives 276.0 and sy=29 gives 117.2, both inside 278 × 118 with
                        // these constants.
                        double srcX = (sx + 0.5d) / AURA_SCALE;
                        double srcY = (sy + 0.5d) / AURA_SCALE;
                        if (srcX >= 0.0d && srcX < AURA_SRC_WIDTH && srcY >= 0.0d && srcY < AURA_SRC_HEIGHT) {
                            int argb = sampleBilinearArgb(image, srcX, srcY);
                            // Samples for which the ARGB32 accessor returns 0 are not drawn.
                            if (FastColor.ARGB32.m_13655_(argb) != 0) {
                                graphics.m_280509_(px, py, px + 1, py + 1, argb);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Subtracting 0.5 puts texel centres on whole numbers: u=10.0 gives x=9.5, x0=9, fx=0.5, an
     * even blend of columns 9 and 10. Neighbours are read as ABGR, and each channel is blended
     * separately and repacked as ARGB for drawing.
     */
    private static int sampleBilinearArgb(NativeImage image, double u, double v) {
        double x = u - 0.5d;
        double y = v - 0.5d;
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        double fx = x - x0;
        double fy = y - y0;
        int topLeft = clampedAbgr(image, x0, y0);
        int topRight = clampedAbgr(image, x0 + 1, y0);
        int bottomLeft = clampedAbgr(image, x0, y0 + 1);
        int bottomRight = clampedAbgr(image, x0 + 1, y0 + 1);
        int a = lerpChannel(FastColor.ABGR32.m_266503_(topLeft), FastColor.ABGR32.m_266503_(topRight), FastColor.ABGR32.m_266503_(bottomLeft), FastColor.ABGR32.m_266503_(bottomRight), fx, fy);
        int r = lerpChannel(FastColor.ABGR32.m_266313_(topLeft), FastColor.ABGR32.m_266313_(topRight), FastColor.ABGR32.m_266313_(bottomLeft), FastColor.ABGR32.m_266313_(bottomRight), fx, fy);
        int g = lerpChannel(FastColor.ABGR32.m_266446_(topLeft), FastColor.ABGR32.m_266446_(topRight), FastColor.ABGR32.m_266446_(bottomLeft), FastColor.ABGR32.m_266446_(bottomRight), fx, fy);
        int b = lerpChannel(FastColor.ABGR32.m_266247_(topLeft), FastColor.ABGR32.m_266247_(topRight), FastColor.ABGR32.m_266247_(bottomLeft), FastColor.ABGR32.m_266247_(bottomRight), fx, fy);
        return FastColor.ARGB32.m_13660_(a, r, g, b);
    }

    /**
     * c00 and c10 are the upper pair and c01 and c11 the lower pair, blended horizontally and then
     * vertically; 0 and 255 with fx=0.5 give 127.5, which rounds to 128.
     */
    private static int lerpChannel(int c00, int c10, int c01, int c11, double fx, double fy) {
        double top = c00 + ((c10 - c00) * fx);
        double bottom = c01 + ((c11 - c01) * fx);
        return (int) Math.round(top + ((bottom - top) * fy));
    }

    /**
     * Coordinates are clamped to the image bounds, so neighbours past an edge repeat the edge
     * texel instead of reading outside the image.
     */
    private static int clampedAbgr(NativeImage image, int x, int y) {
        return image.m_84985_(Mth.m_14045_(x, 0, image.m_84982_() - 1), Mth.m_14045_(y, 0, image.m_85084_() - 1));
    }

    @Nullable
    private static NativeImage getAuraFillImage() {
        if (auraFillImageLoadAttempted) {
            return auraFillImage;
        }
        auraFillImageLoadAttempted = true;
        try {
            // An absent resource leaves the image null without logging.
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(AURA_FILL_TEXTURE);
            if (resource.isPresent()) {
                try (InputStream stream = resource.get().m_215507_()) {
                    auraFillImage = NativeImage.m_85058_(stream);
                }
            }
        } catch (IOException e) {
            // Only an IOException is caught here; the attempt flag is already set, so there is no
            // retry.
            RWBYM.LOGGER.warn("Failed to load {} for the radar Aura bar", AURA_FILL_TEXTURE, e);
        }
        return auraFillImage;
    }

    private static boolean hasScroll(Player player) {
        // Scans the f_35974_ list first, then falls back to the item from m_21206_.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof RWBYMScrollItem) {
                return true;
            }
        }
        return player.m_21206_().m_41720_() instanceof RWBYMScrollItem;
    }

    private static void drawContact(GuiGraphics graphics, Player player, double worldX, double worldZ, double forwardX, double forwardZ, int centerX, int centerY, boolean hostile, int color) {
        double dx = worldX - player.m_20185_();
        double dz = worldZ - player.m_20189_();
        // Horizontal Euclidean distance only; height is bounded just by the search box.
        double distance = Math.sqrt((dx * dx) + (dz * dz));
        if (distance > RANGE_BLOCKS) {
            return;
        }
        double screenX = -((dx * forwardX) + (dz * forwardZ)) * PIXELS_PER_BLOCK;
        double screenY = ((dx * forwardZ) - (dz * forwardX)) * PIXELS_PER_BLOCK;
        int px = centerX + (int) Math.round(screenX);
        int py = centerY + (int) Math.round(screenY);
        // Hostile contacts get the diamond; others get a span from (px-1, py-1) to (px+2, py+2).
        if (hostile) {
            drawDiamond(graphics, px, py, color);
        } else {
            graphics.m_280509_(px - 1, py - 1, px + 2, py + 2, color);
        }
    }

    private static void drawDiamond(GuiGraphics graphics, int cx, int cy, int color) {
        // Five one-row spans of widths 1, 3, 5, 3, 1, centred on (cx, cy).
        graphics.m_280509_(cx, cy - 2, cx + 1, cy - 1, color);
        graphics.m_280509_(cx - 1, cy - 1, cx + 2, cy, color);
        graphics.m_280509_(cx - 2, cy, cx + 3, cy + 1, color);
        graphics.m_280509_(cx - 1, cy + 1, cx + 2, cy + 2, color);
        graphics.m_280509_(cx, cy + 2, cx + 1, cy + 3, color);
    }

    private static void drawPlayerMarker(GuiGraphics graphics, int centerX, int centerY) {
        // Offsets the 8 px texture by half its size so it is centred on the radar centre.
        int half = PLAYER_MARKER_SIZE / 2;
        graphics.m_280163_(PLAYER_MARKER_TEXTURE, centerX - half, centerY - half, 0.0f, 0.0f, PLAYER_MARKER_SIZE, PLAYER_MARKER_SIZE, PLAYER_MARKER_SIZE, PLAYER_MARKER_SIZE);
    }
}
