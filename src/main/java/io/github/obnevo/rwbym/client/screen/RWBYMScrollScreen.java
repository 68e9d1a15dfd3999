/*
 * The Scroll screen for one packet of data, shown one page at a time. init builds the tab buttons
 * and the current page's widgets. Render draws the panel and that page's text or map, then the
 * widgets. Clicks either change client settings and rebuild, or send a packet to the server. The
 * server answers with a new Scroll packet, which replaces this screen with a fresh one on the same
 * page.
 */
package io.github.obnevo.rwbym.client.screen;

import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.client.RWBYMRadarOverlay;
import io.github.obnevo.rwbym.config.RWBYMClientConfig;
import io.github.obnevo.rwbym.job.RWBYMJobData;
import io.github.obnevo.rwbym.network.JobActionPacket;
import io.github.obnevo.rwbym.network.OpenScrollScreenPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.ScrollAuraProtectionTogglePacket;
import io.github.obnevo.rwbym.network.ScrollBankActionPacket;
import io.github.obnevo.rwbym.network.ScrollMapActionPacket;
import io.github.obnevo.rwbym.network.SemblanceActionPacket;
import io.github.obnevo.rwbym.network.SummonLockerPacket;
import io.github.obnevo.rwbym.team.RWBYMTeamData;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;

/**
 * The Scroll: jobs, bank, team map markers and settings, one page at a time. The data arrives via
 * {@link OpenScrollScreenPacket}, which the server sends again after each job, bank, map or aura protection action.
 */
public class RWBYMScrollScreen extends Screen {
    private static final int PANEL_WIDTH = 300;
    private static final int PANEL_HEIGHT = 232;
    private static final int MARGIN = 8;
    private static final int ROW_HEIGHT = 22;
    private static final int MAP_SIZE = 96;
    /**
     * A marker 20 blocks east of the player is drawn 10 pixels right of the map's centre.
     */
    private static final double BLOCKS_PER_PIXEL = 2.0d;

    /**
     * The ordinal sets each tab's x: 72 pixels apart from the left margin, so the four 70-wide
     * tabs end at 8 + 216 + 70 = 294, inside the 300-wide panel.
     */
    public enum Page {
        JOBS("Jobs"), BANK("Bank"), MAP("Map"), SETTINGS("Settings");

        final String label;

        Page(String label) {
            this.label = label;
        }
    }

    /**
     * A snapshot from the server; this screen never refreshes it, a new screen replaces it.
     */
    private final OpenScrollScreenPacket packet;
    /**
     * Kept across rebuilds, which re-run init on this same object.
     */
    private Page page;
    private int leftPos;
    private int topPos;
    /**
     * Recreated on each build; unlike the marker name, its text is not carried over.
     */
    private EditBox amountBox;
    private EditBox nameBox;
    /**
     * Index into the dye colours, wrapping to 0 after the last; it survives rebuilds.
     */
    private int colorIndex;

    public RWBYMScrollScreen(OpenScrollScreenPacket packet, Page page) {
        super(Component.m_237113_("Scroll"));
        this.packet = packet;
        this.page = page;
    }

    /**
     * The packet handler reads this to reopen the Scroll on the same page.
     */
    public Page page() {
        return page;
    }

    /**
     * The tab row spans topPos + 6 to + 20, so page content starts just below it.
     */
    private int contentTop() {
        return topPos + 26;
    }

    @Override
    protected void m_7856_() {
        // Centres the panel: a 427-wide screen gives (427 - 300) / 2 = 63.
        this.leftPos = (this.f_96543_ - PANEL_WIDTH) / 2;
        this.topPos = (this.f_96544_ - PANEL_HEIGHT) / 2;
        for (Page each : Page.values()) {
            // Each tab captures its own page value, switches to it and rebuilds the widgets.
            button(each.label, leftPos + MARGIN + each.ordinal() * 72, topPos + 6, 70, () -> {
                page = each;
                rebuild();
            });
        }
        int right = leftPos + PANEL_WIDTH - MARGIN;
        int y = contentTop();
        switch (page) {
            case JOBS -> {
                // Rows are laid out in packet order with ROW_HEIGHT, the same as in render, so
                // each job's buttons line up with its text.
                for (RWBYMJobData.JobView job : packet.jobs()) {
                    // An accepted job gets Turn in and Abandon side by side with a 4-pixel gap;
                    // any other status gets Accept.
                    if ("ACCEPTED".equals(job.statusName())) {
                        button("Turn in", right - 104, y, 50, () -> jobAction(JobActionPacket.Action.TURN_IN, job));
                        button("Abandon", right - 50, y, 50, () -> jobAction(JobActionPacket.Action.ABANDON, job));
                    } else {
                        button("Accept", right - 50, y, 50, () -> jobAction(JobActionPacket.Action.ACCEPT, job));
                    }
                    y += ROW_HEIGHT;
                }
            }
            case BANK -> {
                // Deposit sends an amount of 0; only Withdraw carries the typed amount.
                button("Deposit", leftPos + MARGIN, y + 14, 80,
                        () -> RWBYMNetwork.CHANNEL.sendToServer(new ScrollBankActionPacket(ScrollBankActionPacket.Action.DEPOSIT, 0)));
                amountBox = this.m_142416_(new EditBox(this.f_96547_, leftPos + MARGIN, y + 36, 80, 14, Component.m_237113_("Amount")));
                button("Withdraw", leftPos + MARGIN + 88, y + 36, 80, this::withdraw);
            }
            case MAP -> {
                // Hidden markers are stored by lower-case name, so hiding ignores case and matches
                // the lookup in drawMap.
                Set<String> hidden = RWBYMClientConfig.getHiddenMapMarkers();
                for (String name : packet.markers().keySet()) {
                    String key = name.toLowerCase(Locale.ROOT);
                    button(hidden.contains(key) ? "Show" : "Hide", right - 90, y, 42, () -> {
                        // Removing a name that was absent returns false, so the click adds it
                        // instead; each click toggles, saves the set and refreshes the label.
                        if (!hidden.remove(key)) hidden.add(key);
                        RWBYMClientConfig.setHiddenMapMarkers(hidden);
                        rebuild();
                    });
                    // Remove sends the marker's name as shown, with colour 0.
                    button("Remove", right - 46, y, 46, () -> RWBYMNetwork.CHANNEL.sendToServer(
                            new ScrollMapActionPacket(ScrollMapActionPacket.Action.REMOVE, name, 0)));
                    // Marker rows are 16 high, the same step drawMap uses for its name list
                    // starting at the same y, so buttons sit beside their names.
                    y += 16;
                }
                // Keeps the typed name across rebuilds, such as a colour change; on the page's
                // first build there is no box yet, so it starts empty.
                String typed = nameBox == null ? "" : nameBox.m_94155_();
                nameBox = this.m_142416_(new EditBox(this.f_96547_, leftPos + MARGIN, contentTop() + MAP_SIZE + 8, MAP_SIZE, 14,
                        Component.m_237113_("Marker name")));
                nameBox.m_94144_(typed);
                button("Colour: " + DyeColor.m_41053_(colorIndex).m_41065_(), leftPos + MARGIN, contentTop() + MAP_SIZE + 26, MAP_SIZE, () -> {
                    // For example, the last dye colour wraps back to index 0.
                    colorIndex = (colorIndex + 1) % DyeColor.values().length;
                    rebuild();
                });
                button("Add marker here", leftPos + MARGIN, contentTop() + MAP_SIZE + 44, MAP_SIZE, () -> {
                    // The name is trimmed, and a blank name sends nothing.
                    String name = nameBox.m_94155_().trim();
                    if (!name.isEmpty()) {
                        RWBYMNetwork.CHANNEL.sendToServer(new ScrollMapActionPacket(ScrollMapActionPacket.Action.ADD, name, colorIndex));
                    }
                });
            }
            case SETTINGS -> {
                LocalPlayer player = this.f_96541_.f_91074_;
                // The label reflects the client's aura copy when the page is built, and reads Off
                // without that capability; the button only asks the server to toggle.
                boolean protecting = player.getCapability(RWBYMCapabilities.AURA).map(aura -> aura.isBlockingDamage()).orElse(false);
                // Radar settings are client-side; they change at once, and the rebuild refreshes
                // the labels.
                button("Radar: " + (RWBYMRadarOverlay.isEnabled() ? "On" : "Off"), leftPos + MARGIN, y, 140, () -> {
                    RWBYMRadarOverlay.setEnabled(!RWBYMRadarOverlay.isEnabled());
                    rebuild();
                });
                button("Radar corner: " + RWBYMRadarOverlay.getCorner().label, leftPos + MARGIN, y + 18, 140, () -> {
                    RWBYMRadarOverlay.cycleCorner();
                    rebuild();
                });
                button("Aura protection: " + (protecting ? "On" : "Off"), leftPos + MARGIN, y + 36, 140,
                        () -> RWBYMNetwork.CHANNEL.sendToServer(new ScrollAuraProtectionTogglePacket()));
                button("Summon locker", leftPos + MARGIN, y + 54, 140, () -> RWBYMNetwork.CHANNEL.sendToServer(new SummonLockerPacket()));
                // The semblance buttons sit at y + 96, below the status line that render draws at
                // contentTop() + 80.
                button("Activate", leftPos + MARGIN, y + 96, 70, () -> semblance(SemblanceActionPacket.Action.ACTIVATE));
                button("Deactivate", leftPos + MARGIN + 74, y + 96, 70, () -> semblance(SemblanceActionPacket.Action.DEACTIVATE));
                button("Cycle level", leftPos + MARGIN + 148, y + 96, 70, () -> semblance(SemblanceActionPacket.Action.CYCLE_LEVEL));
            }
        }
    }

    private void button(String label, int x, int y, int width, Runnable action) {
        // Every button is 14 high and is added as a drawn, clickable widget; the click runs the
        // given action.
        this.m_142416_(Button.m_253074_(Component.m_237113_(label), b -> action.run()).m_252987_(x, y, width, 14).m_253136_());
    }

    private void rebuild() {
        // Re-running init at the same size clears every widget and builds the current page again.
        this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_);
    }

    private static void jobAction(JobActionPacket.Action action, RWBYMJobData.JobView job) {
        // Only the job's id and the action are sent; the server resolves the job.
        RWBYMNetwork.CHANNEL.sendToServer(new JobActionPacket(action, job.id()));
    }

    private static void semblance(SemblanceActionPacket.Action action) {
        RWBYMNetwork.CHANNEL.sendToServer(new SemblanceActionPacket(action));
    }

    /** Sends the amount in the box; text that is not a whole number sends nothing. */
    private void withdraw() {
        // For example " 250 " sends 250, while "2.5" or an empty box sends nothing.
        long amount;
        try {
            amount = Long.parseLong(amountBox.m_94155_().trim());
        } catch (NumberFormatException e) {
            return;
        }
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollBankActionPacket(ScrollBankActionPacket.Action.WITHDRAW, amount));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first and the widgets, drawn by super at the end, go last, so the
        // buttons sit above the panel and text.
        this.m_280273_(graphics);
        int x0 = leftPos;
        int y0 = topPos;
        graphics.m_280509_(x0, y0, x0 + PANEL_WIDTH, y0 + PANEL_HEIGHT, 0xE0101014);
        int x = x0 + MARGIN;
        int y = contentTop();
        LocalPlayer player = this.f_96541_.f_91074_;
        switch (page) {
            case JOBS -> {
                for (RWBYMJobData.JobView job : packet.jobs()) {
                    graphics.m_280056_(this.f_96547_, job.title(), x, y, 0xFFFFFF, false);
                    graphics.m_280056_(this.f_96547_, job.statusName() + "  " + job.progress() + "/" + job.required() + "  " + job.rewardSummary(),
                            x, y + 10, 0xA8A8A8, false);
                    y += ROW_HEIGHT;
                }
            }
            // No lien capability means no balance line.
            case BANK -> player.getCapability(RWBYMCapabilities.LIEN_BALANCE).ifPresent(lien ->
                    graphics.m_280056_(this.f_96547_, "Balance: " + lien.getBalance() + " Lien", x, contentTop(), 0xFFFFFF, false));
            case MAP -> drawMap(graphics, player, x, y);
            // The status comes from the client's semblance copy, which the semblance sync packet
            // updates.
            case SETTINGS -> player.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent(semblance ->
                    graphics.m_280056_(this.f_96547_, "Semblance: " + (semblance.isActive() ? "Active" : "Inactive")
                            + ", level " + semblance.getSelectedLevel(), x, contentTop() + 80, 0xFFFFFF, false));
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * The square is centred on the player, north up, two blocks a pixel; markers beyond it sit on its edge.
     * Beside it, each marker's name.
     */
    private void drawMap(GuiGraphics graphics, LocalPlayer player, int x, int y) {
        // A marker 200 blocks east gives 100 pixels, clamped to half = 46, so it sits at the
        // square's edge; the player is the 2x2 dot at the centre.
        graphics.m_280509_(x, y, x + MAP_SIZE, y + MAP_SIZE, 0xFF2A2A30);
        int centerX = x + MAP_SIZE / 2;
        int centerY = y + MAP_SIZE / 2;
        graphics.m_280509_(centerX - 1, centerY - 1, centerX + 1, centerY + 1, 0xFFFFFFFF);
        // Markers are only plotted when their dimension id equals the id of the level the player
        // is in.
        String dimension = this.f_96541_.f_91073_.m_46472_().m_135782_().toString();
        Set<String> hidden = RWBYMClientConfig.getHiddenMapMarkers();
        int rowY = y;
        for (Map.Entry<String, RWBYMTeamData.Marker> entry : packet.markers().entrySet()) {
            RWBYMTeamData.Marker marker = entry.getValue();
            // The dye's colour is forced to full alpha for both the name and the dot.
            int color = 0xFF000000 | DyeColor.m_41053_(marker.colorIndex()).m_41070_();
            graphics.m_280056_(this.f_96547_, entry.getKey(), x + MAP_SIZE + 8, rowY, color, false);
            // The row advances before the skip, so hidden markers and markers in other dimensions
            // still list their names; only their dots are left out.
            rowY += 16;
            if (!marker.dimension().equals(dimension) || hidden.contains(entry.getKey().toLowerCase(Locale.ROOT))) continue;
            int half = MAP_SIZE / 2 - 2;
            // Adding 0.5 measures from the block's centre: a marker at x 10 with the player at x
            // 0.5 gives (10.5 - 0.5) / 2 = 5 pixels right.
            int px = centerX + Mth.m_14045_((int) Math.round((marker.pos().m_123341_() + 0.5d - player.m_20185_()) / BLOCKS_PER_PIXEL), -half, half);
            int py = centerY + Mth.m_14045_((int) Math.round((marker.pos().m_123343_() + 0.5d - player.m_20189_()) / BLOCKS_PER_PIXEL), -half, half);
            graphics.m_280509_(px - 1, py - 1, px + 2, py + 2, color);
        }
    }

    @Override
    public boolean m_7043_() {
        // Opening the Scroll does not pause a single-player game.
        return false;
    }
}
