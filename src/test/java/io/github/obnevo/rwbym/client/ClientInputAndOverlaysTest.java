/*
 * Client-side tests that feed real key and mouse input, screens, overlays, renderers and Forge fog
 * events into the game. They then check which packets the client queued in
 * RWBYMNetwork.CHANNEL.sentToServer, or what was drawn into a test GuiGraphics. setUp resets the
 * host's player, empties the local inventory and clears the outgoing queue, so sent() sees only
 * the current test's packets; tearDown closes any screen, sets m_20260_ back to false and empties
 * the inventory again. Input takes effect only on client ticks: key() changes the key state and
 * tickClient() runs minecraft.tick() so the handlers see it. Server-side changes made through
 * TestHost.player() reach this client through the channel.
 */
package io.github.obnevo.rwbym.client;

import static io.github.obnevo.rwbym.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.client.screen.RWBYMMaidenWheelScreen;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.job.RWBYMJobData;
import io.github.obnevo.rwbym.network.BoardJumpInputPacket;
import io.github.obnevo.rwbym.network.CrownMarkSyncPacket;
import io.github.obnevo.rwbym.network.DaedalusAltModeTogglePacket;
import io.github.obnevo.rwbym.network.MaidenActionPacket;
import io.github.obnevo.rwbym.network.MaidenSelectActivePacket;
import io.github.obnevo.rwbym.network.Pickup52AirPunchPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.SwordSwingPacket;
import io.github.obnevo.rwbym.network.WeaponSwingMorphPacket;
import io.github.obnevo.rwbym.registry.RWBYMBiomes;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientInputAndOverlaysTest {
    private final Minecraft minecraft = Minecraft.m_91087_();
    /**
     * Captured in setUp; a test that replaces the client player leaves this field pointing at the
     * old object.
     */
    private LocalPlayer local;

    @BeforeEach
    void setUp() {
        TestHost.resetPlayer();
        local = TestHost.clientPlayer();
        local.m_150109_().m_6211_();
        RWBYMNetwork.CHANNEL.sentToServer.clear();
    }

    @AfterEach
    void tearDown() {
        minecraft.m_91152_(null);
        local.m_20260_(false);
        local.m_150109_().m_6211_();
    }

    /**
     * Sets the down state of the mapping bound to the GLFW key code; only a press also calls
     * m_90835_, which a release skips.
     */
    private static void key(int code, boolean down) {
        InputConstants.Key key = InputConstants.Type.KEYSYM.m_84895_(code);
        KeyMapping.m_90837_(key, down);
        if (down) KeyMapping.m_90835_(key);
    }

    /**
     * Keeps queued packets of one class in send order, so tests can compare exact sequences; those
     * comparisons rely on packets being equal by value.
     */
    private static List<Object> sent(Class<?> type) {
        return RWBYMNetwork.CHANNEL.sentToServer.stream().filter(type::isInstance).toList();
    }

    private void tickClient(int times) {
        for (int i = 0; i < times; i++) minecraft.tick();
    }

    @Test
    void maidenKeysSendTheirSlotsOnceReleaseOnScreensBlockMovementAndOpenTheWheel() {
        // Giving the winter maiden first is what lets the slot keys below send actions.
        TestHost.player().getCapability(RWBYMCapabilities.MAIDEN).ifPresent(m -> m.setName(TestHost.player(), "winter"));
        key(GLFW.GLFW_KEY_J, true);
        tickClient(2);
        key(GLFW.GLFW_KEY_J, false);
        tickClient(2);
        // J is held across two ticks yet yields exactly one press and one release for slot 0, not
        // a packet per tick.
        assertEquals(List.of(new MaidenActionPacket(0, true), new MaidenActionPacket(0, false)), sent(MaidenActionPacket.class));

        key(GLFW.GLFW_KEY_K, true);
        tickClient(1);
        minecraft.m_91152_(new Screen(Component.m_237113_("other")) {
        });
        tickClient(1);
        key(GLFW.GLFW_KEY_K, false);
        // The fourth packet, after J's pair and K's press, must already be slot 1's release while
        // K is still held with no tick since, so opening another screen sends the release.
        assertEquals(new MaidenActionPacket(1, false), sent(MaidenActionPacket.class).get(3));
        minecraft.m_91152_(null);

        key(GLFW.GLFW_KEY_L, true);
        tickClient(1);
        key(GLFW.GLFW_KEY_W, true);
        key(GLFW.GLFW_KEY_SPACE, true);
        tickClient(1);
        // With L held, the two mappings checked must not report down, even though W and space were
        // pressed on the same tick.
        assertFalse(minecraft.f_91066_.f_92085_.m_90857_());
        assertFalse(minecraft.f_91066_.f_92089_.m_90857_());
        key(GLFW.GLFW_KEY_L, false);
        tickClient(1);

        key(GLFW.GLFW_KEY_N, true);
        tickClient(1);
        key(GLFW.GLFW_KEY_N, false);
        // Pressing N opens the wheel screen; it is checked with no tick after the release.
        assertInstanceOf(RWBYMMaidenWheelScreen.class, minecraft.f_91080_);
    }

    @Test
    void theMaidenWheelShowsTheMaidensAndSelectsAnUnlockedOne() {
        var server = TestHost.player();
        // Summer is given first and winter last, so winter is the selected name when the wheel
        // opens.
        server.getCapability(RWBYMCapabilities.MAIDEN).ifPresent(m -> {
            m.setName(server, "summer");
            m.setName(server, "winter");
        });
        RWBYMMaidenWheelScreen wheel = new RWBYMMaidenWheelScreen();
        minecraft.m_91152_(wheel);
        GuiGraphics graphics = new GuiGraphics();
        wheel.m_88315_(graphics, 0, 0, 0.0f);
        // Five texts in draw order, where only the two given maidens are named and the other two
        // entries show Locked.
        assertEquals(List.of("Winter Maiden", "Locked", "Summer Maiden", "Locked", "Winter Maiden"),
                graphics.texts.stream().map(GuiGraphics.Text::text).toList());

        // The click 40 pixels right lands on a locked entry and sends nothing; the one 40 pixels
        // down lands on summer, sends exactly one selection and closes the screen.
        wheel.m_6375_(213 + 40, 120, 0);
        assertTrue(sent(MaidenSelectActivePacket.class).isEmpty());
        wheel.m_6375_(213, 120 + 40, 0);
        assertEquals(List.of(new MaidenSelectActivePacket("summer")), sent(MaidenSelectActivePacket.class));
        assertNull(minecraft.f_91080_);
    }

    private void click() {
        // Feeds a raw left-button press through the mouse handler with window handle 0, as GLFW
        // would; release sends the matching release.
        minecraft.f_91067_.m_91530_(0L, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
    }

    private void release() {
        minecraft.f_91067_.m_91530_(0L, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    @Test
    void aLeftPressSendsWhatTheHeldWeaponDoesOncePerPress() {
        local.m_21008_(InteractionHand.MAIN_HAND, item("destructionsword", 1));
        click();
        click();
        release();
        // Two presses with no release between them still send one swing, so a press counts once
        // until the button is let go.
        assertEquals(1, sent(SwordSwingPacket.class).size());

        local.m_21008_(InteractionHand.MAIN_HAND, item("52pickup", 1));
        click();
        release();
        assertEquals(1, sent(Pickup52AirPunchPacket.class).size());

        // m_20260_ stays true for both of the next two weapons, and each must send its own packet
        // exactly once.
        local.m_20260_(true);
        local.m_21008_(InteractionHand.MAIN_HAND, item("morphweapon", 1));
        click();
        release();
        local.m_21008_(InteractionHand.MAIN_HAND, item("daedalus", 1));
        click();
        release();
        assertEquals(1, sent(WeaponSwingMorphPacket.class).size());
        assertEquals(1, sent(DaedalusAltModeTogglePacket.class).size());
    }

    @Test
    void jumpingOnAKineticBoardInUseSendsPressAndReleaseOnce() {
        local.m_21008_(InteractionHand.MAIN_HAND, item("kineticboard", 1));
        // The board's m_41682_ is called before jumping; jump packets are expected only from a
        // board handled this way.
        local.m_21205_().m_41682_(minecraft.f_91073_, local, InteractionHand.MAIN_HAND);
        key(GLFW.GLFW_KEY_SPACE, true);
        tickClient(2);
        key(GLFW.GLFW_KEY_SPACE, false);
        tickClient(2);
        assertEquals(List.of(new BoardJumpInputPacket(true), new BoardJumpInputPacket(false)), sent(BoardJumpInputPacket.class));

        // Leaving the world mid-jump sends nothing, and the jump in the next world is sent again.
        key(GLFW.GLFW_KEY_SPACE, true);
        tickClient(1);
        // Clearing the queue after the player is restored drops whatever was sent before, so the
        // asserted pair comes only from the jump after the gap.
        minecraft.f_91074_ = null;
        tickClient(1);
        minecraft.f_91074_ = local;
        RWBYMNetwork.CHANNEL.sentToServer.clear();
        tickClient(1);
        key(GLFW.GLFW_KEY_SPACE, false);
        tickClient(1);
        // m_5810_ runs on the local player before the check; the queue must still hold just the
        // one press and one release.
        local.m_5810_();
        assertEquals(List.of(new BoardJumpInputPacket(true), new BoardJumpInputPacket(false)), sent(BoardJumpInputPacket.class));
    }

    /**
     * Looks up the overlay registered as rwbym:radar and renders it with a null gui into a new 427
     * by 240 GuiGraphics, so each call returns only its own fills.
     */
    private GuiGraphics renderRadar() {
        GuiGraphics graphics = new GuiGraphics();
        GuiOverlayManager.findOverlay(new ResourceLocation("rwbym", "radar")).overlay().render(null, graphics, 0.0f, 427, 240);
        return graphics;
    }

    /**
     * Counts fills whose colour equals the exact ARGB int given, alpha included.
     */
    private static long fillsOf(GuiGraphics graphics, int color) {
        return graphics.fills.stream().filter(f -> f.color() == color).count();
    }

    @Test
    void theRadarShowsContactsTheJobAndTheAuraWithAScrollWhileOn() {
        // The player stands at (9000, 9000) with the grimm 10 blocks away along x and Zwei 10
        // blocks away along z, giving the radar two contacts.
        local.m_6034_(9000, 0, 9000);
        BasicGrimmEntity grimm = RWBYMEntityTypes.BEOWOLF.get().m_20615_(minecraft.f_91073_);
        grimm.m_6034_(9010, 0, 9000);
        minecraft.f_91073_.m_7967_(grimm);
        Entity zwei = RWBYMEntityTypes.ZWEI.get().m_20615_(minecraft.f_91073_);
        zwei.m_6034_(9000, 0, 9010);
        minecraft.f_91073_.m_7967_(zwei);
        // The job view reaches the client as an OpenScrollScreenPacket sent to the host player,
        // which gives the radar a job to show.
        RWBYMNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(TestHost::player),
                new io.github.obnevo.rwbym.network.OpenScrollScreenPacket(List.of(new RWBYMJobData.JobView("1", "Hunt", "", "KILL",
                        "ACCEPTED", 0, 1, "", "minecraft:overworld", 9000, 8980, 8)), java.util.Map.of()));
        TestHost.player().getCapability(RWBYMCapabilities.AURA).ifPresent(aura -> {
            // Adding 50 minus the current amount sets the aura to exactly 50 whatever it held, and
            // the 5-tick delay keeps it there through the single tick below.
            aura.addAmount(50.0f - aura.getAmount());
            aura.delayRecharge(5);
        });
        TestHost.tick(1);

        // Without a scroll in the inventory the radar draws nothing; once one is added, each of
        // the three checked colours must be drawn at least once.
        assertTrue(renderRadar().fills.isEmpty());
        local.m_150109_().m_36054_(item("scroll", 1));
        GuiGraphics graphics = renderRadar();
        assertTrue(fillsOf(graphics, -49088) > 0);
        assertTrue(fillsOf(graphics, -995296) > 0);
        assertTrue(fillsOf(graphics, -11476800) > 0);
        // Half the aura fills the arc from its left end to its top, left of the radar's centre (x 386).
        List<GuiGraphics.Fill> arc = graphics.fills.stream().filter(f -> f.color() == 0xFFFFFFFF).toList();
        assertFalse(arc.isEmpty());
        assertTrue(arc.stream().allMatch(f -> f.x1() < 386));

        // setEnabled is static, so the radar is switched back on before the test ends and later
        // tests see it enabled.
        RWBYMRadarOverlay.setEnabled(false);
        assertTrue(renderRadar().fills.isEmpty());
        RWBYMRadarOverlay.setEnabled(true);
        minecraft.f_91073_.removeEntity(grimm);
        minecraft.f_91073_.removeEntity(zwei);
    }

    /** Renders the entity through its registered renderer and counts the health bar's quads drawn. */
    private int healthBarQuads(Entity entity) {
        List<String> buffers = new ArrayList<>();
        // Records each requested render type's name and returns an empty VertexConsumer, so the
        // helper counts buffers requested, not vertices.
        MultiBufferSource buffer = type -> {
            buffers.add(type.toString());
            return new VertexConsumer() {
            };
        };
        minecraft.m_91290_().m_114382_(entity).m_7392_(entity, 0.0f, 0.0f, new PoseStack(), buffer, 0);
        return (int) buffers.stream().filter(b -> b.contains("healthbar")).count();
    }

    @Test
    void aRenderedMonsterGetsItsHealthBar() {
        BasicGrimmEntity grimm = RWBYMEntityTypes.BEOWOLF.get().m_20615_(minecraft.f_91073_);
        grimm.m_21153_(15.0f);
        // At 15 of 20 health two health-bar buffers are requested, and the last text drawn is 15 /
        // 20.
        assertEquals(2, healthBarQuads(grimm));
        assertEquals("15 / 20", minecraft.f_91062_.drawn.get(minecraft.f_91062_.drawn.size() - 1));
        grimm.m_21153_(0.0f);
        // At zero health no bar is drawn, and Zwei gets none at all.
        assertEquals(0, healthBarQuads(grimm));
        assertEquals(0, healthBarQuads(RWBYMEntityTypes.ZWEI.get().m_20615_(minecraft.f_91073_)));
        Entity archer = RWBYMEntityTypes.CARD_ARCHER.get().m_20615_(minecraft.f_91073_);
        ((net.minecraft.world.entity.LivingEntity) archer).m_21153_(7.5f);
        assertEquals(2, healthBarQuads(archer));
        // 7.5 health shows as 8, so the figure is rounded half up.
        assertEquals("8 / 20", minecraft.f_91062_.drawn.get(minecraft.f_91062_.drawn.size() - 1));
    }

    @Test
    void theGrimmWastesFogIsCloseAndGrey() {
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0.0f, 192.0f, FogShape.CYLINDER);
        MinecraftForge.EVENT_BUS.post(fog);
        // Outside the wastes the 192 far plane passes through unchanged.
        assertEquals(192.0f, fog.getFarPlaneDistance());

        minecraft.f_91073_.setBiome(new ChunkPos(local.m_20183_()), RWBYMBiomes.GRIMM_WASTES);
        fog = new ViewportEvent.RenderFog(0.0f, 192.0f, FogShape.CYLINDER);
        MinecraftForge.EVENT_BUS.post(fog);
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.5f, 0.6f, 0.7f);
        MinecraftForge.EVENT_BUS.post(color);
        // The chunk is set back to plains before the assertions, so later tests see plains even if
        // one of them fails.
        minecraft.f_91073_.setBiome(new ChunkPos(local.m_20183_()), ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")));
        assertEquals(16.0f, fog.getFarPlaneDistance());
        assertTrue(fog.isCanceled());
        // Inside the wastes the far plane drops from 192 to 16, the fog event is cancelled, and
        // the fog's green falls from 0.6 to 0.2.
        assertEquals(0.2f, color.getGreen());
    }

    @Test
    void aReplacedClientPlayerKeepsItsAuraAndSemblance() {
        // Adding 37 minus the current amount sets the aura to exactly 37; the semblance level is
        // cycled once and recorded for comparison after respawn.
        local.getCapability(RWBYMCapabilities.AURA).ifPresent(aura -> aura.addAmount(37.0f - aura.getAmount()));
        local.getCapability(RWBYMCapabilities.SEMBLANCE).ifPresent(semblance -> semblance.cycleSelectedLevel(local));
        int level = local.getCapability(RWBYMCapabilities.SEMBLANCE).resolve().orElseThrow().getSelectedLevel();
        minecraft.respawn(TestHost.player());
        LocalPlayer replaced = minecraft.f_91074_;
        // respawn must install a new LocalPlayer object that still carries the old aura and
        // semblance level.
        assertTrue(replaced != local);
        assertEquals(37.0f, replaced.getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow().getAmount());
        assertEquals(level, replaced.getCapability(RWBYMCapabilities.SEMBLANCE).resolve().orElseThrow().getSelectedLevel());
    }

    @Test
    void theCrownsMarkSparklesOnTheClient() {
        BasicGrimmEntity grimm = RWBYMEntityTypes.BEOWOLF.get().m_20615_(minecraft.f_91073_);
        minecraft.f_91073_.m_7967_(grimm);
        minecraft.f_91073_.particles.clear();
        // A mark sync naming the grimm's id adds exactly two particles on the next tick.
        RWBYMNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(TestHost::player), new CrownMarkSyncPacket(grimm.m_19879_()));
        tickClient(1);
        assertEquals(2, minecraft.f_91073_.particles.size());
        // An id of -1 names no entity, so the count stays at two.
        RWBYMNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(TestHost::player), new CrownMarkSyncPacket(-1));
        tickClient(1);
        assertEquals(2, minecraft.f_91073_.particles.size());
        minecraft.f_91073_.removeEntity(grimm);
        // Nothing in the mark handling may open a screen.
        assertNull(minecraft.f_91080_);
    }
}
