/*
 * Shows one relay tower's state from the single OpenNodeScreenPacket it was built with; nothing in
 * the screen refreshes that data. Remaining energy is extrapolated locally from the stored power
 * and the time since opening, so the bar and countdown drain while the screen stays open. m_7856_
 * centers the panel and stores leftPos and topPos, which the render method then reads for every
 * coordinate. The Save button sends the edited name with the packet's position back to the server.
 */
package io.github.obnevo.rwbym.client.screen;

import io.github.obnevo.rwbym.network.OpenNodeScreenPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.SetClaimNamePacket;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Relay Tower screen: claim status, the claim name box, and the energy state.
 * The data arrives via {@link OpenNodeScreenPacket}, and naming goes back
 * through {@link SetClaimNamePacket}.
 */
public class NetworkNodeScreen extends Screen {
    /**
     * Used to center the panel; on a 480-wide screen leftPos is (480 - 176) / 2 = 152.
     */
    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 150;
    private static final int TEXT_MARGIN = 13;

    private static final int BORDER_COLOR = 0xFF55556A;
    private static final int BACKGROUND_COLOR = 0xE0101014;
    /**
     * The edit box, Save button, hint wrapping and energy bar all share this width, and 13 + 150 +
     * 13 equals PANEL_WIDTH.
     */
    private static final int BAR_WIDTH = 150;
    private static final int BAR_HEIGHT = 10;
    private static final int BAR_EMPTY_COLOR = 0xFF2A2A30;
    private static final int BAR_FILLED_COLOR = 0xFF1FB6CF;

    private final OpenNodeScreenPacket packet;
    /** When the screen opened; the remaining energy is counted down from here. */
    private final long openMillis;

    /**
     * Set in m_7856_ and read while rendering, so rendering depends on that method having run
     * first.
     */
    private int leftPos;
    private int topPos;
    private EditBox nameBox;

    public NetworkNodeScreen(OpenNodeScreenPacket packet) {
        super(Component.m_237115_("screen.rwbym.relaytower"));
        this.packet = packet;
        this.openMillis = Util.m_137550_();
    }

    @Override
    protected void m_7856_() {
        this.leftPos = (this.f_96543_ - PANEL_WIDTH) / 2;
        this.topPos = (this.f_96544_ - PANEL_HEIGHT) / 2;

        nameBox = new EditBox(
                this.f_96547_,
                this.leftPos + TEXT_MARGIN,
                this.topPos + 44,
                BAR_WIDTH,
                14,
                Component.m_237115_("screen.rwbym.relaytower.name"));
        nameBox.m_94199_(32);
        nameBox.m_94144_(packet.name());
        this.m_142416_(nameBox);

        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.rwbym.relaytower.save"),
                        b -> RWBYMNetwork.CHANNEL.sendToServer(
                                new SetClaimNamePacket(packet.pos(), nameBox.m_94155_().trim())))
                .m_252987_(this.leftPos + TEXT_MARGIN, this.topPos + 62, BAR_WIDTH, 14)
                .m_253136_());
    }

    /** Stored power counted down by one per elapsed 50 ms tick since the screen opened. */
    private int remainingPowerTicks() {
        // One tick per 50 ms is 20 per second: three seconds after opening, 60 ticks have been
        // subtracted. The result is clamped at 0 and never goes negative.
        long elapsedTicks = (Util.m_137550_() - openMillis) / 50L;
        return (int) Math.max(0L, packet.storedPower() - elapsedTicks);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        int x0 = this.leftPos;
        int y0 = this.topPos;
        int x1 = x0 + PANEL_WIDTH;
        int y1 = y0 + PANEL_HEIGHT;
        graphics.m_280509_(x0, y0, x1, y1, BACKGROUND_COLOR);
        graphics.m_280509_(x0, y0, x1, y0 + 1, BORDER_COLOR);
        graphics.m_280509_(x0, y1 - 1, x1, y1, BORDER_COLOR);
        graphics.m_280509_(x0, y0, x0 + 1, y1, BORDER_COLOR);
        graphics.m_280509_(x1 - 1, y0, x1, y1, BORDER_COLOR);

        graphics.m_280653_(this.f_96547_, this.f_96539_, x0 + PANEL_WIDTH / 2, y0 + 8, 0xFFFFD060);

        // Claim status.
        graphics.m_280614_(
                this.f_96547_,
                Component.m_237115_(packet.claimed() ? "message.rwbym.relaytower.claimed" : "message.rwbym.relaytower.unclaimed"),
                x0 + TEXT_MARGIN,
                y0 + 22,
                0xFFFFFF,
                false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.rwbym.relaytower.name"), x0 + TEXT_MARGIN, y0 + 34, 0xD8D8D8,
                false);

        // Energy section.
        int remaining = remainingPowerTicks();
        // A stored power of 0 shows offline at once; the status color, hint text and energy line
        // all switch on this flag.
        boolean online = remaining > 0;
        int y = y0 + 86;
        graphics.m_280614_(
                this.f_96547_,
                Component.m_237115_(online ? "message.rwbym.relaytower.online" : "message.rwbym.relaytower.offline"),
                x0 + TEXT_MARGIN,
                y,
                online ? 0x7FE9F5 : 0xE05050,
                false);
        y += 10;
        // Wrapped to the bar width at 9 px per line, so a longer hint pushes the energy text and
        // bar further down.
        List<FormattedCharSequence> hintLines = this.f_96547_.m_92923_(
                Component.m_237115_(online ? "message.rwbym.relaytower.online.hint" : "message.rwbym.relaytower.offline.hint"),
                BAR_WIDTH);
        for (FormattedCharSequence line : hintLines) {
            graphics.m_280649_(this.f_96547_, line, x0 + TEXT_MARGIN, y, 0xA8A8A8, false);
            y += 9;
        }
        y += 5;
        graphics.m_280056_(
                this.f_96547_,
                "Energy: " + (online ? formatDuration(remaining) + " remaining" : "empty"),
                x0 + TEXT_MARGIN,
                y,
                0xD8D8D8,
                false);
        y += 12;
        int barX = x0 + TEXT_MARGIN;
        // A max of zero or less gives an empty bar instead of a division by zero. With remaining
        // 3000 and max 12000, 150 * 0.25 = 37.5 rounds to 38 px, and the result is clamped to 0 to
        // 150.
        double fraction = packet.maxStoredPower() <= 0 ? 0.0 : (remaining / (double) packet.maxStoredPower());
        int filled = Math.max(0, Math.min(BAR_WIDTH, (int) Math.round(BAR_WIDTH * fraction)));
        graphics.m_280509_(barX, y, barX + BAR_WIDTH, y + BAR_HEIGHT, BAR_EMPTY_COLOR);
        if (filled > 0) {
            graphics.m_280509_(barX, y, barX + filled, y + BAR_HEIGHT, BAR_FILLED_COLOR);
        }

        // Drawn last so the edit box and button appear on top of the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private static String formatDuration(int ticks) {
        // Integer division drops partial seconds. 90000 ticks is 4500 s and shows "1h 15m",
        // because seconds are dropped once hours appear; 1500 ticks is 75 s and shows "1m 15s".
        int totalSeconds = ticks / 20;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        int seconds = totalSeconds % 60;
        return minutes + "m " + seconds + "s";
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
