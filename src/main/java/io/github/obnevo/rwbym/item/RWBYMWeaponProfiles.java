package io.github.obnevo.rwbym.item;

import net.minecraft.world.item.ItemStack;

/** What a weapon's shots look like. */
public final class RWBYMWeaponProfiles {

    private RWBYMWeaponProfiles() {
    }

    /** A shot shows one of the ammo it was fired with; a shot fired with no ammo shows nothing. */
    public static ItemStack projectileDisplayItem(ItemStack ammo) {
        // Only the count is cut to one, so one shot never shows a whole stack.
        return ammo.m_41619_() ? ItemStack.f_41583_ : ammo.m_255036_(1);
    }
}
