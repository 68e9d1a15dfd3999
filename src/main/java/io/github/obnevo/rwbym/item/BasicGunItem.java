package io.github.obnevo.rwbym.item;

import net.minecraft.world.item.Item;

/** A gun; weapon modifiers may go on it. */
public class BasicGunItem extends Item {
    /**
     * Adds nothing to Item; being a BasicGunItem is what marks an item as a gun.
     */
    public BasicGunItem(Properties properties) {
        super(properties);
    }
}
