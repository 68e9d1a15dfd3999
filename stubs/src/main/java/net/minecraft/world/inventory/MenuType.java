// Stand-in for Minecraft's MenuType (1.20.1, SRG names), with Forge's factory that reads the extra data a
// server sends when it opens the menu.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> f_39957_ = new MenuType<>((id, inventory, data) -> ChestMenu.m_39234_(id, inventory));
    /**
     * This and the next three types have no factory, so create gives null for them, whereas
     * vanilla gives each registered menu type a constructor.
     */
    public static final MenuType<ChestMenu> f_39958_ = new MenuType<>(null);
    public static final MenuType<ChestMenu> f_39960_ = new MenuType<>(null);
    public static final MenuType<ChestMenu> f_39961_ = new MenuType<>(null);
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>(null);
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>(
            (id, inventory, data) -> new ChestMenu(MenuType.f_39959_, id, inventory, new SimpleContainer(27), 3));
    public static final MenuType<MerchantMenu> f_39970_ = new MenuType<>((id, inventory, data) -> new MerchantMenu(id, inventory));

    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory inventory, FriendlyByteBuf data) {
        return factory == null ? null : factory.create(containerId, inventory, data);
    }
}
