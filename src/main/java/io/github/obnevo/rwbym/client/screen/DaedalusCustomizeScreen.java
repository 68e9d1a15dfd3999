/*
 * Shows a weapon's current part choices and turns clicks into numeric ids passed to clickButton;
 * the screen itself changes nothing on the stack. Each row's arrow pair sends row*2 and row*2+1,
 * and each swatch sends PRIMARY_BUTTON_BASE or SECONDARY_BUTTON_BASE plus its dye index. The row
 * texts are rebuilt every frame from the menu's weapon stack through DaedalusItem, so they follow
 * whatever stack the menu reports. drawSwatchRow and swatchIndexAt compute swatch positions with
 * the same formula, and drawing and hit-testing stay aligned only while both keep it.
 */
package io.github.obnevo.rwbym.client.screen;

import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.menu.DaedalusCustomizeMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * The customize screen for a Daedalus. Drawn entirely with flat fills and text
 * (arrow buttons per part row, dye swatches for the two colors), without textures.
 */
public class DaedalusCustomizeScreen extends AbstractContainerScreen<DaedalusCustomizeMenu> {
    /**
     * ARGB values: the top byte is alpha, so PANEL_COLOR's 0xE0 leaves the panel slightly
     * translucent while the other colors are opaque.
     */
    private static final int PANEL_COLOR = 0xE0101014;
    private static final int PANEL_BORDER = 0xFF3F3F46;
    private static final int SLOT_BACKGROUND = 0xFF8B8B8B;
    private static final int LABEL_COLOR = 0xFFE0E0E0;

    /**
     * Each swatch starts SWATCH_SIZE + SWATCH_GAP = 13 px after the previous one; with the 16
     * vanilla dye colors the last one spans 204 to 215, inside the 224-px panel.
     */
    private static final int SWATCH_SIZE = 11;
    private static final int SWATCH_GAP = 2;
    private static final int SWATCH_START_X = 9;
    private static final int SLOT_LABEL_Y = 18;
    /**
     * Row r's arrows sit at top + 54 + 16r, so the nine rows end at offset 198, just above the
     * primary label at 206.
     */
    private static final int ROWS_TOP = 54;
    private static final int ROW_HEIGHT = 16;
    private static final int PRIMARY_LABEL_Y = 206;
    private static final int PRIMARY_ROW_Y = 218;
    private static final int SECONDARY_LABEL_Y = 236;
    private static final int SECONDARY_ROW_Y = 248;

    /** Menu button id offsets for the primary and secondary swatch rows. */
    private static final int PRIMARY_BUTTON_BASE = 100;
    /**
     * These bases keep swatch ids apart from the arrow ids 0 to 17 and from each other: primary
     * swatches send 100 to 115 and secondary ones 200 to 215.
     */
    private static final int SECONDARY_BUTTON_BASE = 200;

    /**
     * The array index is both the swatch's position and the offset added to the base id, in
     * values() order.
     */
    private static final DyeColor[] DYE_COLORS = DyeColor.values();

    /**
     * The length drives the arrow loop, and the order and count must match the nine value strings
     * built in m_7286_, because both are indexed by the same row number.
     */
    private static final String[] ROW_LABELS = {
            "Chassis", "Magazine", "Underbarrel", "Stock", "Barrel", "Element", "Fire Mode", "Fire Sound", "Name"};

    public DaedalusCustomizeScreen(DaedalusCustomizeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The background pass reads these two fields as the panel's width and height.
        this.f_97726_ = 224;
        this.f_97727_ = 267;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        for (int row = 0; row < ROW_LABELS.length; row++) {
            int y = this.f_97736_ + ROWS_TOP + row * ROW_HEIGHT;
            int leftArrowX = this.f_97735_ + 8;
            int rightArrowX = this.f_97735_ + 168;
            // Row 2 (Underbarrel), for example, gets 4 on its left arrow and 5 on its right; the
            // buttons sit at x offsets 8 and 168.
            int buttonIndex = row * 2;
            // buttonIndex is a fresh local on each pass, so every lambda captures its own row's
            // id; the loop variable row cannot be captured because it is not effectively final.
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> clickButton(buttonIndex))
                    .m_252987_(leftArrowX, y, 16, 16)
                    .m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> clickButton(buttonIndex + 1))
                    .m_252987_(rightArrowX, y, 16, 16)
                    .m_253136_());
        }
    }

    private void clickButton(int buttonId) {
        // Every arrow and swatch click ends here, sending the id along with the menu's f_38840_
        // value.
        this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, buttonId);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;
        // The translucent fill comes first, then four 1-px strips painted over its top, bottom,
        // left and right edges.
        graphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, PANEL_COLOR);
        graphics.m_280509_(left, top, left + this.f_97726_, top + 1, PANEL_BORDER);
        graphics.m_280509_(
                left,
                top + this.f_97727_ - 1,
                left + this.f_97726_,
                top + this.f_97727_,
                PANEL_BORDER);
        graphics.m_280509_(left, top, left + 1, top + this.f_97727_, PANEL_BORDER);
        graphics.m_280509_(
                left + this.f_97726_ - 1,
                top,
                left + this.f_97726_,
                top + this.f_97727_,
                PANEL_BORDER);

        graphics.m_280137_(this.f_96547_, "Weapon", left + this.f_97726_ / 2, top + SLOT_LABEL_Y, LABEL_COLOR);

        // The 18x18 background starts one pixel above and to the left of offset (104, 30), and the
        // border fill reaches one pixel further on each side, giving a 20x20 frame.
        int slotLeft = left + 104 - 1;
        int slotTop = top + 30 - 1;
        graphics.m_280509_(slotLeft - 1, slotTop - 1, slotLeft + 19, slotTop + 19, PANEL_BORDER);
        graphics.m_280509_(slotLeft, slotTop, slotLeft + 18, slotTop + 18, SLOT_BACKGROUND);

        ItemStack weapon = this.f_97732_.weapon();
        // An empty stack still yields nine entries, so the loop below always draws every label.
        String[] values = weapon.m_41619_()
                ? new String[] {"-", "-", "-", "-", "-", "-", "-", "-", "-"}
                : new String[] {
                    DaedalusItem.label(DaedalusItem.chassis(weapon)),
                    DaedalusItem.label(DaedalusItem.magazine(weapon)),
                    DaedalusItem.label(DaedalusItem.underbarrel(weapon)),
                    DaedalusItem.label(DaedalusItem.stock(weapon)),
                    DaedalusItem.label(DaedalusItem.barrel(weapon)),
                    DaedalusItem.label(DaedalusItem.element(weapon)),
                    DaedalusItem.isAutomatic(weapon) ? "Automatic" : "Single Shot",
                    DaedalusItem.label(DaedalusItem.fireSound(weapon)),
                    DaedalusItem.rolledName(weapon)
                };
        for (int row = 0; row < values.length; row++) {
            // The extra 4 px lowers the text inside its 16-px row, level with that row's arrows;
            // row 0 text sits at top + 58.
            int y = top + ROWS_TOP + row * ROW_HEIGHT + 4;
            graphics.m_280137_(this.f_96547_, ROW_LABELS[row] + ": " + values[row], left + 112, y, LABEL_COLOR);
        }

        graphics.m_280056_(this.f_96547_, "Primary Color", left + 8, top + PRIMARY_LABEL_Y, LABEL_COLOR, false);
        graphics.m_280056_(this.f_96547_, "Secondary Color", left + 8, top + SECONDARY_LABEL_Y, LABEL_COLOR, false);
        drawSwatchRow(graphics, left, top + PRIMARY_ROW_Y);
        drawSwatchRow(graphics, left, top + SECONDARY_ROW_Y);
    }

    private void drawSwatchRow(GuiGraphics graphics, int left, int rowTop) {
        for (int i = 0; i < DYE_COLORS.length; i++) {
            int x = left + SWATCH_START_X + i * (SWATCH_SIZE + SWATCH_GAP);
            int rgb = DYE_COLORS[i].m_41070_();
            // The black fill is one pixel larger on each side (13x13) and forms the outline;
            // OR-ing 0xFF000000 forces full alpha onto the 24-bit color.
            graphics.m_280509_(x - 1, rowTop - 1, x + SWATCH_SIZE + 1, rowTop + SWATCH_SIZE + 1, 0xFF000000);
            graphics.m_280509_(x, rowTop, x + SWATCH_SIZE, rowTop + SWATCH_SIZE, 0xFF000000 | rgb);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 6, LABEL_COLOR, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The three calls run in this order, so each later one paints over the earlier ones.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The two swatch rows (218 and 248, each 11 px tall) never overlap, so at most one check
        // matches. A hit returns true; anything else falls through to super so the arrow buttons
        // still get their clicks.
        int hit = swatchIndexAt(mouseX, mouseY, PRIMARY_ROW_Y);
        if (hit >= 0) {
            clickButton(PRIMARY_BUTTON_BASE + hit);
            return true;
        }
        hit = swatchIndexAt(mouseX, mouseY, SECONDARY_ROW_Y);
        if (hit >= 0) {
            clickButton(SECONDARY_BUTTON_BASE + hit);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private int swatchIndexAt(double mouseX, double mouseY, int rowYOffset) {
        int rowTop = this.f_97736_ + rowYOffset;
        // The row is tested first with half-open bounds, so mouseY = rowTop + 11 already misses.
        if (mouseY < rowTop || mouseY >= rowTop + SWATCH_SIZE) {
            return -1;
        }
        for (int i = 0; i < DYE_COLORS.length; i++) {
            int x = this.f_97735_ + SWATCH_START_X + i * (SWATCH_SIZE + SWATCH_GAP);
            // Gap and outline pixels fall between the ranges: with x offset 20, swatch 0 covers 9
            // to 19 and swatch 1 starts at 22, so the result is -1.
            if (mouseX >= x && mouseX < x + SWATCH_SIZE) {
                return i;
            }
        }
        return -1;
    }
}
