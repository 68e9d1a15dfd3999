package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.menu.CrusherMenu;
import io.github.obnevo.rwbym.menu.DaedalusCustomizeMenu;
import io.github.obnevo.rwbym.menu.RWBYMMerchantMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's menu types; MENU_TYPES must be added to the mod event bus. */
public final class RWBYMMenuTypes {
    private RWBYMMenuTypes() {
    }

    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "rwbym");

    /**
     * The extra client buffer is ignored, so the client builds the crusher menu from the window id
     * and inventory alone; the server need not write anything.
     */
    public static final RegistryObject<MenuType<CrusherMenu>> CRUSHER = MENU_TYPES.register("crusher",
            () -> IForgeMenuType.create((id, inventory, data) -> new CrusherMenu(id, inventory)));

    /**
     * Like the crusher, this menu takes no data from the opening packet.
     */
    public static final RegistryObject<MenuType<DaedalusCustomizeMenu>> DAEDALUS_CUSTOMIZE = MENU_TYPES.register("daedalus_customize",
            () -> IForgeMenuType.create((id, inventory, data) -> new DaedalusCustomizeMenu(id, inventory)));

    /** The client's copy is built from the merchant's entity id, which the server writes when it opens the menu. */
    public static final RegistryObject<MenuType<RWBYMMerchantMenu>> MERCHANT = MENU_TYPES.register("merchant",
            () -> IForgeMenuType.create((id, inventory, data) -> new RWBYMMerchantMenu(id, inventory, data.readInt())));
}
