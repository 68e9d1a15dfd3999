/*
 * Four resource keys name the mod's custom biomes in the "rwbym" namespace. Each is built by one
 * helper against the biome registry key.
 */
package io.github.obnevo.rwbym.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class RWBYMBiomes {

    public static final ResourceKey<Biome> FOREVER_FALL     = key("forever_fall");
    public static final ResourceKey<Biome> CLIFF_SIDE       = key("cliff_side");
    public static final ResourceKey<Biome> GRIMM_WASTES     = key("grimm_wastes");
    public static final ResourceKey<Biome> DOMAIN_OF_LIGHT  = key("domain_of_light");

    /**
     * Names are given without the namespace, so "forever_fall" becomes rwbym:forever_fall.
     */
    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("rwbym", name));
    }

    private RWBYMBiomes() {}
}
