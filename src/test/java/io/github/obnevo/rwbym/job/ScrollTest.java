/*
 * Drives the Scroll screen through TestHost button presses and typed text, then checks both server
 * state and what the screen rendered: job status, lien balances on the server and client player,
 * team map markers, client config and the aura capability. setUp clears entities, resets the
 * player, abandons every defined job and moves day time forward 24000 ticks before
 * maybeDailyReset, then opens the Jobs page. Job rows are found by their title, so act, title and
 * view together map a job id to its button row and to its entry in the player's job snapshot.
 */
package io.github.obnevo.rwbym.job;

import static io.github.obnevo.rwbym.TestHost.item;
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
import io.github.obnevo.rwbym.client.RWBYMRadarOverlay;
import io.github.obnevo.rwbym.client.screen.RWBYMScrollScreen;
import io.github.obnevo.rwbym.config.RWBYMClientConfig;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.team.RWBYMTeamData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScrollTest {
    /**
     * Entity searches use this box, 4000 blocks across and from y -100 to 400, to find the Grimm
     * or delivery NPC that accepting a job spawned.
     */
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
        // Abandoning every definition's id keeps a job accepted in an earlier test from carrying
        // into this one.
        for (RWBYMJobs.JobDefinition def : RWBYMJobs.JOB_DEFINITIONS) jobs.abandonJob(player, def.id());
        // The day time moves forward one full day (24000 ticks) so the reset that follows sees a
        // later day.
        level.m_8615_(level.m_46468_() + 24000L);
        jobs.maybeDailyReset(level);
        TestHost.openScroll("Jobs");
    }

    private boolean has(String name) {
        // Checks every inventory slot for a stack of the named simple item; the tests use it to
        // look for the wallet and paid-out coins.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(RWBYMItems.SIMPLE_ITEMS.get(name).get())) return true;
        }
        return false;
    }

    private ILienBalance lien(net.minecraft.world.entity.player.Player who) {
        // Throws if the capability is absent, so a missing capability fails the test instead of
        // reading as zero.
        return who.getCapability(RWBYMCapabilities.LIEN_BALANCE).resolve().orElseThrow();
    }

    private RWBYMJobData.JobView view(String jobId) {
        // Gives null when the snapshot has no entry for the id, which the tests take to mean the
        // job is off the board.
        return jobs.snapshot(player).stream().filter(v -> v.id().equals(jobId)).findFirst().orElse(null);
    }

    /** Presses the button on the row of the job that the Scroll screen shows. */
    private void act(String button, String jobId) {
        TestHost.press(button, title(jobId));
    }

    private static String title(String jobId) {
        // An unknown id throws here rather than pressing a button on no row.
        return RWBYMJobs.JOB_DEFINITIONS.stream().filter(def -> def.id().equals(jobId)).findFirst().orElseThrow().title();
    }

    @Test
    void acceptingAKillJobSeedsItsGrimmUntilItIsTurnedIn() {
        assertTrue(TestHost.rendered().hasText(title("goliath_slayer")));
        act("Accept", "goliath_slayer");
        assertEquals("ACCEPTED", view("goliath_slayer").statusName());
        // The accepted row's text starts with its status and its progress, 0 of 1, each followed
        // by two spaces.
        assertTrue(TestHost.rendered().texts.stream().anyMatch(t -> t.text().startsWith("ACCEPTED  0/1  ")));
        List<BasicGrimmEntity> targets = level.m_45976_(BasicGrimmEntity.class, EVERYWHERE);
        assertEquals(1, targets.size());
        // While goliath_slayer is accepted, pressing Accept on grimm_culling must leave it
        // available.
        act("Accept", "grimm_culling");
        assertEquals("AVAILABLE", view("grimm_culling").statusName());

        long before = lien(player).getBalance();
        // Turning in before the target is killed must pay nothing.
        act("Turn in", "goliath_slayer");
        assertEquals(before, lien(player).getBalance());

        BasicGrimmEntity grimm = targets.get(0);
        // 1000 damage from a player-attack source on the seeded Grimm counts as the job's one
        // kill.
        grimm.m_6469_(grimm.m_269291_().m_269075_(player), 1000.0f);
        assertEquals(1, view("goliath_slayer").progress());
        act("Turn in", "goliath_slayer");
        long paid = lien(player).getBalance() - before;
        // The kill pays between 450 and 500 lien inclusive.
        assertTrue(paid >= 450 && paid <= 500, "paid " + paid);
        // The client player's balance must match the server's once the turn-in is paid.
        assertEquals(lien(player).getBalance(), lien(TestHost.clientPlayer()).getBalance());
        assertTrue(has("lienwallet"));

        // A turned-in job leaves both the snapshot and the rendered list.
        assertNull(view("goliath_slayer"));
        assertFalse(TestHost.rendered().hasText(title("goliath_slayer")));
    }

    @Test
    void aDeliveryIsHandedToItsNpcAndAnAbandonedJobLeavesNoNpc() {
        act("Accept", "scrap_for_the_smiths");
        List<JobDeliveryEntity> npcs = level.m_45976_(JobDeliveryEntity.class, EVERYWHERE);
        assertEquals(1, npcs.size());
        act("Abandon", "scrap_for_the_smiths");
        // Abandoning removes the delivery NPC and sets the job back to available.
        assertTrue(npcs.get(0).m_213877_());
        assertEquals("AVAILABLE", view("scrap_for_the_smiths").statusName());

        act("Accept", "scrap_for_the_smiths");
        // The NPC keeps its job when its chunk is saved and loaded again.
        JobDeliveryEntity saved = level.m_45976_(JobDeliveryEntity.class, EVERYWHERE).get(0);
        // Builds a fresh NPC from the saved tag and swaps it in for the original, so the hand-in
        // below runs on the reloaded copy.
        JobDeliveryEntity npc = RWBYMEntityTypes.JOB_DELIVERY.get().m_20615_(level);
        npc.m_20258_(saved.m_20240_(new CompoundTag()));
        level.removeEntity(saved);
        level.m_7967_(npc);
        player.m_6034_(npc.m_20185_(), npc.m_20186_(), npc.m_20189_());
        // Five scrap in all: three in the main hand and two in slot 7.
        player.m_21008_(InteractionHand.MAIN_HAND, item("scrap", 3));
        player.m_150109_().m_6836_(7, item("scrap", 2));
        long before = lien(player).getBalance();
        npc.m_6096_(player, InteractionHand.MAIN_HAND);
        // Both the hand and slot 7 must end empty, so the hand-in takes from the whole inventory,
        // not just the held stack.
        assertTrue(player.m_21205_().m_41619_() && player.m_150109_().m_8020_(7).m_41619_());
        // A completed delivery removes the NPC and pays at least 300 lien.
        assertTrue(npc.m_213877_());
        assertTrue(lien(player).getBalance() >= before + 300);
    }

    @Test
    void aNewDayClearsCompletionsAndRerollsLien() {
        act("Accept", "goliath_slayer");
        BasicGrimmEntity grimm = level.m_45976_(BasicGrimmEntity.class, EVERYWHERE).get(0);
        grimm.m_6469_(grimm.m_269291_().m_269075_(player), 1000.0f);
        act("Turn in", "goliath_slayer");
        assertNull(view("goliath_slayer"));

        // Rounds the day time up to the start of the next day, e.g. 30000 becomes (1 + 1) * 24000
        // = 48000.
        level.m_8615_((level.m_46468_() / 24000L + 1) * 24000L);
        // No reset is called here; ticking alone must bring the job back.
        TestHost.tick(200);
        RWBYMJobData.JobView again = view("goliath_slayer");
        assertNotNull(again);
        // The reward summary starts with the lien amount, which must be re-rolled within 450 to
        // 500.
        int rolled = Integer.parseInt(again.rewardSummary().split(" ")[0]);
        assertTrue(rolled >= 450 && rolled <= 500);
    }

    @Test
    void theBankWorksOnlyInsideAnOnlineClaim() {
        ILienBalance balance = lien(player);
        // Empties the balance so deposits are counted from zero.
        balance.withdraw(balance.getBalance());
        // Two 100-lien coins and one 5-lien coin make 205 to deposit.
        player.m_150109_().m_6836_(0, item("lien100", 2));
        player.m_150109_().m_6836_(1, item("lien5", 1));
        TestHost.press("Bank");
        // With no claim, Deposit leaves the balance at 0.
        TestHost.press("Deposit");
        assertEquals(0, balance.getBalance());

        BlockPos tower = new BlockPos(0, 0, 10);
        level.m_46597_(tower, RWBYMBlocks.BLOCKS_BY_NAME.get("relaytower").get().m_49966_());
        NetworkNodeBlockEntity node = (NetworkNodeBlockEntity) level.m_7702_(tower);
        // The relay tower is claimed for the player and given fuel, after which deposits go
        // through.
        node.tryClaim(level, player);
        node.insertFuel(1);
        TestHost.press("Deposit");
        assertEquals(205, balance.getBalance());
        // Deposited coins leave the inventory.
        assertTrue(player.m_150109_().m_8020_(0).m_41619_());
        assertTrue(TestHost.rendered().hasText("Balance: 205 Lien"));

        int sent = RWBYMNetwork.CHANNEL.sentToServer.size();
        // Non-numeric text is refused on the client: no packet goes to the server.
        TestHost.type("abc");
        TestHost.press("Withdraw");
        assertEquals(sent, RWBYMNetwork.CHANNEL.sentToServer.size());
        // A withdrawal larger than the 205 held changes nothing.
        TestHost.type("1000");
        TestHost.press("Withdraw");
        assertEquals(205, balance.getBalance());
        TestHost.type("55");
        // Withdrawing 55 leaves 150 and pays out a 50 coin and a 5 coin.
        TestHost.press("Withdraw");
        assertEquals(150, balance.getBalance());
        assertTrue(has("lien50") && has("lien5"));
        assertTrue(TestHost.rendered().hasText("Balance: 150 Lien"));
        // Releases the claim and clears the tower block so no claim is left for later tests.
        node.releaseClaim(level);
        level.m_46597_(tower, Blocks.f_50016_.m_49966_());
    }

    @Test
    void mapMarkersAreAddedDrawnHiddenAndRemoved() {
        // Both the server and client player stand at 12, 0, 34, the position the marker must
        // record.
        player.m_6034_(12, 0, 34);
        TestHost.clientPlayer().m_6034_(12, 0, 34);
        TestHost.press("Map");
        int sent = RWBYMNetwork.CHANNEL.sentToServer.size();
        // Adding without a name sends nothing.
        TestHost.press("Add marker here");
        assertEquals(sent, RWBYMNetwork.CHANNEL.sentToServer.size());
        TestHost.type("Home");
        // Each colour button shows the current colour and advances it, so these two presses go
        // from white through orange to index 2.
        TestHost.press("Colour: white");
        TestHost.press("Colour: orange");
        TestHost.press("Add marker here");
        level.m_7654_().m_129783_().m_8895_().forget();
        var markers = RWBYMTeamData.get(player).markers(player.m_20148_());
        assertEquals(new BlockPos(12, 0, 34), markers.get("Home").pos());
        assertEquals(2, markers.get("Home").colorIndex());
        // Index 2 is magenta in DyeColor's order; the drawn fill is that dye's colour with full
        // alpha.
        int magenta = 0xFF000000 | DyeColor.MAGENTA.m_41070_();
        assertTrue(TestHost.rendered().hasText("Home"));
        assertTrue(TestHost.rendered().fills.stream().anyMatch(f -> f.color() == magenta));

        TestHost.press("Hide", "Home");
        // Hidden markers are kept in the client config by lower-cased name.
        assertTrue(RWBYMClientConfig.getHiddenMapMarkers().contains("home"));
        assertFalse(TestHost.rendered().fills.stream().anyMatch(f -> f.color() == magenta));
        TestHost.press("Show", "Home");
        assertTrue(RWBYMClientConfig.getHiddenMapMarkers().isEmpty());
        // Removing deletes the marker on the server and its rendered label.
        TestHost.press("Remove", "Home");
        assertFalse(RWBYMTeamData.get(player).markers(player.m_20148_()).containsKey("Home"));
        assertFalse(TestHost.rendered().hasText("Home"));
    }

    @Test
    void theSettingsPageTogglesTheRadarAndAuraProtection() {
        TestHost.press("Settings");
        // Radar buttons show the current setting, so pressing "Radar: On" turns the radar off.
        TestHost.press("Radar: On");
        assertFalse(RWBYMRadarOverlay.isEnabled());
        TestHost.press("Radar: Off");
        assertTrue(RWBYMRadarOverlay.isEnabled());
        TestHost.press("Radar corner: Top Right");
        // Pressing at Top Right moves the corner on to Bottom Left.
        assertEquals(RWBYMRadarOverlay.Corner.BOTTOM_LEFT, RWBYMRadarOverlay.getCorner());
        // Puts the corner back for later tests.
        RWBYMClientConfig.setRadarCorner(RWBYMRadarOverlay.Corner.TOP_RIGHT);

        boolean before = player.getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow().isBlockingDamage();
        // The label comes from the current aura setting, so this press flips it whichever way it
        // started.
        TestHost.press("Aura protection: " + (before ? "On" : "Off"));
        assertEquals(!before, player.getCapability(RWBYMCapabilities.AURA).resolve().orElseThrow().isBlockingDamage());
        // Toggling keeps the screen on the Settings page.
        assertEquals(RWBYMScrollScreen.Page.SETTINGS, ((RWBYMScrollScreen) Minecraft.m_91087_().f_91080_).page());
        // Flips aura protection back to how it started.
        TestHost.press("Aura protection: " + (before ? "Off" : "On"));
    }
}
