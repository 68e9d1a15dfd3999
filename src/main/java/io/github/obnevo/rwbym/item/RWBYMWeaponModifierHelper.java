package io.github.obnevo.rwbym.item;

import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps a weapon's default modifiers, the attack damage and speed its item gives in the main hand. A
 * stack that carries its own AttributeModifiers list (the Daedalus writes its underbarrel bonus there)
 * no longer gets the item's modifiers, so the defaults missing from that list are added to it.
 */
public final class RWBYMWeaponModifierHelper {

    private RWBYMWeaponModifierHelper() {
    }

    /**
     * Returns early when the stack has no own "AttributeModifiers" list, since the item's defaults
     * still apply to such a stack. Matching is by UUID only: a listed modifier with the same UUID
     * counts as present even if its amount differs.
     */
    public static void applyDefaultModifiersIfMissing(ItemStack stack, RandomSource random) {
        CompoundTag tag = stack.m_41783_();
        if (stack.m_41619_() || tag == null || !tag.m_128425_("AttributeModifiers", 9)) {
            return;
        }
        Multimap<Attribute, AttributeModifier> defaults = stack.m_41720_().m_7167_(EquipmentSlot.MAINHAND);
        ListTag present = tag.m_128437_("AttributeModifiers", 10);
        for (Map.Entry<Attribute, AttributeModifier> entry : defaults.entries()) {
            if (!hasModifier(present, entry.getValue())) {
                stack.m_41643_(entry.getKey(), entry.getValue(), EquipmentSlot.MAINHAND);
            }
        }
    }

    private static boolean hasModifier(ListTag present, AttributeModifier modifier) {
        for (int i = 0; i < present.size(); i++) {
            CompoundTag entry = present.m_128728_(i);
            // An entry without a "UUID" key never matches, so a default may still be added beside
            // it.
            if (entry.m_128403_("UUID") && modifier.m_22209_().equals(entry.m_128342_("UUID"))) {
                return true;
            }
        }
        return false;
    }
}
