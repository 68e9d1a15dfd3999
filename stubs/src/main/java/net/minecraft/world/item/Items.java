// Stand-in for Minecraft's Items (1.20.1, SRG names): the vanilla items this mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    /**
     * A plain Item here, not CrossbowItem.
     */
    public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties().m_41503_(465)));

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistry.<Item>of("item").register(new ResourceLocation(name), item);
        return item;
    }
}
