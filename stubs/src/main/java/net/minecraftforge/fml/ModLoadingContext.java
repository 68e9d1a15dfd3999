// Stand-in for Forge's ModLoadingContext: registering a config spec loads it with its defaults, as
// Forge does from a new config file.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The type is ignored, and no file is read or written.
        spec.setLoaded();
    }
}
