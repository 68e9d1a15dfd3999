// Stand-in for Minecraft's Structure (1.20.1): a structure type, known by its registry id.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
