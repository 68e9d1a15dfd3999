package io.github.obnevo.rwbym.client.screen;

import io.github.obnevo.rwbym.menu.CrusherMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The Crusher's screen, drawn with flat fills: the slots, a fuel bar that fills upwards under the
 * input and a crush arrow that fills to the right towards the output.
 */
public class CrusherScreen extends AbstractContainerScreen<CrusherMenu> {
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final int SLOT_COLOR = 0xFF8B8B8B;
    private static final int BAR_EMPTY_COLOR = 0xFF3F3F46;
    private static final int BURN_COLOR = 0xFFFF8A1F;
    private static final int COOK_COLOR = 0xFFFFFFFF;
    private static final int BURN_PIXELS = 14;
    private static final int COOK_PIXELS = 24;

    public CrusherScreen(CrusherMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        graphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, PANEL_COLOR);
        for (Slot slot : this.f_97732_.f_38839_) {
            // An 18 by 18 square starting one pixel above and left of each slot frames its
            // 16-pixel item.
            graphics.m_280509_(left + slot.f_40220_ - 1, top + slot.f_40221_ - 1, left + slot.f_40220_ + 17,
                    top + slot.f_40221_ + 17, SLOT_COLOR);
        }
        // The fuel bar sits between the input (y 11) and the fuel slot (y 59).
        int burnX = left + 27;
        // The bar spans top+29 to top+43, a 14-pixel square.
        int burnBottom = top + 29 + BURN_PIXELS;
        graphics.m_280509_(burnX, burnBottom - BURN_PIXELS, burnX + BURN_PIXELS, burnBottom, BAR_EMPTY_COLOR);
        // The fill is burn pixels high and grows upward from burnBottom.
        int burn = this.f_97732_.burnProgress(BURN_PIXELS);
        if (burn > 0) {
            graphics.m_280509_(burnX, burnBottom - burn, burnX + BURN_PIXELS, burnBottom, BURN_COLOR);
        }
        // The arrow runs from the input column to the output slot (x 82).
        int cookX = left + 52;
        int cookY = top + 40;
        // The arrow is 24 by 8 and fills from its left end.
        graphics.m_280509_(cookX, cookY, cookX + COOK_PIXELS, cookY + 8, BAR_EMPTY_COLOR);
        int cook = this.f_97732_.cookProgress(COOK_PIXELS);
        if (cook > 0) {
            graphics.m_280509_(cookX, cookY, cookX + cook, cookY + 8, COOK_COLOR);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background draws first, then the screen, then the tooltip, so the tooltip sits on
        // top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
