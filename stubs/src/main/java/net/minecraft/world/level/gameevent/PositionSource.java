// Stand-in for Minecraft's PositionSource (1.20.1).
package net.minecraft.world.level.gameevent;

public interface PositionSource {
}
