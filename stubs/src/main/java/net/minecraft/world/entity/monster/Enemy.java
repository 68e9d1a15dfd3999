// Stand-in for Minecraft's Enemy marker (1.20.1).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
