// Stand-in for Minecraft's DifficultyInstance (1.20.1): only the type.
package net.minecraft.world;

public class DifficultyInstance {
}
