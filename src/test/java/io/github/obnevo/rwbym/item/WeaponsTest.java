/*
 * Covers the mod's other weapons and tools in the shared TestHost world: basic weapons' damage
 * bonus and aura gain on Grimm kills, crafted-weapon modifiers, packet-driven board jumps, slash
 * waves and morphs, the glider, limb items, item pouches, the 52 pickup cards, the Staff of
 * Creation and the weapon-modifier enchantments. Each test starts from a reset player after 50
 * ticks and acts through the player's game mode, direct attacks, network packets or Forge events.
 * Where syncing matters it also checks the client player or the client renderer. Aura reads go
 * through the player's AURA capability.
 */
package io.github.obnevo.rwbym.item;

import static io.github.obnevo.rwbym.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.block.entity.CrusherBlockEntity;
import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.aura.IAura;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.CardArcherEntity;
import io.github.obnevo.rwbym.entity.CardProjectileEntity;
import io.github.obnevo.rwbym.entity.SlashWaveEntity;
import io.github.obnevo.rwbym.network.BoardJumpInputPacket;
import io.github.obnevo.rwbym.network.Pickup52AirPunchPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.SwordSwingPacket;
import io.github.obnevo.rwbym.network.WeaponSwingMorphPacket;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEnchantments;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeaponsTest {
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
        level = TestHost.level();
        TestHost.tick(50);
    }

    private AABB around() {
        // An 80-block cube around the origin, wide enough for every projectile, bolt and summoned
        // entity counted here.
        return new AABB(-40, -40, -40, 40, 40, 40);
    }

    private IAura aura() {
        // orElseThrow makes a missing aura capability fail the test at the first read.
        return player.getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow();
    }

    @Test
    void basicWeaponsArmTheHandUntilBrokenAndFeedAuraOnGrimmKills() {
        for (String name : new String[] {"basicweapon", "fishingweapon"}) {
            ItemStack weapon = item(name, 1);
            player.m_21008_(InteractionHand.MAIN_HAND, weapon);
            TestHost.tick(1);
            // Holding either weapon must lift f_22281_ above 1.0, the value it falls back to once
            // the weapon is broken.
            assertTrue(player.m_21133_(Attributes.f_22281_) > 1.0, name);
            // 10000 damage, far past any durability, still leaves the damage value one short of
            // m_41776_, so the stack survives as an item.
            weapon.m_41622_(10000, player, p -> { });
            assertEquals(weapon.m_41776_() - 1, weapon.m_41773_(), name);
            // A copy of the worn weapon goes in the hand, and one tick later f_22281_ is back to
            // exactly 1.0.
            player.m_21008_(InteractionHand.MAIN_HAND, weapon.m_41777_());
            TestHost.tick(1);
            assertEquals(1.0, player.m_21133_(Attributes.f_22281_), 0.001, name);
        }

        player.m_21008_(InteractionHand.MAIN_HAND, item("basicweapon", 1));
        TestHost.tick(1);
        // 50 aura is spent first; killing the beowolf left at one health must then add 4, within
        // 0.3.
        aura().useAura(50, true);
        float before = aura().getAmount();
        BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 1, 0, 0);
        grimm.m_21153_(1.0f);
        player.m_5706_(grimm);
        assertEquals(before + 4.0f, aura().getAmount(), 0.3f);

        // A Forge post returns true when the event is cancelled, so the grindstone refuses a basic
        // weapon but accepts the item from Items.f_42717_.
        assertTrue(MinecraftForge.EVENT_BUS.post(new GrindstoneEvent.OnPlaceItem(item("basicweapon", 1), ItemStack.f_41583_)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new GrindstoneEvent.OnPlaceItem(new ItemStack(Items.f_42717_), ItemStack.f_41583_)));
    }

    @Test
    void aCraftedWeaponKeepsItsDefaultModifiersBesideItsOwn() {
        ItemStack crafted = item("daedalus", 1);
        crafted.m_41698_("Daedalus").m_128359_("Chassis", "mk1");
        // After two cycleUnderbarrel steps and the crafted event, the stack must carry two
        // f_22281_ modifiers and a single f_22283_ one.
        DaedalusItem.cycleUnderbarrel(crafted, 2);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, crafted, null));
        var modifiers = crafted.m_41638_(EquipmentSlot.MAINHAND);
        assertEquals(2, modifiers.get(Attributes.f_22281_).size());
        assertEquals(1, modifiers.get(Attributes.f_22283_).size());
    }

    @Test
    void weaponPacketsJumpSlashAndMorph() {
        player.m_21008_(InteractionHand.MAIN_HAND, item("kineticboard", 1));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        // The packet writes BoardJump into the held board's tag before sendToServer returns.
        RWBYMNetwork.CHANNEL.sendToServer(new BoardJumpInputPacket(true));
        assertTrue(player.m_21205_().m_41783_().m_128471_("BoardJump"));
        // One tick of a held jump gives an upward speed of 0.42 on the server player and the same
        // on the client player.
        TestHost.tick(1);
        assertEquals(0.42, player.m_20184_().f_82480_, 0.001);
        assertEquals(0.42, TestHost.clientPlayer().m_20184_().f_82480_, 0.001);
        // Released: the board lifts no more, though its jump flag is still set.
        player.m_5810_();
        player.m_20334_(0, 0, 0);
        TestHost.tick(1);
        assertEquals(0.0, player.m_20184_().f_82480_);

        player.m_21008_(InteractionHand.MAIN_HAND, item("destructionsword", 1));
        // One SlashWaveEntity must exist right after the destruction sword's packet.
        RWBYMNetwork.CHANNEL.sendToServer(new SwordSwingPacket());
        assertEquals(1, level.m_45976_(SlashWaveEntity.class, around()).size());

        player.m_21008_(InteractionHand.MAIN_HAND, item("morphweapon", 1));
        // The morph packet swaps the held stack to the morphweapon_alt item.
        RWBYMNetwork.CHANNEL.sendToServer(new WeaponSwingMorphPacket(InteractionHand.MAIN_HAND));
        assertEquals(RWBYMItems.SIMPLE_ITEMS.get("morphweapon_alt").get(), player.m_21205_().m_41720_());
    }

    @Test
    void theGliderSteersAFallAndWearsTheWindCrystal() {
        player.m_146926_(0.0f);
        player.m_146922_(-90.0f);
        player.m_36320_();
        player.m_21008_(InteractionHand.MAIN_HAND, item("glider", 1));
        // The wind dust crystal in the off hand wears with use: after 90 ticks of gliding its
        // damage value is above 0.
        player.m_21008_(InteractionHand.OFF_HAND, item("winddustcrystal", 1));
        player.m_20334_(0, 0, 0);
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        TestHost.tick(1);
        // One tick after use, starting from rest, the x speed must exceed 0.3.
        assertTrue(player.m_20184_().f_82479_ > 0.3);
        TestHost.tick(90);
        assertTrue(player.m_21206_().m_41773_() > 0);
    }

    @Test
    void limbsChangeTheAppearanceOfTheirSlot() {
        player.m_21008_(InteractionHand.MAIN_HAND, item("roboticarm", 1));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        player.m_5810_();
        // The Arm appearance is read through RWBYMLimbItem on both the server and the client
        // player, and the used limb leaves the hand empty.
        assertEquals("rwbym:roboticarm", RWBYMLimbItem.getAppearance(player, "Arm"));
        assertEquals("rwbym:roboticarm", RWBYMLimbItem.getAppearance(TestHost.clientPlayer(), "Arm"));
        assertTrue(player.m_21205_().m_41619_());
        // The client's player renderer draws the arm it wears.
        Minecraft minecraft = Minecraft.m_91087_();
        // The render record is cleared first, so the first entry after this render is the worn
        // arm's model.
        minecraft.m_91291_().rendered.clear();
        minecraft.m_91290_().m_114382_(TestHost.clientPlayer()).m_7392_(TestHost.clientPlayer(), 0.0F, 0.0F,
                new PoseStack(), type -> new BufferBuilder(256), 0xF000F0);
        assertEquals(new ResourceLocation("rwbym", "item/roboticarm"), minecraft.m_91291_().rendered.get(0).location());

        // With f_35937_ set, the clear arm resets the Arm appearance to "" and the stack stays in
        // the hand.
        player.m_150110_().f_35937_ = true;
        player.m_21008_(InteractionHand.MAIN_HAND, item("cleararm", 1));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        player.m_5810_();
        assertEquals("", RWBYMLimbItem.getAppearance(player, "Arm"));
        assertFalse(player.m_21205_().m_41619_());

        // Holding use to its end applies a limb too.
        player.m_150110_().f_35937_ = false;
        player.m_21008_(InteractionHand.MAIN_HAND, item("roboticarm", 1));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        // 32 ticks of held use, with no release, must apply the robotic arm and empty the hand.
        TestHost.tick(32);
        assertEquals("rwbym:roboticarm", RWBYMLimbItem.getAppearance(player, "Arm"));
        assertTrue(player.m_21205_().m_41619_());
    }

    @Test
    void pouchesHoldOnlyTheirItemsAndKeepThem() {
        ItemStack pouch = item("dustpouch", 1);
        player.m_21008_(InteractionHand.MAIN_HAND, pouch);
        player.f_8941_.m_6261_(player, level, pouch, InteractionHand.MAIN_HAND);
        var menu = player.f_36096_;
        // Opening the pouch shows a ContainerScreen on the client.
        assertInstanceOf(ContainerScreen.class, Minecraft.m_91087_().f_91080_);
        menu.m_142503_(item("lien5", 1));
        // The carried lien5 clicked onto slot 0 is refused, leaving the slot empty.
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertTrue(menu.m_38853_(0).m_7993_().m_41619_());
        menu.m_142503_(item("icedust", 4));
        // Four icedust clicked onto slot 0 stay there; closing the menu writes an "Items" list
        // into the pouch's tag.
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        menu.m_142503_(ItemStack.f_41583_);
        player.m_6915_();
        assertTrue(pouch.m_41783_().m_128441_("Items"));

        player.f_8941_.m_6261_(player, level, pouch, InteractionHand.MAIN_HAND);
        // Reopening the pouch reads the four icedust back from that tag.
        assertEquals(4, player.f_36096_.m_38853_(0).m_7993_().m_41613_());
        player.m_6915_();

        // Pouches of other sizes open as whole rows; a slot past the pouch's own takes nothing.
        ItemStack crate = new ItemStack(new RWBYMContainerItem(27, "rwbym:scrap", new Item.Properties()));
        player.m_21008_(InteractionHand.MAIN_HAND, crate);
        player.f_8941_.m_6261_(player, level, crate, InteractionHand.MAIN_HAND);
        // 27 pouch slots plus 36 further slots make 63.
        assertEquals(27 + 36, player.f_36096_.f_38839_.size());
        player.m_6915_();
        ItemStack purse = new ItemStack(new RWBYMContainerItem(5, "rwbym:scrap", new Item.Properties()));
        player.m_21008_(InteractionHand.MAIN_HAND, purse);
        player.f_8941_.m_6261_(player, level, purse, InteractionHand.MAIN_HAND);
        // The purse allows rwbym:scrap, so refusing scrap in slot 5, the sixth, shows that slot
        // lies past its five.
        assertFalse(player.f_36096_.m_38853_(5).m_5857_(item("scrap", 1)));
        player.m_6915_();
    }

    @Test
    void pickupCardsAreThrownAndPunchedOut() {
        ItemStack cards = item("52pickup", 1);
        player.m_21008_(InteractionHand.MAIN_HAND, cards);
        player.f_8941_.m_6261_(player, level, cards, InteractionHand.MAIN_HAND);
        // One use throws two CardProjectileEntity.
        assertEquals(2, level.m_45976_(CardProjectileEntity.class, around()).size());
        BasicGrimmEntity target = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 10, 0, 10);
        player.m_5706_(target);
        // A hit on the beowolf at (10,0,10) brings down two LightningBolt entities.
        assertEquals(2, level.m_45976_(LightningBolt.class, around()).size());

        player.m_20260_(true);
        // A use with m_20260_(true) set switches the cards to COLOR_WHITE.
        player.f_8941_.m_6261_(player, level, cards, InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        assertEquals(Rwbym52PickupItem.COLOR_WHITE, Rwbym52PickupItem.getColor(cards));
        player.f_8941_.m_6261_(player, level, cards, InteractionHand.MAIN_HAND);
        Villager villager = TestHost.spawn(EntityType.f_20492_, 11, 0, 10);
        player.m_21153_(10.0f);
        TestHost.tick(20);
        // With white cards, hitting the beowolf lifts the player above the 10 health just set and
        // gives f_19605_ to the villager beside it, but not to the beowolf itself.
        player.m_5706_(target);
        assertTrue(player.m_21223_() > 10.0f);
        assertTrue(villager.m_21023_(MobEffects.f_19605_));
        assertFalse(target.m_21023_(MobEffects.f_19605_));

        // With COLOR_BLACK written into the tag, seven uses and then the air-punch packet must
        // leave five CardArcherEntity.
        cards.m_41784_().m_128405_("Color", Rwbym52PickupItem.COLOR_BLACK);
        for (int i = 0; i < 7; i++) {
            player.f_8941_.m_6261_(player, level, cards, InteractionHand.MAIN_HAND);
        }
        RWBYMNetwork.CHANNEL.sendToServer(new Pickup52AirPunchPacket(InteractionHand.MAIN_HAND));
        assertEquals(5, level.m_45976_(CardArcherEntity.class, around()).size());
    }

    @Test
    void theStaffOfCreationTrapsCrushesAndBurns() {
        ItemStack staff = item("staffofcreation", 1);
        player.m_21008_(InteractionHand.MAIN_HAND, staff);
        BasicGrimmEntity target = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 1, 0, 0);
        player.m_5706_(target);
        // A hit places f_50033_ at the beowolf's position, adds one FallingBlockEntity and throws
        // the beowolf up at 1.1.
        assertTrue(level.m_8055_(target.m_20183_()).m_60713_(Blocks.f_50033_));
        assertEquals(1, level.m_45976_(FallingBlockEntity.class, around()).size());
        assertEquals(1.1, target.m_20184_().f_82480_, 0.001);
        TestHost.tick(101);
        // After 101 ticks the block at (2,0,0) passes m_60795_.
        assertTrue(level.m_8055_(new BlockPos(2, 0, 0)).m_60795_());
        level.m_46597_(new BlockPos(1, 0, 0), Blocks.f_50016_.m_49966_());

        TestHost.clearEntities();
        player.m_146922_(-90.0f);
        // 100 aura is added so the cast can be paid; a beowolf stands 12 blocks out on x.
        aura().addAmount(100);
        TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 12, 0, 0);
        float before = aura().getAmount();
        player.f_8941_.m_6261_(player, level, staff, InteractionHand.MAIN_HAND);
        // One use costs exactly 15 aura, and m_36335_().m_41519_ then reports the staff's item.
        assertEquals(before - 15.0f, aura().getAmount(), 0.001f);
        assertTrue(player.m_36335_().m_41519_(staff.m_41720_()));
        // The client's aura follows the server's within a tick, after the cost and through the refill.
        IAura clientAura = TestHost.clientPlayer().getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow();
        TestHost.tick(1);
        assertEquals(before - 15.0f, clientAura.getAmount(), 0.001f);
        TestHost.tick(30);
        // 30 ticks later aura has refilled above the post-cost value, and the client shows the
        // same amount.
        assertTrue(aura().getAmount() > before - 15.0f);
        assertEquals(aura().getAmount(), clientAura.getAmount());

        // ForgeHooks.getBurnTime reports 32000 for the staff.
        assertEquals(32000, ForgeHooks.getBurnTime(staff, null));
        BlockPos crusherPos = new BlockPos(0, 0, 30);
        level.m_46597_(crusherPos, RWBYMBlocks.BLOCKS_BY_NAME.get("crusher").get().m_49966_());
        CrusherBlockEntity crusher = (CrusherBlockEntity) level.m_7702_(crusherPos);
        crusher.m_6836_(CrusherBlockEntity.INPUT, item("dustore", 1));
        crusher.m_6836_(CrusherBlockEntity.FUEL, item("staffofcreation", 1));
        // After one tick with dust ore in INPUT and the staff in FUEL, the FUEL slot must still
        // hold the staff item; the crusher block is then removed.
        TestHost.tick(1);
        assertEquals(RWBYMItems.SIMPLE_ITEMS.get("staffofcreation").get(), crusher.m_8020_(CrusherBlockEntity.FUEL).m_41720_());
        level.m_46597_(crusherPos, Blocks.f_50016_.m_49966_());
    }

    @Test
    void modifiersGoOnModWeaponsOnlyAndExcludeTheirGroup() {
        WeaponModifierEnchantment sharpened = (WeaponModifierEnchantment) RWBYMEnchantments.SHARPENED.get();
        // Sharpened takes the kinetic board and wfp but not the item from Items.f_42717_.
        assertTrue(sharpened.m_6081_(item("kineticboard", 1)));
        assertTrue(sharpened.m_6081_(item("wfp", 1)));
        assertFalse(sharpened.m_6081_(new ItemStack(Items.f_42717_)));
        // Weighted is also a WeaponModifierEnchantment, and m_44695_ is false between it and
        // Sharpened.
        assertFalse(sharpened.m_44695_(RWBYMEnchantments.WEIGHTED.get()));
        assertInstanceOf(WeaponModifierEnchantment.class, RWBYMEnchantments.WEIGHTED.get());
    }
}
