package io.github.obnevo.rwbym.curios;

import net.minecraftforge.fml.ModList;

/**
 * Checks whether Curios is installed. Callers use this as an `if` guard before
 * calling Curios APIs.
 */
public final class RWBYMCurioIntegration {

    /**
     * Must match the Curios mod id exactly, or isLoaded reports false even when Curios is present.
     */
    private static final String CURIOS_MOD_ID = "curios";

    private RWBYMCurioIntegration() {
    }

    /** Returns whether Curios is installed. */
    public static boolean isLoaded() {
        // Call this before touching any Curios class, so Curios classes are only loaded when the
        // mod is present.
        return ModList.get().isLoaded(CURIOS_MOD_ID);
    }

}
