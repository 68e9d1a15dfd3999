/*
 * Builds every item of the mod in a static initializer, and each one goes through simple, which
 * registers a name and supplier in ITEMS and records the returned RegistryObject in SIMPLE_ITEMS
 * in registration order. The suppliers are lambdas, so the items themselves are built only when
 * Forge fills the item registry, not when this class loads. Block items come from
 * RWBYMBlocks.BLOCKS_BY_NAME, and limb and mutation items come from the two slot maps, which
 * limbSlotFor reads back.
 */
package io.github.obnevo.rwbym.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import io.github.obnevo.rwbym.curios.RWBYMCurioBridge;
import io.github.obnevo.rwbym.curios.RWBYMCurioIntegration;
import io.github.obnevo.rwbym.item.BasicGunItem;
import io.github.obnevo.rwbym.item.BasicWeaponItem;
import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.item.RWBYMContainerItem;
import io.github.obnevo.rwbym.item.RWBYMFishingWeaponItem;
import io.github.obnevo.rwbym.item.RWBYMGliderItem;
import io.github.obnevo.rwbym.item.RWBYMLimbItem;
import io.github.obnevo.rwbym.item.RWBYMWeaponItem;
import io.github.obnevo.rwbym.item.Rwbym52PickupItem;
import io.github.obnevo.rwbym.item.StaffOfCreationItem;
import io.github.obnevo.rwbym.item.RWBYMArmorItem;
import io.github.obnevo.rwbym.item.RWBYMBasicItem;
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

    /**
     * Every entry below is queued here through simple; the suppliers run later, when Forge fills
     * the item registry from this register.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rwbym");

    /**
     * Java runs static initializers in source order, so this map, ITEMS and the slot maps must
     * stay above the static block, or simple would meet a null map. A name registered twice would
     * have its later object replace the earlier one here.
     */
    public static final Map<String, RegistryObject<Item>> SIMPLE_ITEMS = new LinkedHashMap<>();

    /** Limb items by name, with the appearance slot each fills; a "clear" item empties its slot. */
    private static final Map<String, String> LIMB_SLOTS = new LinkedHashMap<>(Map.of("roboticarm", "Arm", "cleararm", "Arm"));

    /** Mutation items by name, with the limb slot each is worn in; with Curios they are curios. */
    private static final Map<String, String> MUTATION_SLOTS = new LinkedHashMap<>(Map.of("mutationears", "Ears", "mutationtail", "Tail"));

    static {
        // The coins and the wallet are all plain RWBYMBasicItem instances with default properties;
        // only their names differ.
        for (String coin : new String[] {"lien1", "lien5", "lien10", "lien20", "lien50", "lien100", "lien500", "lienwallet"}) {
            simple(coin, () -> new RWBYMBasicItem(new Item.Properties()));
        }
        simple("scroll", () -> new RWBYMScrollItem(new Item.Properties().m_41487_(1)));
        simple("creditcard", () -> new RWBYMBasicItem(new Item.Properties().m_41487_(1)));
        // These seven dust names are the ids that the dustpouch below accepts, so renaming one
        // here means editing that list too.
        for (String dust : new String[] {"dust", "firedust", "icedust", "waterdust", "winddust", "gravitydust", "lightdust"}) {
            simple(dust, () -> new RWBYMBasicItem(new Item.Properties()));
        }
        // The Huntsman's gear.
        armor("henchmenhatglasses", ArmorItem.Type.HELMET);
        armor("henchman_chest", ArmorItem.Type.CHESTPLATE);
        armor("henchman_legs", ArmorItem.Type.LEGGINGS);
        for (String set : new String[] {"beacon", "beacon1"}) {
            armor(set + "_chest", ArmorItem.Type.CHESTPLATE);
            armor(set + "_legs", ArmorItem.Type.LEGGINGS);
        }
        // Each atlas colour gets a helmet, a chest piece and leggings, which makes twelve armor
        // items in all.
        for (String set : new String[] {"atlas", "atlasred", "atlasgreen", "atlasyellow"}) {
            armor(set + "_head", ArmorItem.Type.HELMET);
            armor(set + "_chest", ArmorItem.Type.CHESTPLATE);
            armor(set + "_legs", ArmorItem.Type.LEGGINGS);
        }
        for (String gun : new String[] {"cocogun", "wfp", "whitefangrifle"}) {
            simple(gun, () -> new BasicGunItem(new Item.Properties().m_41487_(1)));
        }
        simple("daedalus", () -> new DaedalusItem(new Item.Properties().m_41503_(500)));
        // Daedalus ammunition, matched by path, and the scrap that repairs it.
        for (String ammo : new String[] {"chatmag", "chatfiremag", "chatgravmag", "chatelectricmag", "crmag", "crfiremag",
                "crgravmag", "crelectricmag", "gammag", "gamgravmag", "gamicemag", "gamfiremag", "ammmo",
                "bolt", "boltfire", "boltgrav", "boltice", "boltlight", "boltwind", "scrap"}) {
            // All twenty names, ammunition and scrap alike, are plain RWBYMBasicItem instances;
            // the partspouch below accepts rwbym:scrap from this list.
            simple(ammo, () -> new RWBYMBasicItem(new Item.Properties()));
        }
        simple("basicweapon", () -> new BasicWeaponItem(new Item.Properties().m_41503_(250), 4.0, -2.4));
        simple("fishingweapon", () -> new RWBYMFishingWeaponItem(new Item.Properties().m_41503_(250)));
        // The two booleans differ per item: kineticboard passes true, false and destructionsword
        // passes false, true, and neither names a partner item.
        simple("kineticboard", () -> new RWBYMWeaponItem(new Item.Properties().m_41487_(1), true, false, null));
        simple("destructionsword", () -> new RWBYMWeaponItem(new Item.Properties().m_41487_(1), false, true, null));
        // morphweapon and morphweapon_alt each name the other as their last argument, so the pair
        // has to be renamed together.
        simple("morphweapon", () -> new RWBYMWeaponItem(new Item.Properties().m_41487_(1), false, false, "morphweapon_alt"));
        simple("morphweapon_alt", () -> new RWBYMWeaponItem(new Item.Properties().m_41487_(1), false, false, "morphweapon"));
        simple("glider", () -> new RWBYMGliderItem(new Item.Properties().m_41487_(1)));
        simple("gliderdeployed", () -> new RWBYMBasicItem(new Item.Properties().m_41487_(1)));
        simple("winddustcrystal", () -> new RWBYMBasicItem(new Item.Properties().m_41503_(100)));
        simple("52pickup", () -> new Rwbym52PickupItem(new Item.Properties().m_41487_(1)));
        simple("entitycard", () -> new RWBYMBasicItem(new Item.Properties()));
        simple("staffofcreation", () -> new StaffOfCreationItem(new Item.Properties().m_41487_(1)));
        armor("crownofchoice", ArmorItem.Type.HELMET);
        // Each limb item is given its own name and slot. The iteration order is whatever Map.of
        // produced when it was copied into the LinkedHashMap, which need not match the order the
        // pairs are written in.
        LIMB_SLOTS.forEach((name, slot) -> simple(name, () -> new RWBYMLimbItem(name, slot, new Item.Properties())));
        // isLoaded is asked inside the supplier, so the choice between the Curios item and the
        // plain item is made when items are built. The slot from MUTATION_SLOTS reaches neither
        // item; it is only read through limbSlotFor.
        MUTATION_SLOTS.forEach((name, slot) -> simple(name, () -> RWBYMCurioIntegration.isLoaded()
                ? RWBYMCurioBridge.createMutationItem(new Item.Properties())
                : new RWBYMBasicItem(new Item.Properties())));
        simple("partspouch", () -> new RWBYMContainerItem(9, "rwbym:scrap", new Item.Properties()));
        simple("dustpouch", () -> new RWBYMContainerItem(9, "rwbym:dust,rwbym:firedust,rwbym:icedust,rwbym:waterdust,"
                + "rwbym:winddust,rwbym:gravitydust,rwbym:lightdust", new Item.Properties()));
        for (String reward : new String[] {"cr2", "gam1", "em1", "cro1"}) {
            simple(reward, () -> new RWBYMBasicItem(new Item.Properties().m_41487_(1)));
        }
        simple("motorcycle", () -> new RWBYMBasicItem(new Item.Properties().m_41487_(1)));
        simple("armaswordsummon", () -> new RWBYMBasicItem(new Item.Properties().m_41487_(1)));
        // Every block with an item places as itself.
        RWBYMBlocks.BLOCKS_BY_NAME.forEach((name, block) -> {
            // block.get() sits inside the supplier, so the block is resolved only when the item is
            // built. GRIMM_FLUID is the one block name that gets no item, and every other block
            // name becomes an item name, so none may clash with a name above.
            if (!name.equals(RWBYMBlocks.GRIMM_FLUID)) simple(name, () -> new BlockItem(block.get(), new Item.Properties()));
        });
        // The locker's models in its three states.
        for (String model : new String[] {"locker_closed", "locker_open", "locker_flying"}) {
            simple(model, () -> new RWBYMBasicItem(new Item.Properties()));
        }
    }

    /** The limb slot of the limb or mutation item of that name, or null. */
    public static String limbSlotFor(String name) {
        // LIMB_SLOTS is checked first, so a name in both maps would get its limb slot. Otherwise
        // MUTATION_SLOTS.get gives the slot or null: cleararm gives Arm, mutationtail gives Tail
        // and dust gives null.
        return LIMB_SLOTS.containsKey(name) ? LIMB_SLOTS.get(name) : MUTATION_SLOTS.get(name);
    }

    /**
     * Every armor piece uses ArmorMaterials.IRON, fresh properties and 0L; only the name and the
     * armor type vary.
     */
    private static void armor(String name, ArmorItem.Type type) {
        simple(name, () -> new RWBYMArmorItem(ArmorMaterials.IRON, type, new Item.Properties(), 0L));
    }

    /**
     * It registers first and records second, so SIMPLE_ITEMS never holds a name that ITEMS lacks;
     * no caller here uses the return value.
     */
    private static RegistryObject<Item> simple(String name, Supplier<? extends Item> item) {
        RegistryObject<Item> object = ITEMS.register(name, item);
        SIMPLE_ITEMS.put(name, object);
        return object;
    }
}
