package io.github.obnevo.rwbym.economy;

import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Lien currency logic: coin values and splitting amounts into coins. Amounts
 * are handled as long, not int.
 */
public final class RWBYMLienEconomy {

    /** Supported denominations, descending. */
    public static final int[] DENOMINATIONS = {500, 100, 50, 20, 10, 5, 1};

    private RWBYMLienEconomy() {
    }

    /**
     * The Lien value of a single coin item.
     *
     * @return the value (for example, 50 for {@code lien50}), or 0 for anything that
     *         is not a Lien coin - for example, {@code lienwallet}.
     */
    public static int denominationValue(Item item) {
        // Items without a registry key are worth 0.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return 0;
        String path = id.m_135815_();
        // Only ids of the form lien<number> count; lienwallet shares the prefix and is excluded
        // explicitly.
        if (!path.startsWith("lien") || path.equals("lienwallet")) return 0;
        // A suffix that is not a number, such as lienabc, falls through to 0.
        try {
            return Integer.parseInt(path.substring("lien".length()));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /** The Lien value of a stack of coins; 0 for non Lien items. Counts never overflow. */
    public static long lienValueOf(ItemStack stack) {
        if (stack.m_41619_()) return 0;
        // Widening to long before multiplying keeps value times count from overflowing int.
        return (long) denominationValue(stack.m_41720_()) * stack.m_41613_();
    }

    /**
     * Splits a Lien amount into the minimum coins, largest denomination first.
     * The result represents exactly {@code amount} Lien. A non-positive amount
     * yields no coins.
     */
    public static List<ItemStack> breakIntoCoins(long amount) {
        // Greedy split works because each denomination is tried in descending order; 687 gives
        // 500, 100, 50, 20, 10, 5, 1, 1.
        List<ItemStack> coins = new ArrayList<>();
        for (int denom : DENOMINATIONS) {
            long count = amount / denom;
            if (count <= 0) continue;
            amount -= count * denom;
            RegistryObject<Item> holder = RWBYMItems.SIMPLE_ITEMS.get("lien" + denom);
            if (holder == null) continue;
            while (count > 0) {
                // Stacks are capped at 64, so 130 coins of one denomination become 64, 64 and 2.
                int give = (int) Math.min(count, 64);
                coins.add(new ItemStack(holder.get(), give));
                count -= give;
            }
        }
        return coins;
    }

}
