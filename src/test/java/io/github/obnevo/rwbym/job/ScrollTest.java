package io.github.obnevo.rwbym.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.block.entity.NetworkNodeBlockEntity;
import io.github.obnevo.rwbym.capability.RWBYMCapabilities;
import io.github.obnevo.rwbym.capability.lien.ILienBalance;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.entity.JobDeliveryEntity;
import io.github.obnevo.rwbym.network.JobActionPacket;
import io.github.obnevo.rwbym.network.OpenScrollScreenPacket;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.network.ScrollAuraProtectionTogglePacket;
import io.github.obnevo.rwbym.network.ScrollBankActionPacket;
import io.github.obnevo.rwbym.network.ScrollMapActionPacket;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.team.RWBYMTeamData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScrollTest {
    private static final AABB EVERYWHERE = new AABB(-2000, -100, -2000, 2000, 400, 2000);
    private ServerPlayer player;
    private ServerLevel level;
    private RWBYMJobData jobs;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
        level = TestHost.level();
        jobs = RWBYMJobData.get(player);
        for (RWBYMJobs.JobDefinition def : RWBYMJobs.JOB_DEFINITIONS) jobs.abandonJob(player, def.id());
        level.m_8615_(level.m_46468_() + 24000L);
        jobs.maybeDailyReset(level);
    }

    private static ItemStack item(String name, int count) {
        return new ItemStack(RWBYMItems.SIMPLE_ITEMS.get(name).get(), count);
    }

    private boolean has(String name) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(RWBYMItems.SIMPLE_ITEMS.get(name).get())) return true;
        }
        return false;
    }

    private ILienBalance lien(net.minecraft.world.entity.player.Player who) {
        return who.getCapability(RWBYMCapabilities.LIEN_BALANCE).resolve().orElseThrow();
    }

    private RWBYMJobData.JobView view(String jobId) {
        return jobs.snapshot(player).stream().filter(v -> v.id().equals(jobId)).findFirst().orElse(null);
    }

    private RWBYMJobData.JobView clientView(String jobId) {
        List<Object> sent = RWBYMNetwork.CHANNEL.sentToClients;
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i) instanceof OpenScrollScreenPacket packet) {
                return packet.jobs().stream().filter(v -> v.id().equals(jobId)).findFirst().orElse(null);
            }
        }
        return null;
    }

    private void act(JobActionPacket.Action action, String jobId) {
        RWBYMNetwork.CHANNEL.sendToServer(new JobActionPacket(action, jobId));
    }

    @Test
    void acceptingAKillJobSeedsItsGrimmUntilItIsTurnedIn() {
        act(JobActionPacket.Action.ACCEPT, "goliath_slayer");
        assertEquals("ACCEPTED", clientView("goliath_slayer").statusName());
        List<BasicGrimmEntity> targets = level.m_45976_(BasicGrimmEntity.class, EVERYWHERE);
        assertEquals(1, targets.size());
        act(JobActionPacket.Action.ACCEPT, "grimm_culling");
        assertEquals("AVAILABLE", view("grimm_culling").statusName());

        long before = lien(player).getBalance();
        act(JobActionPacket.Action.TURN_IN, "goliath_slayer");
        assertEquals(before, lien(player).getBalance());

        BasicGrimmEntity grimm = targets.get(0);
        grimm.m_6469_(grimm.m_269291_().m_269075_(player), 1000.0f);
        assertEquals(1, view("goliath_slayer").progress());
        act(JobActionPacket.Action.TURN_IN, "goliath_slayer");
        long paid = lien(player).getBalance() - before;
        assertTrue(paid >= 450 && paid <= 500, "paid " + paid);
        assertEquals(lien(player).getBalance(), lien(TestHost.clientPlayer()).getBalance());
        assertTrue(has("lienwallet"));

        act(JobActionPacket.Action.ACCEPT, "goliath_slayer");
        assertNull(view("goliath_slayer"));
    }

    @Test
    void aDeliveryIsHandedToItsNpcAndAnAbandonedJobLeavesNoNpc() {
        act(JobActionPacket.Action.ACCEPT, "scrap_for_the_smiths");
        List<JobDeliveryEntity> npcs = level.m_45976_(JobDeliveryEntity.class, EVERYWHERE);
        assertEquals(1, npcs.size());
        act(JobActionPacket.Action.ABANDON, "scrap_for_the_smiths");
        assertTrue(npcs.get(0).m_213877_());
        assertEquals("AVAILABLE", view("scrap_for_the_smiths").statusName());

        act(JobActionPacket.Action.ACCEPT, "scrap_for_the_smiths");
        JobDeliveryEntity npc = level.m_45976_(JobDeliveryEntity.class, EVERYWHERE).get(0);
        player.m_6034_(npc.m_20185_(), npc.m_20186_(), npc.m_20189_());
        player.m_21008_(InteractionHand.MAIN_HAND, item("scrap", 3));
        player.m_150109_().m_6836_(7, item("scrap", 2));
        long before = lien(player).getBalance();
        npc.m_6096_(player, InteractionHand.MAIN_HAND);
        assertTrue(player.m_21205_().m_41619_() && player.m_150109_().m_8020_(7).m_41619_());
        assertTrue(npc.m_213877_());
        assertTrue(lien(player).getBalance() >= before + 300);
    }

    @Test
    void aNewDayClearsCompletionsAndRerollsLien() {
        act(JobActionPacket.Action.ACCEPT, "goliath_slayer");
        BasicGrimmEntity grimm = level.m_45976_(BasicGrimmEntity.class, EVERYWHERE).get(0);
        grimm.m_6469_(grimm.m_269291_().m_269075_(player), 1000.0f);
        act(JobActionPacket.Action.TURN_IN, "goliath_slayer");
        assertNull(view("goliath_slayer"));

        level.m_8615_((level.m_46468_() / 24000L + 1) * 24000L);
        TestHost.tick(200);
        RWBYMJobData.JobView again = view("goliath_slayer");
        assertNotNull(again);
        int rolled = Integer.parseInt(again.rewardSummary().split(" ")[0]);
        assertTrue(rolled >= 450 && rolled <= 500);
    }

    @Test
    void theBankWorksOnlyInsideAnOnlineClaim() {
        ILienBalance balance = lien(player);
        balance.withdraw(balance.getBalance());
        player.m_150109_().m_6836_(0, item("lien100", 2));
        player.m_150109_().m_6836_(1, item("lien5", 1));
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollBankActionPacket(ScrollBankActionPacket.Action.DEPOSIT, 0));
        assertEquals(0, balance.getBalance());

        BlockPos tower = new BlockPos(0, 0, 10);
        level.m_46597_(tower, RWBYMBlocks.BLOCKS_BY_NAME.get("relaytower").get().m_49966_());
        NetworkNodeBlockEntity node = (NetworkNodeBlockEntity) level.m_7702_(tower);
        node.tryClaim(level, player);
        node.insertFuel(1);
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollBankActionPacket(ScrollBankActionPacket.Action.DEPOSIT, 0));
        assertEquals(205, balance.getBalance());
        assertTrue(player.m_150109_().m_8020_(0).m_41619_());

        RWBYMNetwork.CHANNEL.sendToServer(new ScrollBankActionPacket(ScrollBankActionPacket.Action.WITHDRAW, 1000));
        assertEquals(205, balance.getBalance());
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollBankActionPacket(ScrollBankActionPacket.Action.WITHDRAW, 150));
        assertEquals(55, balance.getBalance());
        assertTrue(has("lien100") && has("lien50"));
        node.releaseClaim(level);
        level.m_46597_(tower, Blocks.f_50016_.m_49966_());
    }

    @Test
    void mapMarkersAreAddedRemovedAndKeptWithTheWorld() {
        player.m_6034_(12, 0, 34);
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollMapActionPacket(ScrollMapActionPacket.Action.ADD, "Home", 3));
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollMapActionPacket(ScrollMapActionPacket.Action.ADD, "Camp", 1));
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollMapActionPacket(ScrollMapActionPacket.Action.REMOVE, "Camp", 0));
        level.m_7654_().m_129783_().m_8895_().forget();
        var markers = RWBYMTeamData.get(player).markers(player.m_20148_());
        assertEquals(new BlockPos(12, 0, 34), markers.get("Home").pos());
        assertEquals(3, markers.get("Home").colorIndex());
        assertFalse(markers.containsKey("Camp"));
    }

    @Test
    void auraProtectionTogglesOnBothSides() {
        boolean before = player.getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow().isBlockingDamage();
        RWBYMNetwork.CHANNEL.sendToServer(new ScrollAuraProtectionTogglePacket());
        assertEquals(!before, player.getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow().isBlockingDamage());
        assertEquals(!before, TestHost.clientPlayer().getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow().isBlockingDamage());
    }
}
