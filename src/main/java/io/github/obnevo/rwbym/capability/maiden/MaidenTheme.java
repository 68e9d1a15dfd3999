/*
 * Maps a maiden name (winter, spring, summer or fall) to a fixed RGB color, an icon texture and a
 * display name using plain string switches, and gives the order those names take on the wheel. Any
 * other name gets white, the game's missing-texture icon and the display name None.
 */
package io.github.obnevo.rwbym.capability.maiden;

import net.minecraft.resources.ResourceLocation;

/** Static RGB theme colors, wheel order, icons and display names of the maidens. */
public final class MaidenTheme {

    /** Wheel slot order. */
    public static final String[] WHEEL_ORDER = {"winter", "spring", "summer", "fall"};

    /**
     * White fallback that color returns for unknown names.
     */
    private static final float[] NO_COLOR = {1f, 1f, 1f};

    private MaidenTheme() {}

    // === Static per-maiden color configuration ===
    // RGB values, each component in [0.0, 1.0].

    /** Winter (blue). */
    private static final float[] WINTER_COLOR = {0.60f, 0.85f, 1.0f};
    /** Fall (orange). */
    private static final float[] FALL_COLOR = {0.85f, 0.35f, 0.10f};
    /** Spring (green). */
    private static final float[] SPRING_COLOR = {0.30f, 0.80f, 0.40f};
    /** Summer (yellow). */
    private static final float[] SUMMER_COLOR = {1.0f, 0.75f, 0.15f};

    /**
     * Returns the shared static arrays rather than copies, so callers must not write into them. A
     * null name throws NullPointerException, as any switch on a String does.
     */
    public static float[] color(String name) {
        return switch (name) {
            case "winter" -> WINTER_COLOR;
            case "fall" -> FALL_COLOR;
            case "spring" -> SPRING_COLOR;
            case "summer" -> SUMMER_COLOR;
            default -> NO_COLOR;
        };
    }

    /** Per-maiden icon texture. */
    public static ResourceLocation icon(String name) {
        return switch (name) {
            case "winter" -> new ResourceLocation("rwbym", "textures/block/winterico.png");
            case "fall" -> new ResourceLocation("rwbym", "textures/block/fallico.png");
            case "spring" -> new ResourceLocation("rwbym", "textures/block/springico.png");
            case "summer" -> new ResourceLocation("rwbym", "textures/block/summerico.png");
            // Unknown names fall back to the vanilla missing-texture location.
            default -> new ResourceLocation("minecraft", "textures/misc/missing_texture.png");
        };
    }

    public static String displayName(String name) {
        return switch (name) {
            case "winter" -> "Winter Maiden";
            case "spring" -> "Spring Maiden";
            case "summer" -> "Summer Maiden";
            case "fall" -> "Fall Maiden";
            default -> "None";
        };
    }
}
