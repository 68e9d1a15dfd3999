// Stand-in for Forge's ForgeHooks: only the burn time of a furnace fuel, the item's own or vanilla's
// (of the vanilla fuels, only coal is here).
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

public final class ForgeHooks {
    private static final Map<Item, Integer> VANILLA_BURN_TIMES = Map.of(Items.f_42413_, 1600);

    private ForgeHooks() {
    }

    public static int getBurnTime(ItemStack stack, RecipeType<?> type) {
        if (stack.m_41619_()) return 0;
        // No fuel burn time event is posted here, unlike Forge.
        int own = stack.m_41720_().getBurnTime(stack, type);
        return own >= 0 ? own : VANILLA_BURN_TIMES.getOrDefault(stack.m_41720_(), 0);
    }
}
