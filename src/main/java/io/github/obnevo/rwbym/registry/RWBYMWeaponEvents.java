/*
 * Hooks two Forge-bus events for the mod's weapons: crafted stacks get default modifiers through
 * RWBYMWeaponModifierHelper, and grindstone placement is cancelled whenever either slot holds a
 * weapon as judged by isModWeapon.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.item.BasicWeaponItem;
import io.github.obnevo.rwbym.item.RWBYMFishingWeaponItem;
import io.github.obnevo.rwbym.item.RWBYMWeaponItem;
import io.github.obnevo.rwbym.item.RWBYMWeaponModifierHelper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Forge-bus events for the RWBYM weapon system. */
@Mod.EventBusSubscriber(modid = "rwbym", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RWBYMWeaponEvents {
    private RWBYMWeaponEvents() {}

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // The helper is called only when m_5776_ on the crafter's level returns false; the
        // crafter's m_217043_ result is passed along with the crafted stack.
        if (!event.getEntity().m_9236_().m_5776_()) {
            RWBYMWeaponModifierHelper.applyDefaultModifiersIfMissing(event.getCrafting(), event.getEntity().m_217043_());
        }
    }

    @SubscribeEvent
    public static void onGrindstonePlace(GrindstoneEvent.OnPlaceItem event) {
        if (isModWeapon(event.getTopItem()) || isModWeapon(event.getBottomItem())) {
            // One weapon in either input is enough to cancel, whatever the other slot holds.
            event.setCanceled(true);
        }
    }

    private static boolean isModWeapon(ItemStack stack) {
        // Matching is by instanceof, so subclasses of these three item classes also count as
        // weapons.
        return stack.m_41720_() instanceof RWBYMWeaponItem
                || stack.m_41720_() instanceof BasicWeaponItem
                || stack.m_41720_() instanceof RWBYMFishingWeaponItem;
    }
}
