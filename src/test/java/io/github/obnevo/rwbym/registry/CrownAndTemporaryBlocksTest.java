/*
 * Tests two item effects on the test host. The first is the crownofchoice helmet marking the
 * entity the wearer looks at, so that it takes more damage until the mark lapses. The second is
 * temporary blocks that fill only air, vanish after their tick count unless replaced, and are
 * cleared when the server stops.
 */
package io.github.obnevo.rwbym.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.client.RWBYMClientPacketHandlers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CrownAndTemporaryBlocksTest {

    @Test
    void theCrownMarksWhatThePlayerLooksAtForMoreDamageUntilTheMarkRunsOut() {
        TestHost.clearEntities();
        ServerPlayer player = TestHost.resetPlayer();
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(RWBYMItems.SIMPLE_ITEMS.get("crownofchoice").get()));
        // Yaw -90 faces east (+x), so the villager five blocks east at 7005 is in view.
        player.m_7678_(7000, 0, 7000, -90.0f, 0.0f);
        Villager marked = TestHost.spawn(EntityType.f_20492_, 7005, 0, 7000);
        // A negative id means nothing is marked yet.
        assertTrue(RWBYMClientPacketHandlers.getCrownMarkedEntityId() < 0);
        TestHost.tick(1);
        assertEquals(marked.m_19879_(), RWBYMClientPacketHandlers.getCrownMarkedEntityId());
        player.m_5706_(marked);
        // The marked hit takes 1.2 health (20 to 18.8), against 1.0 for the unmarked hit below.
        assertEquals(18.8f, marked.m_21223_(), 0.001f);

        // Yaw 90 faces west, away from the villager, so once the mark runs out within the 1200
        // ticks it is not renewed.
        player.m_146922_(90.0f);
        TestHost.tick(1200);
        assertEquals(-1, RWBYMClientPacketHandlers.getCrownMarkedEntityId());
        player.m_5706_(marked);
        assertEquals(17.8f, marked.m_21223_(), 0.001f);
        // Takes the crown off so later tests on the host player don't wear it.
        player.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
    }

    @Test
    void temporaryBlocksGoIntoAirOnlyAndLeaveWhenTheirTimeIsUpUnlessChanged() {
        ServerLevel level = TestHost.level();
        BlockPos air = new BlockPos(7100, 0, 7100);
        BlockPos changed = air.m_122029_();
        StaffOfCreationEvents.placeTemporary(level, air, Blocks.f_50033_.m_49966_(), 5);
        StaffOfCreationEvents.placeTemporary(level, changed, Blocks.f_50033_.m_49966_(), 5);
        // This spot lies below the air block and is already solid, so the placement must leave it
        // as it is.
        StaffOfCreationEvents.placeTemporary(level, air.m_7495_(), Blocks.f_50033_.m_49966_(), 5);
        assertTrue(level.m_8055_(air).m_60713_(Blocks.f_50033_));
        assertTrue(level.m_8055_(air.m_7495_()).m_60713_(Blocks.f_50069_));
        // A block changed before it expires must not be cleared.
        level.m_46597_(changed, Blocks.f_50652_.m_49966_());
        // With a lifetime of 5 ticks the block is still there after 4 and gone after the 5th.
        TestHost.tick(4);
        assertTrue(level.m_8055_(air).m_60713_(Blocks.f_50033_));
        TestHost.tick(1);
        assertTrue(level.m_8055_(air).m_60795_());
        assertTrue(level.m_8055_(changed).m_60713_(Blocks.f_50652_));

        // A server that stops first takes its pending blocks with it.
        StaffOfCreationEvents.placeTemporary(level, air, Blocks.f_50033_.m_49966_(), 100);
        // Stopping the server clears the pending block at once rather than after its 100 ticks.
        TestHost.server().m_7041_();
        assertTrue(level.m_8055_(air).m_60795_());
    }
}
