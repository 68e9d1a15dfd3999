/*
 * Client rendering and screen tests. Entities are drawn through their registered renderers into
 * one BufferBuilder, and the vertices are measured with extent, the spread of coordinates along
 * one axis. Item models are checked through the last entry recorded by the item renderer. Block
 * screens are opened by the server player using a block, then read as GuiGraphics fills and texts
 * or clicked at a fill's centre. setUp clears entities and resets the player before each test.
 */
package io.github.obnevo.rwbym.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.block.entity.NetworkNodeBlockEntity;
import io.github.obnevo.rwbym.client.screen.CrusherScreen;
import io.github.obnevo.rwbym.client.screen.DaedalusCustomizeScreen;
import io.github.obnevo.rwbym.client.screen.NetworkNodeScreen;
import io.github.obnevo.rwbym.entity.HuntsmanEntity;
import io.github.obnevo.rwbym.entity.LockerEntity;
import io.github.obnevo.rwbym.entity.RWBYMMerchantEntity;
import io.github.obnevo.rwbym.item.DaedalusItem;
import io.github.obnevo.rwbym.item.RWBYMLimbItem;
import io.github.obnevo.rwbym.item.Rwbym52PickupItem;
import io.github.obnevo.rwbym.menu.DaedalusCustomizeMenu;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.SetClaimNamePacket;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderersAndScreensTest {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
        level = TestHost.level();
    }

    /** Renders the entity through the renderer the client registered for it and returns the vertices drawn. */
    private List<Vector3f> render(Entity entity) {
        // A single BufferBuilder serves every render type, so vertices from all layers land in one
        // list in draw order, which the index-based checks below depend on.
        BufferBuilder buffer = new BufferBuilder(256);
        MultiBufferSource buffers = type -> buffer;
        EntityRenderer<? super Entity> renderer = minecraft.m_91290_().m_114382_(entity);
        // Fails with the entity type's name when no renderer is registered, which is how the
        // all-types test catches gaps.
        assertNotNull(renderer, () -> "no renderer for " + entity.m_6095_());
        renderer.m_7392_(entity, 0.0F, 0.0F, new PoseStack(), buffers, 0xF000F0);
        return buffer.vertices;
    }

    private ResourceLocation lastItemModel() {
        // The model of the most recent item render; throws if nothing has been rendered yet.
        var rendered = minecraft.m_91291_().rendered;
        return rendered.get(rendered.size() - 1).location();
    }

    private void use(BlockPos pos, ItemStack held) {
        // Puts the item in the main hand and runs m_7179_ on the player's f_8941_ with a hit on
        // the top face at the block's centre.
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private static List<GuiGraphics.Fill> fillsOf(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        // Renders with the mouse at (0, 0) and returns every fill drawn, in order.
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics.fills;
    }

    /**
     * Returns max minus min along axis 0, 1 or 2 (x, y or z); on an empty list the two starting
     * values give negative infinity.
     */
    private static float extent(List<Vector3f> vertices, int axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Vector3f v : vertices) {
            min = Math.min(min, v.get(axis));
            max = Math.max(max, v.get(axis));
        }
        return max - min;
    }

    @Test
    void everyEntityTypeHasARendererAndMerchantsWearTheirAppearance() {
        // Rendering one instance of every registered type fails through render's assertNotNull if
        // any type lacks a renderer.
        for (RegistryObject<EntityType<?>> type : RWBYMEntityTypes.ENTITY_TYPES.getEntries()) {
            render(type.get().m_20615_(level));
        }
        assertNotNull(minecraft.m_167973_().m_171103_(RWBYMMerchantRenderer.SLIM_LAYER));

        RWBYMMerchantEntity merchant = RWBYMEntityTypes.STORE.get().m_20615_(level);
        RWBYMLimbItem.applyAppearance(merchant, "Arm", "rwbym:roboticarm");
        // Six boxes of the player model, six faces of four corners each.
        assertEquals(6 * 6 * 4, render(merchant).size());
        // The robotic arm is drawn as its item model, so it is the last item rendered.
        assertEquals(new ResourceLocation("rwbym", "item/roboticarm"), lastItemModel());
    }

    @Test
    void theAtlasKnightDrawsEveryPartWithItsHeadTurnedByThePitch() {
        Entity knight = RWBYMEntityTypes.ATLAS_KNIGHT.get().m_20615_(level);
        List<Vector3f> upright = render(knight);
        // 28 boxes of six faces with four corners each: 28 × 6 × 4 = 672 vertices.
        assertEquals(28 * 6 * 4, upright.size());
        knight.m_146926_(45.0F);
        List<Vector3f> pitched = render(knight);
        // The head is drawn first; its 7-high, 7-deep box, pitched 45 degrees, stands 7 cos 45 + 7 sin 45 high.
        float ratio = extent(pitched.subList(0, 24), 1) / extent(upright.subList(0, 24), 1);
        // Upright the head stands 7 high, so the ratio is (7 cos 45 + 7 sin 45) / 7 = 2 cos 45 ≈
        // 1.4142.
        assertEquals(2 * Math.cos(Math.PI / 4), ratio, 1e-4);
        // Every vertex after the head's first 24 stays the same, so the pitch turns only the head.
        assertEquals(upright.subList(24, upright.size()), pitched.subList(24, pitched.size()));
    }

    @Test
    void aSlimHuntsmanHasNarrowerArmsThanAWideOne() {
        HuntsmanEntity huntsman = RWBYMEntityTypes.HUNTSMAN.get().m_20615_(level);
        CompoundTag tag = new CompoundTag();
        // Variant 0 must give a slim skin; the same tag is reused with variant 1 for the wide
        // model.
        tag.m_128405_("SkinVariant", 0);
        huntsman.m_20258_(tag);
        assertTrue(huntsman.getSkin().slim());
        // Arms three pixels wide on each side of the 8-pixel body, or four.
        assertEquals(14 / 16.0F, extent(render(huntsman), 0), 1e-4);
        tag.m_128405_("SkinVariant", 1);
        huntsman.m_20258_(tag);
        assertEquals(16 / 16.0F, extent(render(huntsman), 0), 1e-4);
    }

    @Test
    void aLockerDrawsTheModelOfItsState() {
        TestHost.openScroll("Settings");
        TestHost.press("Summon locker");
        // Takes the first locker found in a box around the origin that spans the build height.
        LockerEntity locker = level.m_45976_(LockerEntity.class, new AABB(-5, -100, -5, 5, 320, 5)).get(0);
        render(locker);
        assertEquals(new ResourceLocation("rwbym", "item/locker_flying"), lastItemModel());
        while (locker.getState() != LockerEntity.State.CLOSED) TestHost.tick(1);
        render(locker);
        assertEquals(new ResourceLocation("rwbym", "item/locker_closed"), lastItemModel());
        locker.m_6096_(player, InteractionHand.MAIN_HAND);
        render(locker);
        assertEquals(new ResourceLocation("rwbym", "item/locker_open"), lastItemModel());
        // Closes the menu and the screen, then calls m_146870_ on the locker so it does not carry
        // into later tests.
        player.m_6915_();
        minecraft.m_91152_(null);
        locker.m_146870_();
    }

    @Test
    void theRelayTowerScreenShowsTheClaimAndSavesATrimmedName() {
        BlockPos pos = new BlockPos(7000, 0, 0);
        player.m_6034_(pos.m_123341_() + 0.5, 0, pos.m_123343_() - 3);
        // Using the relay tower item at pos places the tower; one unit of fuel is added, and using
        // it with an empty hand opens its screen.
        use(pos, new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("relaytower").get()));
        NetworkNodeBlockEntity tower = (NetworkNodeBlockEntity) level.m_7702_(pos);
        tower.insertFuel(1);
        use(pos, ItemStack.f_41583_);
        NetworkNodeScreen screen = assertInstanceOf(NetworkNodeScreen.class, minecraft.f_91080_);

        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        assertTrue(graphics.hasText("message.rwbym.relaytower.claimed"));
        assertTrue(graphics.hasText("message.rwbym.relaytower.online"));
        // The last fill is the power bar's filled part, 150 pixels at full power.
        GuiGraphics.Fill bar = graphics.fills.get(graphics.fills.size() - 1);
        // Width is round(150 × stored / MAX_STORED_POWER); for example half power gives 75 pixels.
        assertEquals(Math.round(150.0 * tower.storedPower() / NetworkNodeBlockEntity.MAX_STORED_POWER), bar.x2() - bar.x1());
        EditBox name = (EditBox) screen.renderables.stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
        assertEquals(tower.claimName(level), name.m_94155_());

        // The padded name is saved by the first button and must arrive as Beacon, trimmed both in
        // the packet and in the tower's claim name.
        name.m_94144_("  Beacon  ");
        screen.renderables.stream().filter(Button.class::isInstance).map(Button.class::cast).findFirst().orElseThrow().m_5691_();
        List<Object> sent = RWBYMNetwork.CHANNEL.sentToServer;
        assertEquals(new SetClaimNamePacket(pos, "Beacon"), sent.get(sent.size() - 1));
        assertEquals("Beacon", tower.claimName(level));
        minecraft.m_91152_(null);
    }

    @Test
    void theDaedalusScreenSendsItsButtonAndSwatchIds() {
        BlockPos toolkit = new BlockPos(0, 0, 3);
        // A toolkit block is placed, and using it with a Daedalus opens the customize screen; the
        // menu is read from the server player's container.
        level.m_46597_(toolkit, RWBYMBlocks.BLOCKS_BY_NAME.get("toolkit").get().m_49966_());
        use(toolkit, new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("daedalus").get()));
        DaedalusCustomizeScreen screen = assertInstanceOf(DaedalusCustomizeScreen.class, minecraft.f_91080_);
        DaedalusCustomizeMenu menu = (DaedalusCustomizeMenu) player.f_36096_;
        String chassis = DaedalusItem.chassis(menu.weapon());

        List<Button> buttons = screen.renderables.stream().filter(Button.class::isInstance).map(Button.class::cast).toList();
        // Button 1 changes the chassis, and button 0 then brings it back to the original value.
        buttons.get(1).m_5691_();
        assertNotEquals(chassis, DaedalusItem.chassis(menu.weapon()));
        buttons.get(0).m_5691_();
        assertEquals(chassis, DaedalusItem.chassis(menu.weapon()));

        // Each swatch is drawn twice: first in the primary row, then in the secondary one. Red and
        // blue show the dyes' firework colours.
        List<GuiGraphics.Fill> fills = fillsOf(screen);
        // Clicks the centre of the first red fill (primary row) and of the second blue fill
        // (secondary row).
        click(screen, swatches(fills, 0xB3312C).get(0));
        click(screen, swatches(fills, 0x253192).get(1));
        assertEquals(0xB3312C, DaedalusItem.primaryColor(menu.weapon()));
        assertEquals(0x253192, DaedalusItem.secondaryColor(menu.weapon()));
        player.m_6915_();
        minecraft.m_91152_(null);
    }

    private static List<GuiGraphics.Fill> swatches(List<GuiGraphics.Fill> fills, int rgb) {
        // Fills hold ARGB, so full alpha is ORed in: 0xB3312C matches a fill of 0xFFB3312C.
        return fills.stream().filter(f -> f.color() == (0xFF000000 | rgb)).toList();
    }

    private static void click(Screen screen, GuiGraphics.Fill at) {
        // The centre is computed in double, so odd widths land between pixels.
        screen.m_6375_((at.x1() + at.x2()) / 2.0, (at.y1() + at.y2()) / 2.0, 0);
    }

    @Test
    void theCrusherScreenDrawsItsBarsAtTheMenusProgress() {
        BlockPos pos = new BlockPos(0, 0, 5);
        level.m_46597_(pos, RWBYMBlocks.BLOCKS_BY_NAME.get("crusher").get().m_49966_());
        use(pos, ItemStack.f_41583_);
        CrusherScreen screen = assertInstanceOf(CrusherScreen.class, minecraft.f_91080_);
        // Fills drawn before any progress are recorded, so removing them later leaves only the
        // bars that progress adds.
        List<GuiGraphics.Fill> idle = fillsOf(screen);

        // As the server's data packets would: burn 100 of 200, crush 50 of 200.
        int[] data = {100, 200, 50, 200};
        for (int i = 0; i < data.length; i++) minecraft.f_91074_.f_36096_.m_7511_(i, data[i]);
        List<GuiGraphics.Fill> bars = new ArrayList<>(fillsOf(screen));
        bars.removeAll(idle);
        assertEquals(2, bars.size());
        // The first bar is measured by height and the second by width, giving 7 and 6 pixels for
        // these progress values.
        assertEquals(7, bars.get(0).y2() - bars.get(0).y1());
        assertEquals(6, bars.get(1).x2() - bars.get(1).x1());
        player.m_6915_();
        minecraft.m_91152_(null);
    }

    @Test
    void aDyedDaedalusAndACardAreTintedWithTheirColours() {
        ItemStack daedalus = new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("daedalus").get());
        DaedalusItem.setPrimaryColor(daedalus, 0x123456);
        DaedalusItem.setSecondaryColor(daedalus, 0x654321);
        // Tint index 0 takes the primary colour and index 1 the secondary.
        assertEquals(0x123456, minecraft.getItemColors().m_92676_(daedalus, 0));
        assertEquals(0x654321, minecraft.getItemColors().m_92676_(daedalus, 1));

        ItemStack card = new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("52pickup").get());
        player.m_21008_(InteractionHand.MAIN_HAND, card);
        player.m_20260_(true);
        // Using the card with m_20260_ true cycles its colour once; the flag is reset right after.
        card.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        // One cycle from red makes the card white.
        assertEquals("White", Rwbym52PickupItem.colorName(Rwbym52PickupItem.getColor(card)));
        // A white card is tinted with 0xF5F5F0 at index 0.
        assertEquals(0xF5F5F0, minecraft.getItemColors().m_92676_(card, 0));
    }
}
