/*
 * Drives the mod's blocks through one shared test server the way a player would. place and use
 * send clicks through the player's f_8941_, and the tests read back block states, block entities,
 * menus, screens and claim data. setUp clears mobs and resets the player before each test. Each
 * test builds at its own multiple of 1000 on x and breaks its relay towers at the end, which keeps
 * towers and claims from one test away from the others.
 */
package io.github.obnevo.rwbym.block;

import static io.github.obnevo.rwbym.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.block.entity.CrusherBlockEntity;
import io.github.obnevo.rwbym.block.entity.DustStallBlockEntity;
import io.github.obnevo.rwbym.block.entity.NetworkNodeBlockEntity;
import io.github.obnevo.rwbym.client.screen.NetworkNodeScreen;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.HuntsmanEntity;
import io.github.obnevo.rwbym.menu.CrusherMenu;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.SetClaimNamePacket;
import io.github.obnevo.rwbym.node.RWBYMNodeClaimData;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlocksTest {
    /**
     * A plain block with m_60978_(1.0F), built outside any registry and used only as a solid
     * floor.
     */
    private static final BlockState GROUND = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F)).m_49966_();
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        // The player is shared across tests, so leftover mobs are removed and the player reset
        // first; the fields are refilled because JUnit makes a new instance for each test.
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
        level = TestHost.level();
    }

    private static Block block(String name) {
        // A name missing from BLOCKS_BY_NAME makes get return null, and the call on it then throws
        // a NullPointerException.
        return RWBYMBlocks.BLOCKS_BY_NAME.get(name).get();
    }

    /** The player places the named block at pos, as a right click on that space does. */
    private void place(String name, BlockPos pos) {
        // Stands the player half a block into pos on x and three blocks toward negative z, then
        // puts one item in the main hand. This works because each block's item is registered under
        // the block's own name.
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() - 3);
        player.m_21008_(InteractionHand.MAIN_HAND, item(name, 1));
        use(pos);
    }

    private void use(BlockPos pos) {
        // Aims at the centre of pos on its top face with whatever the main hand holds; an empty
        // hand makes this a plain use of the block.
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    private NetworkNodeBlockEntity tower(BlockPos pos) {
        // An unchecked cast: a block entity of another class throws ClassCastException, and no
        // block entity gives null.
        return (NetworkNodeBlockEntity) level.m_7702_(pos);
    }

    private void sendAs(ServerPlayer sender, SetClaimNamePacket packet) {
        // Calls the handler directly with a PLAY_TO_SERVER context that names sender, so the
        // packet acts as if that player sent it.
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        SetClaimNamePacket.handle(packet, () -> context);
    }

    @Test
    void towersClaimAreNamedByTheirOwnerAndReleaseWhenBroken() {
        BlockPos first = new BlockPos(1000, 0, 0);
        place("relaytower", first);
        assertTrue(tower(first).isClaimed());
        BlockPos tooClose = new BlockPos(1100, 0, 0);
        place("relaytower", tooClose);
        // A second tower placed 100 blocks along x from the first is left unclaimed.
        assertFalse(tower(tooClose).isClaimed());

        RWBYMNetwork.CHANNEL.sendToServer(new SetClaimNamePacket(first, "   Beacon Academy Outpost Forty-Two Alpha  "));
        RWBYMNodeClaimData claims = RWBYMNodeClaimData.get(level);
        // The expected name is the sent text with its spaces trimmed and cut to its first 32
        // characters, which ends at Forty-Two.
        assertEquals("Beacon Academy Outpost Forty-Two", claims.nameAt(level, first));
        // A fresh player with a random UUID tries to rename the claim, and the old name must
        // remain.
        sendAs(new ServerPlayer(player.f_8924_, level, new GameProfile(UUID.randomUUID(), "Other")), new SetClaimNamePacket(first, "Stolen"));
        assertEquals("Beacon Academy Outpost Forty-Two", claims.nameAt(level, first));

        player.f_8941_.m_9280_(first);
        player.f_8941_.m_9280_(tooClose);
        assertFalse(claims.isClaimed(level, first));
    }

    @Test
    void dustPowersTheTowerAndAPoweredDayBringsAVillager() {
        BlockPos pos = new BlockPos(2000, 0, 0);
        // Lays GROUND one block below the tower over a 15 by 15 square, offsets -7 to 7 on x and
        // z.
        for (BlockPos ground : BlockPos.m_121940_(pos.m_7918_(-7, -1, -7), pos.m_7918_(7, -1, 7))) level.m_46597_(ground, GROUND);
        place("relaytower", pos);
        NetworkNodeBlockEntity node = tower(pos);
        // m_7013_ must turn down a lien1 coin for slot 0, and light dust is then set straight into
        // that slot.
        assertFalse(node.m_7013_(0, item("lien1", 1)));
        node.m_6836_(0, item("lightdust", 1));
        TestHost.tick(1);
        // One tick after the light dust goes in, 23999 is expected, and the tower must be LIT and
        // inside an active claim.
        assertEquals(23999, node.storedPower());
        assertTrue(level.m_8055_(pos).m_61143_(RelayTowerBlock.LIT));
        assertTrue(RWBYMNodeClaimData.get(level).isWithinActiveClaim(level, pos));

        player.m_21008_(InteractionHand.MAIN_HAND, item("gravitydust", 5));
        use(pos);
        assertEquals(72000, node.storedPower());
        // The room left takes three dust, rounding up, and no more than 72000 is stored.
        assertEquals(2, player.m_21205_().m_41613_());

        TestHost.tick(24000);
        // After 24000 more ticks, exactly one villager must stand within 8 blocks of the tower.
        assertEquals(1, level.m_45976_(Villager.class, new AABB(pos).m_82400_(8)).size());
        player.f_8941_.m_9280_(pos);
    }

    @Test
    void ownerSeesTheTowerScreen() {
        BlockPos pos = new BlockPos(3000, 0, 0);
        place("relaytower", pos);
        // With an empty hand, use opens the owner's screen, and its drawing must contain both
        // translation keys.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        use(pos);
        NetworkNodeScreen screen = assertInstanceOf(NetworkNodeScreen.class, Minecraft.m_91087_().f_91080_);
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        assertTrue(graphics.hasText("message.rwbym.relaytower.claimed"));
        assertTrue(graphics.hasText("message.rwbym.relaytower.offline"));
        Minecraft.m_91087_().m_91152_(null);
        player.f_8941_.m_9280_(pos);
    }

    @Test
    void unguardedVillagersPanicAClaimUntilARaidIsWarned() {
        BlockPos pos = new BlockPos(4000, 0, 0);
        place("relaytower", pos);
        tower(pos).insertFuel(3);
        for (int i = 0; i < 5; i++) TestHost.spawn(EntityType.f_20492_, pos.m_123341_() + i, 0, 5);
        RWBYMNodeClaimData claims = RWBYMNodeClaimData.get(level);
        // Ticks up to the next multiple of 100 of m_129921_: at 2437, 2437 % 100 = 37, so 63 ticks
        // reach 2500. Five unguarded villagers must then give a panic of 10.0.
        TestHost.tick(100 - level.m_7654_().m_129921_() % 100);
        assertEquals(10.0f, claims.panicAt(level, pos));

        TestHost.spawn(RWBYMEntityTypes.HUNTSMAN.get(), pos.m_123341_(), 0, 8);
        TestHost.spawn(RWBYMEntityTypes.HUNTSMAN.get(), pos.m_123341_(), 0, 9);
        TestHost.tick(100);
        // Two huntsmen at z 8 and 9 must bring the panic down to 9.0 after another 100 ticks.
        assertEquals(9.0f, claims.panicAt(level, pos));

        TestHost.clearEntities();
        for (int i = 0; i < 50; i++) TestHost.spawn(EntityType.f_20492_, pos.m_123341_() + i, 0, 5);
        // The count is taken before ticking, so get(messages) reads the first message sent during
        // those ticks.
        int messages = player.messages.size();
        TestHost.tick(100);
        assertTrue(player.messages.get(messages).getString().startsWith("CCTS ALERT"));
        player.f_8941_.m_9280_(pos);
    }

    @Test
    void dustStallStandsThreeWideOpensItsStoreAndRestocksAtDawnInAClaim() {
        BlockPos center = new BlockPos(5000, 0, 0);
        level.m_46597_(center.m_7918_(1, 0, 0), GROUND);
        place("duststall", center);
        // With GROUND at center plus one on x, the stall must not be placed. That spot is then
        // reset so the next placement can span center-1 to center+1.
        assertTrue(level.m_8055_(center).m_60795_());
        level.m_46597_(center.m_7918_(1, 0, 0), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());

        place("duststall", center);
        assertEquals(DustStallPart.LEFT, level.m_8055_(center.m_7918_(-1, 0, 0)).m_61143_(DustStallBlock.PART));
        assertEquals(DustStallPart.RIGHT, level.m_8055_(center.m_7918_(1, 0, 0)).m_61143_(DustStallBlock.PART));
        DustStallBlockEntity stall = (DustStallBlockEntity) level.m_7702_(center);
        assertTrue(stall.m_7155_(0, item("icedust", 1), Direction.UP));
        assertFalse(stall.m_7155_(0, item("lien5", 1), Direction.UP));

        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        use(center);
        // Using the stall with an empty hand must open a ChestMenu whose container's m_6643_ is 9.
        assertEquals(9, ((ChestMenu) player.f_36096_).m_39261_().m_6643_());
        player.m_6915_();

        place("relaytower", center.m_7918_(0, 0, 10));
        tower(center.m_7918_(0, 0, 10)).insertFuel(1);
        // Sets the time ten ticks into the fourth day, 3 × 24000 + 10 = 72010, with a fuelled
        // tower ten blocks away on z; after one tick the nine slots together must hold 10 to 20
        // items.
        level.m_8615_(24000L * 3 + 10);
        TestHost.tick(1);
        int stocked = 0;
        for (int i = 0; i < 9; i++) stocked += stall.m_8020_(i).m_41613_();
        assertTrue(stocked >= 10 && stocked <= 20, "stocked " + stocked);

        player.f_8941_.m_9280_(center.m_7918_(1, 0, 0));
        assertTrue(level.m_8055_(center).m_60795_());
        assertTrue(level.m_8055_(center.m_7918_(-1, 0, 0)).m_60795_());
        player.f_8941_.m_9280_(center.m_7918_(0, 0, 10));
    }

    @Test
    void hardlightFencePostsStandTwoHighJoinAndHurtMonsters() {
        BlockPos a = new BlockPos(6000, 0, 0);
        BlockPos b = a.m_7918_(2, 0, 0);
        place("hardlightfence", a);
        place("hardlightfence", b);
        Block fence = block("hardlightfence");
        // Each post gains a TOP block above it, and the space between a and b fills with a fence
        // block that is not a POST, with EAST set on a.
        assertTrue(level.m_8055_(a.m_7494_()).m_61143_(HardlightFenceBlock.TOP));
        BlockState connector = level.m_8055_(a.m_7918_(1, 0, 0));
        assertTrue(connector.m_60713_(fence) && !connector.m_61143_(HardlightFenceBlock.POST));
        assertTrue(level.m_8055_(a).m_61143_(HardlightFenceBlock.EAST));

        // A beowolf standing in the connector space, at x + 1.5, must be at 15.0 health after one
        // tick.
        BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), a.m_123341_() + 1.5, 0, 0.5);
        TestHost.tick(1);
        assertEquals(15.0f, grimm.m_21223_(), 0.001f);

        player.f_8941_.m_9280_(a);
        assertTrue(level.m_8055_(a.m_7494_()).m_60795_());
        // The connectors still touch post b, so they stay until it goes too.
        assertFalse(level.m_8055_(a.m_7918_(1, 0, 0)).m_60795_());
        player.f_8941_.m_9280_(b);
        assertTrue(level.m_8055_(a.m_7918_(1, 0, 0)).m_60795_());
        assertTrue(level.m_8055_(a.m_7918_(1, 1, 0)).m_60795_());
    }

    @Test
    void dustOreExplodesOnlyWhenTheRollIsZero() {
        BlockPos pos = new BlockPos(7000, 0, 0);
        for (boolean explode : new boolean[] {true, false}) {
            // Searches seeds from 0 upward for the first one whose fresh RandomSource gives 0 from
            // m_188503_(20) when explode is true, or anything else when it is false. The level's
            // random is then seeded with that value just before the break.
            long seed = 0;
            while ((RandomSource.m_216335_(seed).m_188503_(20) == 0) != explode) seed++;
            level.m_46597_(pos, block("dustore").m_49966_());
            int before = level.explosions.size();
            level.f_46441_.m_188584_(seed);
            player.f_8941_.m_9280_(pos);
            assertEquals(explode ? before + 1 : before, level.explosions.size());
        }
        // The false pass adds no explosion, so the last one recorded comes from the true pass.
        var blast = level.explosions.get(level.explosions.size() - 1);
        assertEquals(4.0f, blast.radius());
        assertTrue(blast.fire());
        assertEquals(7000.5, blast.x());
    }

    @Test
    void grimmFluidWithersWhatWadesInAndRaisesGrimm() {
        BlockPos pos = new BlockPos(8000, 0, 0);
        BlockState fluid = block(RWBYMBlocks.GRIMM_FLUID).m_49966_();
        level.m_46597_(pos, fluid);
        Villager villager = TestHost.spawn(EntityType.f_20492_, pos.m_123341_() + 0.5, 0, 0.5);
        TestHost.tick(1);
        // One tick in the fluid must give the villager MobEffects.f_19615_.
        assertTrue(villager.m_21023_(MobEffects.f_19615_));

        villager.m_146870_();
        // With the villager gone, one call of the state's m_222972_ on the level's random must
        // leave exactly one BasicGrimmEntity within 2 blocks.
        fluid.m_222972_(level, pos, level.f_46441_);
        assertEquals(1, level.m_45976_(BasicGrimmEntity.class, new AABB(pos).m_82400_(2)).size());
        level.m_46597_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
    }

    @Test
    void crusherCrushesOreWithFuelAndShiftClicksToTheRightSlot() {
        BlockPos pos = new BlockPos(9000, 0, 0);
        place("crusher", pos);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        use(pos);
        CrusherMenu menu = assertInstanceOf(CrusherMenu.class, player.f_36096_);
        player.m_150109_().m_6836_(9, new ItemStack(Items.f_42413_, 2));
        player.m_150109_().m_6836_(10, item("dustore", 2));
        // Quick-moves menu slots 4 and 5, which the test expects to show inventory slots 9 and 10.
        // The Items.f_42413_ pair must land in FUEL and both dust ores in INPUT.
        menu.m_150399_(4, 0, ClickType.QUICK_MOVE, player);
        menu.m_150399_(5, 0, ClickType.QUICK_MOVE, player);
        CrusherBlockEntity crusher = (CrusherBlockEntity) level.m_7702_(pos);
        assertEquals(Items.f_42413_, crusher.m_8020_(CrusherBlockEntity.FUEL).m_41720_());
        assertEquals(2, crusher.m_8020_(CrusherBlockEntity.INPUT).m_41613_());

        TestHost.tick(200);
        // After 200 ticks the OUTPUT slot must hold dust, and burnProgress(14) must be above zero.
        assertEquals(RWBYMItems.SIMPLE_ITEMS.get("dust").get(), crusher.m_8020_(CrusherBlockEntity.OUTPUT).m_41720_());
        assertTrue(menu.burnProgress(14) > 0);
        // Breaking the crusher drops its contents, so the open menu closes with it.
        player.f_8941_.m_9280_(pos);
        TestHost.tick(1);
        assertNull(player.f_36096_);
    }
}
