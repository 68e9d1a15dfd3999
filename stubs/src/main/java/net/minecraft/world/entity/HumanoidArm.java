// Stand-in for Minecraft's HumanoidArm (1.20.1).
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT,
    RIGHT
}
