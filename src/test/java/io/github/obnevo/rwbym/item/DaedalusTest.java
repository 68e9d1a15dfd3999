/*
 * Exercises the customizable Daedalus gun: its one-time roll of parts in the inventory, firing
 * against magazine items and durability, the alt-fire and bow-cocking modes, sneak-use parts,
 * melee parts, the toolkit menu that edits it, and its dye and scrap recipes. Most tests build a
 * fixed stack through daedalus(), whose "Daedalus" tag names every part, then act through the
 * player's game mode, network packets or the server's recipe lookup. Results are read back through
 * DaedalusItem's static accessors. setUp resets the shared player and runs 20 ticks before each
 * test.
 */
package io.github.obnevo.rwbym.item;

import static io.github.obnevo.rwbym.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.RWBYMProjectileEntity;
import io.github.obnevo.rwbym.menu.DaedalusCustomizeMenu;
import io.github.obnevo.rwbym.network.DaedalusAltModeTogglePacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMSounds;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DaedalusTest {
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
        level = TestHost.level();
        TestHost.tick(20);
    }

    /**
     * Fills every key the roll test looks for, with Stock fixed to "none", the first entries of
     * DaedalusParts.ELEMENTS and NAMES, and fixed colours, so each test knows exactly which
     * chassis, magazine, underbarrel and barrel it is firing.
     */
    private static ItemStack daedalus(String chassis, String magazine, String underbarrel, String barrel) {
        ItemStack stack = item("daedalus", 1);
        CompoundTag tag = stack.m_41698_("Daedalus");
        tag.m_128359_("Chassis", chassis);
        tag.m_128359_("Magazine", magazine);
        tag.m_128359_("Underbarrel", underbarrel);
        tag.m_128359_("Stock", "none");
        tag.m_128359_("Barrel", barrel);
        tag.m_128359_("Element", DaedalusParts.ELEMENTS.get(0));
        tag.m_128359_("RolledName", DaedalusParts.NAMES.get(0));
        tag.m_128405_("PrimaryColor", 0x123456);
        tag.m_128405_("SecondaryColor", 0x654321);
        return stack;
    }

    private int shots() {
        // Counts projectiles in a 20-block cube centred on the origin; entities are cleared before
        // a second volley so the count covers only new shots.
        return level.m_45976_(RWBYMProjectileEntity.class, new AABB(-10, -10, -10, 10, 10, 10)).size();
    }

    /** A right click held for the ticks given, then released. */
    private void useAndRelease(int heldTicks) {
        // heldTicks sets how long use is held: one tick fires a shot, while the bow check
        // contrasts holds of 5 and 30 ticks.
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        TestHost.tick(heldTicks);
        player.m_5810_();
    }

    @Test
    void aNewDaedalusIsRolledOnceInTheInventory() {
        // The stack enters slot 3 with no "Daedalus" tag; one tick later every key in the list
        // must be present.
        player.m_150109_().m_6836_(3, item("daedalus", 1));
        TestHost.tick(1);
        CompoundTag rolled = player.m_150109_().m_8020_(3).m_41737_("Daedalus").m_6426_();
        for (String key : new String[] {"Chassis", "Magazine", "Underbarrel", "Stock", "Barrel", "Element", "RolledName", "PrimaryColor"}) {
            assertTrue(rolled.m_128441_(key), key);
        }
        // Five more ticks must leave the tag equal to the copy taken after the first tick, so the
        // roll is not redone on later ticks.
        TestHost.tick(5);
        assertEquals(rolled, player.m_150109_().m_8020_(3).m_41737_("Daedalus"));
    }

    @Test
    void firingSpendsAmmoAndDurabilityAndKicksTheCamera() {
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("mk1", "chatareus", "none", "none"));
        // Three chatmag items in slot 5 serve as the chatareus magazine's ammo.
        player.m_150109_().m_6836_(5, item("chatmag", 3));
        float pitch = TestHost.clientPlayer().m_146909_();
        // One shot takes one chatmag (3 to 2), adds 1 to the weapon's damage value and moves the
        // client player's pitch away from its earlier value.
        useAndRelease(1);
        assertEquals(1, shots());
        assertEquals(2, player.m_150109_().m_8020_(5).m_41613_());
        assertEquals(1, player.m_21205_().m_41773_());
        assertNotEquals(pitch, TestHost.clientPlayer().m_146909_());

        // Entities are cleared so shots() counts only the splitter volley.
        TestHost.clearEntities();
        TestHost.tick(10);
        // With the splitter barrel one use fires three projectiles, and with f_35937_ set the
        // slot-5 count stays at 2.
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("aventus", "chatareus", "none", "splitter"));
        player.m_150110_().f_35937_ = true;
        useAndRelease(1);
        assertEquals(3, shots());
        assertEquals(2, player.m_150109_().m_8020_(5).m_41613_());
    }

    @Test
    void withoutAmmoOrWhenBrokenNothingFires() {
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("mk1", "chatareus", "none", "none"));
        int sounds = level.sounds.size();
        // With no chatmag anywhere no projectile leaves, but GLOCK_DRY must be among the sounds
        // added since the count was taken.
        useAndRelease(1);
        assertEquals(0, shots());
        assertTrue(level.sounds.subList(sounds, level.sounds.size()).stream().anyMatch(s -> s.sound() == RWBYMSounds.GLOCK_DRY.get()));

        TestHost.tick(10);
        player.m_150109_().m_6836_(5, item("chatmag", 3));
        // The damage value is set one below m_41776_; even with three chatmag present nothing
        // fires and none of them is spent.
        player.m_21205_().m_41721_(player.m_21205_().m_41776_() - 1);
        useAndRelease(1);
        assertEquals(0, shots());
        assertEquals(3, player.m_150109_().m_8020_(5).m_41613_());
    }

    @Test
    void altFireTogglesAndOnlyAFullDrawCocksTheBow() {
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("mk1", "chatareus", "pistol", "none"));
        // The assertion right after sendToServer relies on TestHost handling the packet before the
        // call returns; with a pistol underbarrel the toggle turns alt fire on.
        RWBYMNetwork.CHANNEL.sendToServer(new DaedalusAltModeTogglePacket(InteractionHand.MAIN_HAND));
        assertTrue(DaedalusItem.altFireActive(player.m_21205_()));

        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("mk1", "chatareus", "bowlimbs", "none"));
        // With bow limbs in alt mode a 5-tick hold leaves the weapon uncocked, while a 30-tick
        // hold cocks it.
        RWBYMNetwork.CHANNEL.sendToServer(new DaedalusAltModeTogglePacket(InteractionHand.MAIN_HAND));
        useAndRelease(5);
        assertFalse(DaedalusItem.isCocked(player.m_21205_()));
        useAndRelease(30);
        assertTrue(DaedalusItem.isCocked(player.m_21205_()));
    }

    @Test
    void sneakUseDeploysTheScytheAndRaisesTheShield() {
        // Both uses below run with m_20260_(true) set: the scythe underbarrel on mk1 becomes
        // deployed, and the shield underbarrel on aventus reports blocking.
        player.m_20260_(true);
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("mk1", "chatareus", "scythe", "none"));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(DaedalusItem.isScytheDeployed(player.m_21205_()));
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("aventus", "chatareus", "shield", "none"));
        player.f_8941_.m_6261_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(DaedalusItem.isBlocking(player.m_21205_()));
    }

    @Test
    void theScytheSweepsAndTheRapierPiercesArmour() {
        ItemStack scythe = daedalus("mk1", "chatareus", "scythe", "none");
        // Deployed is written into the tag directly, so the scythe attacks already out without a
        // sneak use first.
        scythe.m_41698_("Daedalus").m_128379_("Deployed", true);
        player.m_21008_(InteractionHand.MAIN_HAND, scythe);
        BasicGrimmEntity target = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 2, 0, 0);
        // beside stands 2 blocks from the target and is never attacked, so its health dropping
        // under 20 shows the sweep.
        BasicGrimmEntity beside = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 2, 0, 2);
        player.m_5706_(target);
        assertTrue(beside.m_21223_() < 20.0f);

        TestHost.clearEntities();
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("icarus", "chatareus", "rapier", "none"));
        BasicGrimmEntity armoured = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 2, 0, 0);
        BasicGrimmEntity bare = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 2, 0, 5);
        // Only the first beowolf gets armour 10; the bare one stands 5 blocks away, and one tick
        // passes before either is hit.
        armoured.m_21051_(Attributes.f_22284_).m_22100_(10.0);
        TestHost.tick(1);
        player.m_5706_(armoured);
        player.m_5706_(bare);
        // Armour 10 cuts a 6 damage hit to 4.32, so the rapier adds 1.68.
        assertEquals(bare.m_21223_() - 1.68f, armoured.m_21223_(), 0.01f);
    }

    @Test
    void theToolkitCustomizesAndGivesTheWeaponBack() {
        // The toolkit block sits 3 blocks out on z, and the weapon is used on its top face.
        BlockPos toolkit = new BlockPos(0, 0, 3);
        level.m_46597_(toolkit, RWBYMBlocks.BLOCKS_BY_NAME.get("toolkit").get().m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, daedalus("mk1", "chatareus", "none", "none"));
        player.f_8941_.m_7179_(player, level, player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(toolkit), Direction.UP, toolkit, false));
        DaedalusCustomizeMenu menu = (DaedalusCustomizeMenu) player.f_36096_;
        // Using the weapon on the toolkit empties the hand; from here on the weapon is read back
        // through menu.weapon().
        assertTrue(player.m_21205_().m_41619_());

        // Button ids as used here: 1 gives chassis aventus and 0 brings back mk1, two presses of 4
        // take the underbarrel from "none" to "bayonet", 12 makes the weapon automatic, and 100
        // plus a dye's ordinal sets the primary colour, RED giving 0xB3312C.
        menu.m_6366_(player, 1);
        assertEquals("aventus", DaedalusItem.chassis(menu.weapon()));
        menu.m_6366_(player, 0);
        assertEquals("mk1", DaedalusItem.chassis(menu.weapon()));
        menu.m_6366_(player, 4);
        menu.m_6366_(player, 4);
        assertEquals("bayonet", DaedalusItem.underbarrel(menu.weapon()));
        menu.m_6366_(player, 12);
        assertTrue(DaedalusItem.isAutomatic(menu.weapon()));
        menu.m_6366_(player, 100 + DyeColor.RED.ordinal());
        assertEquals(0xB3312C, DaedalusItem.primaryColor(menu.weapon()));

        // Closing the menu and one tick put the edited weapon into inventory slot 0, still
        // carrying the bayonet.
        player.m_6915_();
        TestHost.tick(1);
        ItemStack back = player.m_150109_().m_8020_(0);
        assertEquals("bayonet", DaedalusItem.underbarrel(back));
        // The bayonet's bonus sits beside the weapon's own +3 damage and -2.2 speed.
        var modifiers = back.m_41638_(EquipmentSlot.MAINHAND);
        // Worked sum: the weapon's own +3 plus the bayonet's +3 gives 6.0, while attack speed is
        // the weapon's -2.2 alone.
        assertEquals(6.0, modifiers.get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::m_22218_).sum(), 0.001);
        assertEquals(-2.2, modifiers.get(Attributes.f_22283_).stream().mapToDouble(AttributeModifier::m_22218_).sum(), 0.001);
    }

    private Optional<CraftingRecipe> recipeFor(TransientCraftingContainer grid) {
        // Looks up a crafting-type recipe for the grid through the server's recipe manager; an
        // empty Optional means nothing matches.
        return level.m_7654_().m_129894_().m_44015_(RecipeType.f_44107_, grid, level);
    }

    @Test
    void dyesRecolourADaedalus() {
        // A 3x3 grid with a null menu is enough to match and assemble recipes outside any crafting
        // screen.
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        grid.m_6836_(0, daedalus("mk1", "chatareus", "none", "none"));
        grid.m_6836_(1, new ItemStack(DyeItem.m_41082_(DyeColor.RED)));
        grid.m_6836_(2, new ItemStack(DyeItem.m_41082_(DyeColor.BLUE)));
        ItemStack dyed = recipeFor(grid).orElseThrow().m_5874_(grid, level.m_9598_());
        // The red and blue dyes' firework colours.
        int red = 0xB3312C;
        int blue = 0x253192;
        // Each channel is the integer mean of the two dyes: red (179 + 37) / 2 = 108, green (49 +
        // 49) / 2 = 49, blue (44 + 146) / 2 = 95, giving 0x6C315F.
        int expected = (((red >> 16 & 255) + (blue >> 16 & 255)) / 2) << 16 | (((red >> 8 & 255) + (blue >> 8 & 255)) / 2) << 8
                | ((red & 255) + (blue & 255)) / 2;
        assertEquals(expected, DaedalusItem.primaryColor(dyed));
        float[] hsb = java.awt.Color.RGBtoHSB(expected >> 16 & 255, expected >> 8 & 255, expected & 255, null);
        // The secondary colour is the primary turned half way round the hue wheel, with the same
        // saturation and brightness.
        assertEquals(java.awt.Color.HSBtoRGB(hsb[0] + 0.5f, hsb[1], hsb[2]) & 0xFFFFFF, DaedalusItem.secondaryColor(dyed));

        // A second Daedalus in the grid, or a Daedalus with no dye at all, matches no recipe.
        grid.m_6836_(3, daedalus("mk1", "chatareus", "none", "none"));
        assertTrue(recipeFor(grid).isEmpty());
        grid.m_6211_();
        grid.m_6836_(0, daedalus("mk1", "chatareus", "none", "none"));
        assertTrue(recipeFor(grid).isEmpty());
    }

    @Test
    void scrapRepairsADamagedDaedalus() {
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        ItemStack worn = daedalus("mk1", "chatareus", "none", "none");
        // Starting from 300 damage, two scrap take off half of m_41776_, rounded, and the chassis
        // survives the repair.
        worn.m_41721_(300);
        grid.m_6836_(0, worn);
        grid.m_6836_(1, item("scrap", 1));
        grid.m_6836_(2, item("scrap", 1));
        ItemStack repaired = recipeFor(grid).orElseThrow().m_5874_(grid, level.m_9598_());
        assertEquals(300 - Math.round(repaired.m_41776_() * 0.5f), repaired.m_41773_());
        assertEquals("mk1", DaedalusItem.chassis(repaired));

        // The same two scrap beside an undamaged Daedalus match no recipe.
        grid.m_6836_(0, daedalus("mk1", "chatareus", "none", "none"));
        assertTrue(recipeFor(grid).isEmpty());
    }
}
