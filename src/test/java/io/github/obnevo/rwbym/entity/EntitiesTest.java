/*
 * Drives server-side entities and, where needed, the client through `TestHost` to check several
 * behaviours. It covers grimm targeting and projectile damage, the huntsman's gear, shooting,
 * crate leash and saving, and Oz granting a maiden power that the wheel screen can select. It also
 * covers the summoned locker and the dust merchant's coin and card payments. Before each test the
 * world's entities are cleared and the shared player is reset, so tests do not depend on one
 * another's order.
 */
package io.github.obnevo.rwbym.entity;

import static io.github.obnevo.rwbym.TestHost.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.maiden.IMaidenPower;
import io.github.obnevo.rwbym.capability.maiden.MaidenTheme;
import io.github.obnevo.rwbym.client.screen.RWBYMMaidenWheelScreen;
import io.github.obnevo.rwbym.capability.lien.ILienBalance;
import io.github.obnevo.rwbym.menu.LockerMenu;
import io.github.obnevo.rwbym.menu.RWBYMMerchantMenu;
import io.github.obnevo.rwbym.network.MaidenSelectActivePacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.registry.RWBYMMobEffects;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EntitiesTest {
    /**
     * Reassigned before each test by `setUp`; tests read it instead of calling `TestHost` again.
     */
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
    }

    @Test
    void everyGrimmIsABasicGrimmThatHuntsANearbyPlayer() {
        // Each registered grimm type is built, but not spawned, to check its 20.0 value and that
        // it has the attribute the test looks up.
        for (var type : RWBYMEntityTypes.GRIMM_ENTITIES) {
            BasicGrimmEntity grimm = type.get().m_20615_(TestHost.level());
            assertEquals(20.0f, grimm.m_21233_());
            assertNotNull(grimm.m_21051_(Attributes.f_22281_));
        }
        // The beowolf spawns six blocks from the player and must have chosen the player as its
        // target after a single tick.
        BasicGrimmEntity beowolf = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 6, 0, 0);
        TestHost.tick(1);
        assertSame(player, beowolf.m_5448_());
    }

    @Test
    void projectileDealsItsDamageToWhatItHits() {
        BasicGrimmEntity target = TestHost.spawn(RWBYMEntityTypes.CREEP.get(), 10, 0, 0);
        // The shot carries 6.0 damage, no item and an empty string, with all three flags off.
        RWBYMProjectileEntity shot = new RWBYMProjectileEntity(TestHost.level(), player, ItemStack.f_41583_, 6.0f, "", false, false, false);
        // It starts at x = 5, five blocks short of the creep at x = 10, and is launched along +x.
        // Five ticks are enough for it to reach the creep and be removed.
        shot.m_6034_(5, 1, 0);
        shot.m_6686_(1, 0, 0, 2.0f, 0.0f);
        TestHost.level().m_7967_(shot);
        TestHost.tick(5);
        assertTrue(shot.m_213877_());
        // 14.0 = 20.0 − 6.0: the creep lost exactly the shot's damage.
        assertEquals(14.0f, target.m_21223_(), 0.001f);
    }

    @Test
    void huntsmanWearsItsGearShootsKeepsToItsCrateAndIsSaved() {
        HuntsmanEntity huntsman = TestHost.spawn(RWBYMEntityTypes.HUNTSMAN.get(), 0, 0, 20);
        assertFalse(huntsman.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertFalse(huntsman.m_21205_().m_41619_());

        BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 0, 0, 25);
        // Three calls with the grimm five blocks away must leave at least one projectile in the
        // box from z = 15 to z = 25 between the two.
        for (int i = 0; i < 3; i++) huntsman.m_6504_(grimm, 1.0f);
        assertFalse(TestHost.level().m_45976_(RWBYMProjectileEntity.class, new AABB(-5, -5, 15, 5, 5, 25)).isEmpty());

        BlockPos crate = new BlockPos(0, 0, 20);
        // The crate is put at the huntsman's own spawn spot. The beowolf at z = 60, forty blocks
        // away, is then handed to it as a target, and after one tick the huntsman must have given
        // it up.
        huntsman.setWeaponCratePos(crate);
        BasicGrimmEntity far = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 0, 0, 60);
        huntsman.m_6710_(far);
        TestHost.tick(1);
        assertNotSame(far, huntsman.m_5448_());

        HuntsmanEntity loaded = RWBYMEntityTypes.HUNTSMAN.get().m_20615_(TestHost.level());
        // Saving to a fresh tag and loading into a new huntsman must keep both the crate position
        // and the skin.
        loaded.m_20258_(huntsman.m_20240_(new CompoundTag()));
        assertEquals(crate, loaded.getWeaponCratePos());
        assertEquals(huntsman.getSkin(), loaded.getSkin());

        // The client's copy rolls no gear of its own; it wears only what the server sends.
        HuntsmanEntity seen = RWBYMEntityTypes.HUNTSMAN.get().m_20615_(Minecraft.m_91087_().f_91073_);
        for (EquipmentSlot slot : EquipmentSlot.values()) assertTrue(seen.m_6844_(slot).m_41619_());
    }

    @Test
    void oldManOzGrantsAMaidenForTheResonanceThatTheWheelCanSelectAndTakesNoDamage() {
        // Oz stands two blocks from the player. The maiden capability is reset from an empty tag
        // first, so nothing unlocked in earlier tests carries over.
        RWBYMOldManOzEntity oz = TestHost.spawn(RWBYMEntityTypes.OLD_MAN_OZ.get(), 2, 0, 0);
        IMaidenPower maiden = player.getCapability(RWBYMCapabilities.MAIDEN).resolve().orElseThrow();
        maiden.deserialize(new CompoundTag());
        // Without the resonance effect, the interaction unlocks nothing.
        oz.m_6096_(player, InteractionHand.MAIN_HAND);
        assertTrue(maiden.getUnlocked().isEmpty());

        // With 600 ticks of resonance, one interaction unlocks exactly one power and uses the
        // effect up. Oz then refuses the damage call.
        player.m_7292_(new MobEffectInstance(RWBYMMobEffects.MAIDENS_RESONANCE.get(), 600));
        oz.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(1, maiden.getUnlocked().size());
        assertFalse(player.m_21023_(RWBYMMobEffects.MAIDENS_RESONANCE.get()));
        assertFalse(oz.m_6469_(oz.m_269291_().m_269264_(), 5.0f));

        // The wheel's slots go clockwise from the top, 40 pixels from its centre (213, 120).
        String gift = maiden.getName();
        // The granted power's place in `WHEEL_ORDER` picks the slot to click.
        int slot = List.of(MaidenTheme.WHEEL_ORDER).indexOf(gift);
        RWBYMMaidenWheelScreen wheel = new RWBYMMaidenWheelScreen();
        Minecraft.m_91087_().m_91152_(wheel);
        // Packets from earlier steps are cleared, so the list holds only what the click sends.
        RWBYMNetwork.CHANNEL.sentToServer.clear();
        // Slot 0 is clicked at (213, 80), slot 1 at (253, 120), slot 2 at (213, 160) and slot 3 at
        // (173, 120).
        wheel.m_6375_(213 + 40 * (slot == 1 ? 1 : slot == 3 ? -1 : 0), 120 + 40 * (slot == 0 ? -1 : slot == 2 ? 1 : 0), 0);
        assertEquals(List.of(new MaidenSelectActivePacket(gift)), RWBYMNetwork.CHANNEL.sentToServer);
    }

    @Test
    void lockerComesDownOpensForItsOwnerAndLeaves() {
        // The block above the player is replaced with the same block `lockerNeedsOpenSky` uses to
        // clear its roof.
        TestHost.level().m_46597_(new BlockPos(0, 3, 0), Blocks.f_50016_.m_49966_());
        // The locker is summoned through the "Settings" scroll's button, as a player would do it.
        // A tall box is searched because the locker may come down from high above.
        TestHost.openScroll("Settings");
        TestHost.press("Summon locker");
        List<LockerEntity> lockers = TestHost.level().m_45976_(LockerEntity.class, new AABB(-5, -100, -5, 5, 320, 5));
        assertEquals(1, lockers.size());
        LockerEntity locker = lockers.get(0);

        // The message count is taken before the second press, so the message at that index is the
        // one the press produced.
        int messages = player.messages.size();
        TestHost.press("Summon locker");
        assertEquals("message.rwbym.locker.already_active", player.messages.get(messages).getString());

        // After 120 ticks the locker has landed and is closed. The owner's interaction then opens
        // a `LockerMenu` on the server, and the client screen shows the client player's own menu.
        TestHost.tick(120);
        assertEquals(LockerEntity.State.CLOSED, locker.getState());
        locker.m_6096_(player, InteractionHand.MAIN_HAND);
        assertInstanceOf(LockerMenu.class, player.f_36096_);
        ContainerScreen screen = assertInstanceOf(ContainerScreen.class, Minecraft.m_91087_().f_91080_);
        assertSame(TestHost.clientPlayer().f_36096_, screen.m_6262_());
        assertEquals(LockerEntity.State.OPEN, locker.getState());
        player.m_6915_();

        // After the menu is closed and 1400 more ticks pass, the locker must have removed itself.
        TestHost.tick(1200 + 200);
        assertTrue(locker.m_213877_());
    }

    @Test
    void lockerNeedsOpenSky() {
        BlockPos roof = new BlockPos(0, 3, 0);
        // A fresh block with default properties is put at the roof spot for the press, then
        // removed again before the checks, so the roof does not stay for later tests.
        TestHost.level().m_46597_(roof, new net.minecraft.world.level.block.Block(net.minecraft.world.level.block.state.BlockBehaviour.Properties.m_284310_()).m_49966_());
        TestHost.openScroll("Settings");
        TestHost.press("Summon locker");
        TestHost.level().m_46597_(roof, Blocks.f_50016_.m_49966_());
        assertTrue(TestHost.level().m_45976_(LockerEntity.class, new AABB(-5, -100, -5, 5, 320, 5)).isEmpty());
        // The failure is reported by the last message the player received.
        assertEquals("message.rwbym.locker.no_sky", player.messages.get(player.messages.size() - 1).getString());
    }

    /**
     * Spawns a dust merchant next to the player and opens its menu. It returns the server-side
     * menu, which the callers use for clicks. The client's copy must name the merchant's entity id
     * and hold seven entries, so the trade screen has data to show.
     */
    private RWBYMMerchantMenu openDustMerchant() {
        RWBYMMerchantEntity merchant = TestHost.spawn(RWBYMEntityTypes.DUST_MERCHANT_1.get(), 1, 0, 0);
        merchant.m_6096_(player, InteractionHand.MAIN_HAND);
        RWBYMMerchantMenu menu = (RWBYMMerchantMenu) player.f_36096_;
        RWBYMMerchantMenu clientMenu = (RWBYMMerchantMenu) TestHost.clientPlayer().f_36096_;
        assertEquals(merchant.m_19879_(), clientMenu.getMerchantEntityId());
        assertEquals(7, clientMenu.m_40075_().size());
        return menu;
    }

    /** Presses the trade's button on the client's trading screen. */
    private static void selectTrade(int index) {
        ((Button) Minecraft.m_91087_().f_91080_.renderables.get(index)).m_5691_();
    }

    @Test
    void dustMerchantSellsDustForCoinsOrOnCredit() {
        // Trade 0 is paid in coins. With three 5-lien coins in slot 0, taking the result from slot
        // 2 gives dust and leaves two coins, so one coin paid.
        player.m_150109_().m_6211_();
        player.m_150109_().m_6836_(0, item("lien5", 3));
        RWBYMMerchantMenu menu = openDustMerchant();
        selectTrade(0);
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        assertEquals(RWBYMItems.SIMPLE_ITEMS.get("dust").get(), menu.m_142621_().m_41720_());
        assertEquals(2, menu.m_38853_(0).m_7993_().m_41613_());
        player.m_6915_();

        ILienBalance balance = player.getCapability(RWBYMCapabilities.LIEN_BALANCE).resolve().orElseThrow();
        // Setting the balance to exactly 100 keeps the card numbers below independent of earlier
        // deposits.
        balance.withdraw(balance.getBalance());
        balance.deposit(100);
        player.m_150109_().m_6211_();
        menu = openDustMerchant();
        // With no coins and no card, trade 1 shows no result and the balance stays at 100.
        selectTrade(1);
        assertTrue(menu.m_38853_(2).m_7993_().m_41619_());
        assertEquals(100, balance.getBalance());
        player.m_6915_();

        // A credit card in slot 5 lets trade 1 pay from the balance: taking the fire dust costs 5,
        // from 100 to 95.
        player.m_150109_().m_6836_(5, item("creditcard", 1));
        menu = openDustMerchant();
        selectTrade(1);
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        assertEquals(RWBYMItems.SIMPLE_ITEMS.get("firedust").get(), menu.m_142621_().m_41720_());
        assertEquals(95, balance.getBalance());
        // Another item left in a payment slot goes back to the player when the card pays instead.
        menu.m_38853_(0).m_5852_(new ItemStack(Items.f_42413_));
        // A second purchase costs another 5 (95 to 90). The item placed in payment slot 0 lands in
        // the player's inventory slot 0.
        menu.m_150399_(2, 0, ClickType.PICKUP, player);
        assertEquals(90, balance.getBalance());
        assertEquals(Items.f_42413_, player.m_150109_().m_8020_(0).m_41720_());
        player.m_6915_();
    }
}
