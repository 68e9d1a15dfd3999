// Stand-in for Minecraft's SpawnGroupData (1.20.1).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
