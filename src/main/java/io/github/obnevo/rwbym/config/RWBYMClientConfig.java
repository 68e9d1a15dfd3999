/*
 * Builds a Forge client config spec in a static block with a "scroll" section holding radar
 * visibility, the radar's screen corner and a list of hidden map waypoint names, then exposes
 * static getters and setters for them. Each setter saves right after setting, so changes persist
 * without a separate save call.
 */
package io.github.obnevo.rwbym.config;

import io.github.obnevo.rwbym.client.RWBYMRadarOverlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-only toggles.
 */
public final class RWBYMClientConfig {

    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.BooleanValue RADAR_ENABLED;
    private static final ForgeConfigSpec.EnumValue<RWBYMRadarOverlay.Corner> RADAR_CORNER;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> HIDDEN_MAP_MARKERS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("scroll");
        RADAR_ENABLED = b
                .comment("Whether the Scroll's radar HUD overlay is shown.")
                .define("radarEnabled", true);
        RADAR_CORNER = b
                .comment("Which screen corner the radar HUD is anchored to.")
                .defineEnum("radarCorner", RWBYMRadarOverlay.Corner.TOP_RIGHT);
        HIDDEN_MAP_MARKERS = b
                .comment("Lowercased names of map waypoints hidden from the Scroll's map tab.")
                .defineListAllowEmpty("hiddenMapMarkers", List.of(),
                        o -> o instanceof String);
        // The section is closed before build so the spec's nesting is balanced.
        b.pop();

        SPEC = b.build();
    }

    private RWBYMClientConfig() {}

    public static boolean isRadarEnabled() {
        return RADAR_ENABLED.get();
    }

    public static void setRadarEnabled(boolean value) {
        RADAR_ENABLED.set(value);
        RADAR_ENABLED.save();
    }

    public static RWBYMRadarOverlay.Corner getRadarCorner() {
        return RADAR_CORNER.get();
    }

    public static void setRadarCorner(RWBYMRadarOverlay.Corner value) {
        RADAR_CORNER.set(value);
        RADAR_CORNER.save();
    }

    /** Names of map waypoints currently hidden from the Scroll's map tab. */
    public static Set<String> getHiddenMapMarkers() {
        // Returns a fresh set, so callers can change it without touching the stored list;
        // duplicate names collapse into one entry.
        return new HashSet<>(HIDDEN_MAP_MARKERS.get());
    }

    /** Persists the hidden-marker set. */
    public static void setHiddenMapMarkers(Set<String> value) {
        // The stored value is a List, so the set is copied into one in the set's iteration order.
        HIDDEN_MAP_MARKERS.set(new ArrayList<>(value));
        HIDDEN_MAP_MARKERS.save();
    }
}
