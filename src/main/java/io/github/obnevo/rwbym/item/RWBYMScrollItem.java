package io.github.obnevo.rwbym.item;

import net.minecraft.world.item.Item;

/** The Scroll: the player's device; lockers refuse it. */
public class RWBYMScrollItem extends Item {
    public RWBYMScrollItem(Properties properties) {
        super(properties);
    }
}
