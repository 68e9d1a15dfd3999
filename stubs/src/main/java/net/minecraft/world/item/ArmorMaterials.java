// Stand-in for Minecraft's ArmorMaterials (1.20.1, SRG names): only the material this mod's armour uses.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    IRON
}
