/*
 * An enchantment that m_6081_ limits to RWBYMWeaponItem or BasicGunItem stacks, with one level and
 * costs of 20 and 30 at that level. In m_5975_, instances of this class built with the same group
 * list instance reject each other; any other enchantment falls back to the base rule.
 */
package io.github.obnevo.rwbym.item;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class WeaponModifierEnchantment extends Enchantment {
    private final List<String> group;

    public WeaponModifierEnchantment(List<String> group) {
        // Declared VERY_RARE for the BREAKABLE category in both hand slots; m_6081_ narrows the
        // accepted items further.
        super(Rarity.VERY_RARE, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
        this.group = group;
    }

    @Override
    public boolean m_6081_(ItemStack itemStack) {
        return itemStack.m_41720_() instanceof RWBYMWeaponItem || itemStack.m_41720_() instanceof BasicGunItem;
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public int m_6183_(int enchantmentLevel) {
        return 20 * enchantmentLevel;
    }

    @Override
    public int m_6175_(int enchantmentLevel) {
        // At level 1, m_6183_ gives 20 and this adds 10, giving 30.
        return m_6183_(enchantmentLevel) + 10;
    }

    @Override
    public boolean m_6594_() {
        return false;
    }

    @Override
    public boolean m_6592_() {
        return false;
    }

    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        if (enchantment instanceof WeaponModifierEnchantment modifier) {
            // The group test uses !=, so two enchantments with equal but separate lists pass it;
            // only a shared list instance makes this return false.
            return super.m_5975_(enchantment) && this.group != modifier.group;
        }
        return super.m_5975_(enchantment);
    }
}
