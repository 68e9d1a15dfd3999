// Stand-in for Minecraft's Direction (1.20.1, SRG names): only what this mod calls.
package net.minecraft.core;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST
}
