// Stand-in for Minecraft's ArmorItem (1.20.1, SRG names): a piece worn in one armour slot; armour values
// are not simulated.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        // The material is ignored, so there is no durability, unlike vanilla.
        super(properties.m_41487_(1));
        this.type = type;
    }

    public EquipmentSlot m_40402_() {
        return type.m_266308_();
    }

    public Type m_266204_() {
        return type;
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        public EquipmentSlot m_266308_() {
            return slot;
        }
    }
}
