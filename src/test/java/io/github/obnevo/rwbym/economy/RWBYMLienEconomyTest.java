/*
 * Checks the lien coin helpers. It covers the coin value lookup, where a non-coin item gives 0,
 * and how `breakIntoCoins` splits an amount greedily from the largest coin down. It also checks
 * that large counts are split into stacks of at most 64.
 */
package io.github.obnevo.rwbym.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class RWBYMLienEconomyTest {
    @Test
    void coinsHaveTheirValuesAndAmountsBreakIntoCoins() {
        TestHost.server();
        assertEquals(50, RWBYMLienEconomy.denominationValue(RWBYMItems.SIMPLE_ITEMS.get("lien50").get()));
        assertEquals(0, RWBYMLienEconomy.denominationValue(RWBYMItems.SIMPLE_ITEMS.get("lienwallet").get()));

        // 687 = 500 + 100 + 50 + 20 + 10 + 5 + 1 + 1. So seven stacks come back, largest first,
        // and the last one holds two 1-lien coins.
        List<ItemStack> coins = RWBYMLienEconomy.breakIntoCoins(687);
        assertEquals(List.of(500, 100, 50, 20, 10, 5, 1), coins.stream().map(s -> RWBYMLienEconomy.denominationValue(s.m_41720_())).toList());
        assertEquals(2, coins.get(6).m_41613_());
        // Adding up `lienValueOf` over the stacks must give back the amount, so each stack's value
        // counts both its coin value and its size.
        assertEquals(687, coins.stream().mapToLong(RWBYMLienEconomy::lienValueOf).sum());

        // 130 × 500 = 65000 needs 130 coins of 500. They come back as stacks of 64, 64 and 2.
        List<ItemStack> many = RWBYMLienEconomy.breakIntoCoins(130 * 500L);
        assertEquals(List.of(64, 64, 2), many.stream().map(ItemStack::m_41613_).toList());
    }
}
