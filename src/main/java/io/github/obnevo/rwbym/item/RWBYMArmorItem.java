package io.github.obnevo.rwbym.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

/**
 * The mod's armour. Each piece carries a set of perk bits that weapons check with {@link #hasPerk}; no
 * registered piece has any perk yet.
 */
public class RWBYMArmorItem extends ArmorItem {

    /**
     * A bit set: each perk is one bit, and a piece may carry several.
     */
    private final long perks;

    public RWBYMArmorItem(ArmorMaterial material, Type type, Properties properties, long perks) {
        super(material, type, properties);
        this.perks = perks;
    }

    /** Whether any armour piece the entity wears carries the given perk bit. */
    public static boolean hasPerk(LivingEntity entity, long bit) {
        // Only the four armour slots are checked; items held in the hands never count.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            ItemStack worn = entity.m_6844_(slot);
            // Any shared bit counts, so a mask of several bits matches a piece with just one of
            // them. A bit of 0 never matches.
            if (worn.m_41720_() instanceof RWBYMArmorItem armor && (armor.perks & bit) != 0) {
                return true;
            }
        }
        return false;
    }
}
