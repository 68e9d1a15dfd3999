// Stand-in for Minecraft's Biome (1.20.1): only the type this mod names.
package net.minecraft.world.level.biome;

public final class Biome {
}
