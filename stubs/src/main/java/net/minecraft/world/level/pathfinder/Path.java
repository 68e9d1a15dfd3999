// Stand-in for Minecraft's Path (1.20.1): pathfinding is not simulated, so no path is ever made.
package net.minecraft.world.level.pathfinder;

public class Path {
}
