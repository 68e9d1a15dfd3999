package io.github.obnevo.rwbym;

import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/** Boots the mod once through the host's part and hands out the server, its overworld, a player
 * and the client's player. */
public final class TestHost {
    /**
     * Set once and never cleared, so every test class shares this server, and state carries over
     * unless a test resets it.
     */
    private static MinecraftServer server;

    private TestHost() {
    }

    /**
     * Synchronized so concurrent callers boot the host only once.
     */
    public static synchronized MinecraftServer server() {
        if (server == null) {
            // The mod loads before the server is built, so its registries are full when the server
            // starts.
            ModLoader.load(RWBYM.class);
            server = new MinecraftServer();
            server.m_6846_().logIn("Tester");
        }
        return server;
    }

    public static ServerLevel level() {
        return server().m_129783_();
    }

    /** The logged-in player as the server has it now (a respawn replaces it). */
    public static ServerPlayer player() {
        // Looked up on every call rather than kept, because a respawn replaces the player object.
        return server().m_6846_().m_11314_().get(0);
    }

    /** Creates an entity of the type at the position and adds it to the overworld. */
    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level());
        entity.m_6034_(x, y, z);
        level().m_7967_(entity);
        return entity;
    }

    /** Removes every entity but the players from the overworld, so one test's mobs do not meet another's. */
    public static void clearEntities() {
        for (Entity entity : level().entities()) {
            if (!(entity instanceof Player)) level().removeEntity(entity);
        }
    }

    /** Puts the player back at the origin, in survival, healthy, empty-handed and doing nothing. */
    public static ServerPlayer resetPlayer() {
        ServerPlayer player = player();
        player.m_7678_(0, 0, 0, 0, 0);
        player.m_150109_().m_6211_();
        player.m_150110_().f_35937_ = false;
        player.m_20260_(false);
        player.m_21253_();
        player.m_36321_();
        player.m_21153_(player.m_21233_());
        return player;
    }

    public static void tick(int times) {
        for (int i = 0; i < times; i++) server().tick();
    }

    /** The client's own player. */
    public static LocalPlayer clientPlayer() {
        // Boots the host first, so the client and its player exist before they are read.
        server();
        return Minecraft.m_91087_().f_91074_;
    }

    /** A stack of the mod's item of that name. */
    public static ItemStack item(String name, int count) {
        // An unknown name gives a NullPointerException, since SIMPLE_ITEMS returns null.
        return new ItemStack(RWBYMItems.SIMPLE_ITEMS.get(name).get(), count);
    }

    /** Uses a Scroll from the player's offhand, as a right click does, and turns to the page. */
    public static void openScroll(String page) {
        ServerPlayer player = player();
        // Closes any screen left open, so the button press below finds the scroll's screen.
        Minecraft.m_91087_().m_91152_(null);
        player.m_21008_(InteractionHand.OFF_HAND, item("scroll", 1));
        player.m_21206_().m_41682_(level(), player, InteractionHand.OFF_HAND);
        press(page);
    }

    /** What the client's open screen draws now. */
    public static GuiGraphics rendered() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.m_91087_().f_91080_.m_88315_(graphics, 0, 0, 0);
        return graphics;
    }

    /** Presses the open screen's button that shows the label. */
    public static void press(String label) {
        press(label, null);
    }

    /** Presses the button that shows the label on the row where the screen draws the text. */
    public static void press(String label, String row) {
        // A row with no matching text throws NoSuchElementException; only the first text equal to
        // the row is used, and the button must share its y exactly.
        Integer y = row == null ? null : rendered().texts.stream().filter(t -> t.text().equals(row)).findFirst().orElseThrow().y();
        for (Renderable widget : Minecraft.m_91087_().f_91080_.renderables) {
            // The first button whose label matches exactly is pressed; the rest are ignored.
            if (widget instanceof Button button && button.m_6035_().getString().equals(label) && (y == null || button.m_252907_() == y)) {
                button.m_5691_();
                return;
            }
        }
        throw new AssertionError("No button " + label + " on " + Minecraft.m_91087_().f_91080_);
    }

    /** Types the text into the open screen's text box. */
    public static void type(String text) {
        for (Renderable widget : Minecraft.m_91087_().f_91080_.renderables) {
            // Every text box on the screen gets the text, not just the first.
            if (widget instanceof EditBox box) box.m_94144_(text);
        }
    }
}
