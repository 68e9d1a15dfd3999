/*
 * Defines the fixed set of Daedalus chassis. Each one carries a string id, the part names allowed
 * in four slots (magazine, underbarrel, stock, barrel) and a foregrip flag. Callers resolve a
 * chassis from its id through byId, which never returns null, and ids lists every id in
 * declaration order.
 */
package io.github.obnevo.rwbym.item;

import java.util.Arrays;
import java.util.List;

public enum DaedalusChassis {
    /**
     * MK1 is the only chassis with hasForegrip true, and it is the fallback that byId returns.
     */
    MK1(
            "mk1",
            List.of("chatareus", "crescent_rose", "tenebrae", "speedloader"),
            List.of("bowlimbs", "pistol", "bayonet", "scythe", "none"),
            List.of("recoil_stock", "solid_stock", "pistolgrip_guard", "none"),
            List.of("alien_barrel", "short_alien_barrel", "sniper_barrel", "none"),
            true),
    /**
     * Stocks are limited to "none", so this chassis offers no stock part.
     */
    AVENTUS(
            "aventus",
            List.of("chatareus", "crescent_rose", "tenebrae", "gambol", "internal", "bolts"),
            List.of("blade", "bowlimbs", "shield", "none"),
            List.of("none"),
            List.of("compensator", "splitter", "none"),
            false),
    /**
     * Both stocks and barrels are limited to "none".
     */
    ICARUS(
            "icarus",
            List.of("chatareus", "crescent_rose", "tenebrae", "internal", "dust_jars"),
            List.of("wand", "rapier", "mace", "none"),
            List.of("none"),
            List.of("none"),
            false);

    private final String id;
    /**
     * These lists come from List.of, so they are unmodifiable and the getters can hand them out
     * directly.
     */
    private final List<String> magazines;
    private final List<String> underbarrels;
    private final List<String> stocks;
    private final List<String> barrels;
    private final boolean hasForegrip;

    DaedalusChassis(
            String id,
            List<String> magazines,
            List<String> underbarrels,
            List<String> stocks,
            List<String> barrels,
            boolean hasForegrip) {
        this.id = id;
        this.magazines = magazines;
        this.underbarrels = underbarrels;
        this.stocks = stocks;
        this.barrels = barrels;
        this.hasForegrip = hasForegrip;
    }

    public String id() {
        return id;
    }

    public List<String> magazines() {
        return magazines;
    }

    public List<String> underbarrels() {
        return underbarrels;
    }

    public List<String> stocks() {
        return stocks;
    }

    public List<String> barrels() {
        return barrels;
    }

    public boolean hasForegrip() {
        return hasForegrip;
    }

    /**
     * A linear scan over values(). An unknown id yields MK1 rather than an exception, and so does
     * null, because id.equals(null) is false.
     */
    public static DaedalusChassis byId(String id) {
        for (DaedalusChassis chassis : values()) {
            if (chassis.id.equals(id)) {
                return chassis;
            }
        }
        return MK1;
    }

    public static List<String> ids() {
        // Yields ["mk1", "aventus", "icarus"] in declaration order, as an unmodifiable list from
        // Stream.toList.
        return Arrays.stream(values()).map(DaedalusChassis::id).toList();
    }
}
