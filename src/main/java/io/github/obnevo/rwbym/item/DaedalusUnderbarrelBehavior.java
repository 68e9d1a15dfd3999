package io.github.obnevo.rwbym.item;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * How an underbarrel part behaves on the Daedalus: alt-fire ammo, melee bonus, draw timing and
 * model suffixes.
 *
 * <p>Resolution is chassis-aware: on the Aventus chassis, {@code bowlimbs} resolves to
 * {@link #AVENTUS_BOWLIMBS} instead of {@link #BOWLIMBS}.
 */
public enum DaedalusUnderbarrelBehavior {
    /** No underbarrel, or one without special behavior. */
    NONE("none"),
    BAYONET("bayonet") {
        public float meleeDamageBonus() {
            return 3.0f;
        }
    },
    /** Alt fire with Gambol Shroud rounds. */
    PISTOL("pistol") {
        public boolean hasAltFireMode() {
            return true;
        }

        public List<String> altFireAmmoIds() {
            return List.of("gammag", "gamgravmag", "gamicemag", "gamfiremag");
        }

        public String altFireDescription() {
            return "Gambol Shroud ammo";
        }
    },
    /** Alt fire with dust bolts, fired after a full draw. */
    BOWLIMBS("bowlimbs") {
        public boolean hasAltFireMode() {
            return true;
        }

        public List<String> altFireAmmoIds() {
            return List.of("bolt", "boltfire", "boltgrav", "boltice", "boltlight", "boltwind");
        }

        public String altFireDescription() {
            return "Dust bolts (full draw to fire)";
        }

        public int fullDrawTicks() {
            // 25 ticks is 1.25 seconds at 20 ticks per second.
            return 25;
        }

        public String modelSuffix(ItemStack stack, float liveDrawFraction) {
            // A cocked bow stays shown at the fullest draw stage.
            if (DaedalusItem.isCocked(stack)) {
                return "_draw75";
            }
            // The thresholds run from highest to lowest so that each fraction picks the largest
            // stage it reaches, e.g. 0.6 gives "_draw50". Below 0.25 no suffix is added.
            if (liveDrawFraction >= 0.75f) {
                return "_draw75";
            }
            if (liveDrawFraction >= 0.5f) {
                return "_draw50";
            }
            if (liveDrawFraction >= 0.25f) {
                return "_draw25";
            }
            return "";
        }
    },
    /** Deployable scythe; rules out stock and barrel. */
    SCYTHE("scythe") {
        public boolean excludesStockAndBarrel() {
            return true;
        }

        public String modelSuffix(ItemStack stack, float liveDrawFraction) {
            return DaedalusItem.isScytheDeployed(stack) ? "_deployed" : "_inactive";
        }
    },
    BLADE("blade") {
        public float meleeDamageBonus() {
            return 5.0f;
        }
    },
    /**
     * No overrides, so it behaves exactly like NONE apart from its id.
     */
    WAND("wand"),
    RAPIER("rapier") {
        public float meleeDamageBonus() {
            return 2.0f;
        }
    },
    MACE("mace") {
        public float meleeDamageBonus() {
            return 5.0f;
        }
    },
    /** The Aventus chassis's {@code bowlimbs}, animated from the fire cooldown. */
    AVENTUS_BOWLIMBS("bowlimbs") {
        public boolean animatesFromFireCooldown() {
            return true;
        }

        public String modelSuffix(ItemStack stack, float liveDrawFraction) {
            if (liveDrawFraction >= 0.75f) {
                return "_draw75";
            }
            if (liveDrawFraction >= 0.5f) {
                return "_draw50";
            }
            if (liveDrawFraction >= 0.25f) {
                return "_draw25";
            }
            return "";
        }
    };

    /** The underbarrel part id this behavior claims. */
    private final String id;

    DaedalusUnderbarrelBehavior(String id) {
        this.id = id;
    }

    /** Chassis-aware lookup; the Aventus claims its own {@code bowlimbs}. */
    public static DaedalusUnderbarrelBehavior byId(String id, String chassis) {
        // Checked before the plain lookup, since BOWLIMBS is declared first and would otherwise
        // always win for "bowlimbs".
        if ("bowlimbs".equals(id) && DaedalusChassis.AVENTUS.id().equals(chassis)) {
            return AVENTUS_BOWLIMBS;
        }
        // Also handles a null id: equals on the constant never matches, so the result is NONE.
        return byId(id);
    }

    /** Default lookup — the Aventus bowlimbs entry is only reachable via the chassis overload. */
    public static DaedalusUnderbarrelBehavior byId(String id) {
        // The first match in declaration order wins, so AVENTUS_BOWLIMBS can never be returned
        // here; a duplicate id has to be placed after the entry it shadows.
        for (var behavior : values()) {
            if (behavior.id.equals(id)) {
                return behavior;
            }
        }
        // Unknown ids, and "none" itself, give NONE and all default behavior.
        return NONE;
    }

    /** Whether the model animation is driven by the fire cooldown. */
    public boolean animatesFromFireCooldown() {
        return false;
    }

    /** Whether this underbarrel has an alt-fire mode. */
    public boolean hasAltFireMode() {
        return false;
    }

    /** Ammunition item paths used in alt-fire mode; empty when there are none. */
    public List<String> altFireAmmoIds() {
        return List.of();
    }

    /** Human-readable alt-fire line; blank when there is none. */
    public String altFireDescription() {
        return "";
    }

    /** Flat bonus added to the weapon's melee damage. */
    public float meleeDamageBonus() {
        return 0.0f;
    }

    /** Ticks needed for a full draw; 0 when there is no draw. */
    public int fullDrawTicks() {
        return 0;
    }

    /** Whether this underbarrel cannot be combined with a stock and barrel. */
    public boolean excludesStockAndBarrel() {
        return false;
    }

    /** Suffix appended to the model name for the current state. */
    public String modelSuffix(ItemStack stack, float liveDrawFraction) {
        return "";
    }
}
