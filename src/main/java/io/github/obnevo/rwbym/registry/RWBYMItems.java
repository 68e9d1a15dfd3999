package io.github.obnevo.rwbym.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.github.obnevo.rwbym.item.RWBYMScrollItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items under the "rwbym" namespace. SIMPLE_ITEMS maps each registry name to its item; callers
 * look items up there by name.
 */
public final class RWBYMItems {
    private RWBYMItems() {
    }

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rwbym");

    public static final Map<String, RegistryObject<Item>> SIMPLE_ITEMS = new LinkedHashMap<>();

    static {
        for (String coin : new String[] {"lien1", "lien5", "lien10", "lien20", "lien50", "lien100", "lien500", "lienwallet"}) {
            simple(coin, () -> new Item(new Item.Properties()));
        }
        simple("scroll", () -> new RWBYMScrollItem(new Item.Properties().m_41487_(1)));
    }

    private static RegistryObject<Item> simple(String name, Supplier<? extends Item> item) {
        RegistryObject<Item> object = ITEMS.register(name, item);
        SIMPLE_ITEMS.put(name, object);
        return object;
    }
}
