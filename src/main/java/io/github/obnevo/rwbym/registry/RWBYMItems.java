package io.github.obnevo.rwbym.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.item.RWBYMArmorItem;
import io.github.obnevo.rwbym.item.RWBYMScrollItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.BlockItem;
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
        simple("creditcard", () -> new Item(new Item.Properties().m_41487_(1)));
        for (String dust : new String[] {"dust", "firedust", "icedust", "waterdust", "winddust", "gravitydust", "lightdust"}) {
            simple(dust, () -> new Item(new Item.Properties()));
        }
        // The Huntsman's gear.
        armor("henchmenhatglasses", ArmorItem.Type.HELMET);
        armor("henchman_chest", ArmorItem.Type.CHESTPLATE);
        armor("henchman_legs", ArmorItem.Type.LEGGINGS);
        for (String set : new String[] {"beacon", "beacon1"}) {
            armor(set + "_chest", ArmorItem.Type.CHESTPLATE);
            armor(set + "_legs", ArmorItem.Type.LEGGINGS);
        }
        for (String set : new String[] {"atlas", "atlasred", "atlasgreen", "atlasyellow"}) {
            armor(set + "_head", ArmorItem.Type.HELMET);
            armor(set + "_chest", ArmorItem.Type.CHESTPLATE);
            armor(set + "_legs", ArmorItem.Type.LEGGINGS);
        }
        for (String gun : new String[] {"cocogun", "wfp", "whitefangrifle"}) {
            simple(gun, () -> new Item(new Item.Properties().m_41487_(1)));
        }
        simple("daedalus", () -> new DaedalusItem(new Item.Properties().m_41503_(500)));
        // Daedalus ammunition, matched by path, and the scrap that repairs it.
        for (String ammo : new String[] {"chatmag", "chatfiremag", "chatgravmag", "chatelectricmag", "crmag", "crfiremag",
                "crgravmag", "crelectricmag", "gammag", "gamgravmag", "gamicemag", "gamfiremag", "ammmo",
                "bolt", "boltfire", "boltgrav", "boltice", "boltlight", "boltwind", "scrap"}) {
            simple(ammo, () -> new Item(new Item.Properties()));
        }
        simple("motorcycle", () -> new Item(new Item.Properties().m_41487_(1)));
        simple("armaswordsummon", () -> new Item(new Item.Properties().m_41487_(1)));
        // Every block with an item places as itself.
        RWBYMBlocks.BLOCKS_BY_NAME.forEach((name, block) -> {
            if (!name.equals(RWBYMBlocks.GRIMM_FLUID)) simple(name, () -> new BlockItem(block.get(), new Item.Properties()));
        });
        // The locker's models in its three states.
        for (String model : new String[] {"locker_closed", "locker_open", "locker_flying"}) {
            simple(model, () -> new Item(new Item.Properties()));
        }
    }

    private static void armor(String name, ArmorItem.Type type) {
        simple(name, () -> new RWBYMArmorItem(ArmorMaterials.IRON, type, new Item.Properties(), 0L));
    }

    private static RegistryObject<Item> simple(String name, Supplier<? extends Item> item) {
        RegistryObject<Item> object = ITEMS.register(name, item);
        SIMPLE_ITEMS.put(name, object);
        return object;
    }
}
