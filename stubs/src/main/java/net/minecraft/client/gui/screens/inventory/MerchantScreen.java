// Stand-in for Minecraft's MerchantScreen (1.20.1, SRG names): the trading screen; it draws only its title and
// its seven trade buttons, and pressing one selects that trade on the client's menu and the server's.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
    public MerchantScreen(MerchantMenu menu, Inventory inventory, Component title) {
        // Width stays 176, while Minecraft's trading screen is 276 wide, so f_97735_ here sits 50
        // further right.
        super(menu, inventory, title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int i = 0; i < 7; i++) {
            int index = i;
            m_142416_(Button.m_253074_(Component.m_237119_(), button -> selectTrade(index))
                    .m_252987_(f_97735_ + 5, f_97736_ + 18 + 20 * i, 88, 20).m_253136_());
        }
    }

    private void selectTrade(int index) {
        f_97732_.m_40063_(index);
        f_97732_.m_40072_(index);
        // As the select-trade packet would: the server's copy of the menu takes the same selection.
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(f_96541_.f_91074_.m_20148_());
        if (player != null && player.f_36096_ instanceof MerchantMenu menu && menu.f_38840_ == f_97732_.f_38840_) {
            menu.m_40063_(index);
            menu.m_40072_(index);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }
}
