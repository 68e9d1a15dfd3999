// Stand-in for Minecraft's EnchantmentCategory (1.20.1, SRG names): only BREAKABLE.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;

public enum EnchantmentCategory {
    BREAKABLE;

    public boolean m_7454_(Item item) {
        return item.m_41465_();
    }
}
