// Stand-in for Minecraft's LevelReader (1.20.1, SRG names).
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
