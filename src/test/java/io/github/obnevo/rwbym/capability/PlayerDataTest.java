/*
 * Tests the per-player capabilities for lien balance, aura, semblance, maiden power and locker,
 * each fetched through cap. Several tests copy a player and check that a value carried over:
 * reloaded passes the state through a CompoundTag, and the server's player list makes a respawned
 * copy. Others push server state to the client through RWBYMNetwork and read it back from
 * TestHost.clientPlayer(). The semblance test drives the Scroll's Settings buttons through
 * TestHost, so its changes come from UI presses rather than direct calls. All tests share
 * TestHost's player, so each sets the values it checks before asserting on them.
 */
package io.github.obnevo.rwbym.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.capability.aura.IAura;
import io.github.obnevo.rwbym.capability.lien.ILienBalance;
import io.github.obnevo.rwbym.capability.maiden.IMaidenPower;
import io.github.obnevo.rwbym.capability.semblance.ISemblance;
import io.github.obnevo.rwbym.network.MaidenActionPacket;
import io.github.obnevo.rwbym.network.MaidenSelectActivePacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;

import org.junit.jupiter.api.Test;

class PlayerDataTest {
    /**
     * resolve() gives an Optional, and orElseThrow turns a missing capability into an immediate
     * test failure instead of a null further down.
     */
    private static <T> T cap(Player player, Capability<T> cap) {
        return player.getCapability(cap).resolve().orElseThrow();
    }

    /**
     * Builds a fresh ServerPlayer from three values of the original, then feeds the copy the tag
     * produced from the original, so only state that survives the CompoundTag round trip reaches
     * the copy.
     */
    private static ServerPlayer reloaded(ServerPlayer player) {
        ServerPlayer copy = new ServerPlayer(player.f_8924_, player.m_284548_(), player.m_36316_());
        copy.m_20258_(player.m_20240_(new CompoundTag()));
        return copy;
    }

    @Test
    void lienBalanceIsSavedClonedAndSynced() {
        ServerPlayer player = TestHost.player();
        ILienBalance balance = cap(player, RWBYMCapabilities.LIEN_BALANCE);
        // Withdrawing the whole current balance starts the test from zero, whatever earlier tests
        // deposited, so 250 is the exact expected total.
        balance.withdraw(balance.getBalance());
        balance.deposit(250);
        assertEquals(250, cap(reloaded(player), RWBYMCapabilities.LIEN_BALANCE).getBalance());

        // The respawned player is a new object produced by the server's player list; the balance
        // must carry over to it, not just to the tag copy.
        ServerPlayer respawned = player.f_8924_.m_6846_().m_11236_(player, false);
        assertEquals(250, cap(respawned, RWBYMCapabilities.LIEN_BALANCE).getBalance());
        // 251 is one more than the 250 held, so the withdraw must fail, and the next check proves
        // that a failed withdraw leaves the balance untouched.
        assertFalse(cap(respawned, RWBYMCapabilities.LIEN_BALANCE).withdraw(251));
        assertEquals(250, cap(respawned, RWBYMCapabilities.LIEN_BALANCE).getBalance());

        // 250 + 50 = 300 is only visible on the client after syncLien sends it; the client copy is
        // never changed directly.
        cap(respawned, RWBYMCapabilities.LIEN_BALANCE).deposit(50);
        RWBYMNetwork.syncLien(respawned);
        assertEquals(300, cap(TestHost.clientPlayer(), RWBYMCapabilities.LIEN_BALANCE).getBalance());
    }

    @Test
    void auraWaitsOutItsRechargeDelayThenRefills() {
        ServerPlayer player = TestHost.player();
        IAura aura = cap(player, RWBYMCapabilities.AURA);
        // The 60 expected below is 100 added minus 40 used, so the check relies on the aura
        // holding exactly 100 at this point.
        aura.addAmount(100);
        // A request of 1000 exceeds what is held and is refused; the later value of 60 shows that
        // the refused call spent nothing.
        assertFalse(aura.useAura(1000, false));
        assertTrue(aura.useAura(40, false));
        aura.delayRecharge(10);
        // Ten server ticks only wait out the 10-tick delay, and the amount must still be exactly
        // 60, so no refill happens within the delay.
        for (int i = 0; i < 10; i++) TestHost.server().tick();
        assertEquals(60f, aura.getAmount(), 0.001f);
        // Twenty more ticks with no delay left must raise the amount; the test checks only that it
        // rose, not the rate.
        for (int i = 0; i < 20; i++) TestHost.server().tick();
        assertTrue(aura.getAmount() > 60f);

        RWBYMNetwork.syncAura(player);
        // After syncAura the client's float amount must match the server's within 0.001.
        assertEquals(aura.getAmount(), cap(TestHost.clientPlayer(), RWBYMCapabilities.AURA).getAmount(), 0.001f);
    }

    @Test
    void semblanceActionsChangeServerAndClient() {
        ISemblance server = cap(TestHost.player(), RWBYMCapabilities.SEMBLANCE);
        // Activation goes through the Scroll's Settings buttons, so both the request to the server
        // and the sync back to the client are exercised.
        TestHost.openScroll("Settings");
        TestHost.press("Activate");
        assertTrue(server.isActive());
        assertTrue(cap(TestHost.clientPlayer(), RWBYMCapabilities.SEMBLANCE).isActive());

        // A second Activate press while the semblance is already active must queue no packet to
        // clients, so the count stays the same.
        int sent = RWBYMNetwork.CHANNEL.sentToClients.size();
        TestHost.press("Activate");
        assertEquals(sent, RWBYMNetwork.CHANNEL.sentToClients.size());

        int level = server.getSelectedLevel();
        TestHost.press("Cycle level");
        // The selected level cycles through 1, 2 and 3: level % 3 + 1 turns 1 into 2, 2 into 3 and
        // 3 into 1, and the rendered status line must show the same new level.
        assertEquals(level % 3 + 1, cap(TestHost.clientPlayer(), RWBYMCapabilities.SEMBLANCE).getSelectedLevel());
        assertTrue(TestHost.rendered().hasText("Semblance: Active, level " + (level % 3 + 1)));

        TestHost.press("Deactivate");
        assertFalse(server.isActive());
        assertFalse(cap(TestHost.clientPlayer(), RWBYMCapabilities.SEMBLANCE).isActive());
    }

    @Test
    void maidenIsSelectedAndItsSlotsSwitched() {
        ServerPlayer player = TestHost.player();
        IMaidenPower maiden = cap(player, RWBYMCapabilities.MAIDEN);
        // Winter is given and then replaced by none, so the slot 0 action that follows has no
        // maiden behind it and must leave the slot inactive.
        maiden.setName(player, "winter");
        maiden.setName(player, "none");
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenActionPacket(0, true));
        assertFalse(maiden.isActive(0));

        // Summer was never given to this player, so selecting it is ignored and the name stays
        // none; winter was given earlier, and selecting it reaches the client.
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenSelectActivePacket("summer"));
        assertEquals("none", maiden.getName());
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenSelectActivePacket("winter"));
        assertEquals("winter", cap(TestHost.clientPlayer(), RWBYMCapabilities.MAIDEN).getName());

        // With winter selected, slot 0 follows each action packet on the client: true activates it
        // and false deactivates it.
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenActionPacket(0, true));
        assertTrue(cap(TestHost.clientPlayer(), RWBYMCapabilities.MAIDEN).isActive(0));
        RWBYMNetwork.CHANNEL.sendToServer(new MaidenActionPacket(0, false));
        assertFalse(cap(TestHost.clientPlayer(), RWBYMCapabilities.MAIDEN).isActive(0));
    }

    @Test
    void lockerKeepsItsStacksAndRefusesTheScroll() {
        ServerPlayer player = TestHost.player();
        Container locker = cap(player, RWBYMCapabilities.LOCKER).getContainer();
        // The locker holds 27 slots; slot 3 gets a stack of 12 lien5 and slot 0 must refuse the
        // scroll item.
        assertEquals(27, locker.m_6643_());
        locker.m_6836_(3, new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("lien5").get(), 12));
        assertFalse(locker.m_7013_(0, new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("scroll").get())));

        // The stack count in slot 3 must survive the tag round trip, and its item type must
        // survive the respawn copy.
        Container loaded = cap(reloaded(player), RWBYMCapabilities.LOCKER).getContainer();
        assertEquals(12, loaded.m_8020_(3).m_41613_());
        ServerPlayer respawned = player.f_8924_.m_6846_().m_11236_(player, false);
        assertEquals(RWBYMItems.SIMPLE_ITEMS.get("lien5").get(), cap(respawned, RWBYMCapabilities.LOCKER).getContainer().m_8020_(3).m_41720_());
    }
}
