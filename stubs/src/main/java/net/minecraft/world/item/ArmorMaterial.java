// Stand-in for Minecraft's ArmorMaterial (1.20.1): only the type.
package net.minecraft.world.item;

public interface ArmorMaterial {
}
