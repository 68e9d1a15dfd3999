// Stand-in for Forge's NetworkHooks: opens a menu for a server player and, as the open-screen packet would,
// the client's copy of it from the menu type's factory with the extra data, and the screen registered for
// its type.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buf -> { });
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.m_5893_(provider).isEmpty()) return;
        AbstractContainerMenu menu = player.f_36096_;
        Minecraft mc = Minecraft.m_91087_();
        // Only a player matching the local client player gets a client menu and screen; with
        // Forge, the client of each player opened this way gets the open-screen packet.
        if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_())) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = menu.m_6772_().create(menu.f_38840_, mc.f_91074_.m_150109_(), buf);
        if (clientMenu != null) {
            mc.f_91074_.f_36096_ = clientMenu;
            openClientScreen(mc, clientMenu, provider.m_5446_());
        }
    }

    private static <T extends AbstractContainerMenu> void openClientScreen(Minecraft mc, T menu, Component title) {
        @SuppressWarnings("unchecked")
        MenuType<T> type = (MenuType<T>) menu.m_6772_();
        MenuScreens.getScreenFactory(type, mc, menu.f_38840_, title)
                .ifPresent(factory -> mc.m_91152_(factory.m_96214_(menu, mc.f_91074_.m_150109_(), title)));
    }
}
