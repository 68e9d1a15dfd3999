/*
 * Tests what the mod adds to worlds on chunk load and villager ticks: a staffed stall beside a
 * village path, Old Man Oz houses in forest chunks that win a 1-in-300 roll, and Huntsman and Dust
 * Merchant villagers turning into mod entities tied to a weapon crate or dust stall and back again
 * when that block goes. Chunk loads are simulated by posting Forge's ChunkEvent.Load and ticking
 * once. House tests run in the End, seeding its level random before each load so the roll's
 * outcome is chosen, with chunks laid along the z 0 row.
 */
package io.github.obnevo.rwbym.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.entity.HuntsmanEntity;
import io.github.obnevo.rwbym.entity.RWBYMMerchantEntity;
import io.github.obnevo.rwbym.entity.RWBYMOldManOzEntity;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMVillagerProfessions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VillagesTest {
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        TestHost.resetPlayer();
        level = TestHost.level();
    }

    private static void load(ServerLevel level, LevelChunk chunk) {
        // Posts the load as for a newly generated chunk, then ticks once before the test looks at
        // the world.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        TestHost.tick(1);
    }

    @Test
    void aVillageGetsOneStallBesideItsPathWithItsStaff() {
        // The path row runs at y -1 from x 4990 to 5010 along z 5005.
        for (int x = 4990; x <= 5010; x++) level.m_46597_(new BlockPos(x, -1, 5005), Blocks.f_152481_.m_49966_());
        // Chunk 312, 312 covers blocks 4992 to 5007 on both axes, inside the village's bounding
        // box.
        LevelChunk chunk = new LevelChunk(level, new ChunkPos(312, 312));
        chunk.m_213792_(level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("village_plains")),
                new StructureStart(null, new BoundingBox(4980, -10, 4980, 5020, 20, 5020)));
        load(level, chunk);

        // The path lies south, so the stall is unturned: 8 wide, 3 deep, its corner at (4996, -1, 4999).
        assertTrue(level.m_8055_(new BlockPos(4996, 0, 5001)).m_60713_(Blocks.f_50741_));
        assertTrue(level.m_8055_(new BlockPos(4996, 1, 4999)).m_60713_(Blocks.f_50132_));
        AABB stall = new AABB(4990, -2, 4990, 5010, 5, 5010);
        // The stall is staffed by five merchants and one huntsman.
        assertEquals(5, level.m_45976_(RWBYMMerchantEntity.class, stall).size());
        assertEquals(1, level.m_45976_(HuntsmanEntity.class, stall).size());

        // Loading the same chunk again must add no second stall or staff: six mobs stay six.
        load(level, chunk);
        assertEquals(6, level.m_45976_(net.minecraft.world.entity.Mob.class, stall).size());
        // The village is recorded by its bounding box's minimum corner.
        assertTrue(RWBYMVillageSavedData.get(level).villageOrigins().contains(new BlockPos(4980, -10, 4980)));
    }

    private static long seed(boolean winningRoll) {
        // Finds the lowest seed from 0 whose first nextInt(300) is 0 exactly when a winning roll
        // is wanted.
        long seed = 0;
        while ((RandomSource.m_216335_(seed).m_188503_(300) == 0) != winningRoll) seed++;
        return seed;
    }

    /** Loads a chunk of the End (whose random nothing else draws on) with the house roll set to win or lose. */
    private static LevelChunk loadRolled(ServerLevel end, int chunkX, boolean forest, boolean winningRoll) {
        ChunkPos pos = new ChunkPos(chunkX, 0);
        if (forest) end.setBiome(pos, ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("forest")));
        // Seeding the level's random just before the load fixes what the house roll draws during
        // it.
        end.f_46441_.m_188584_(seed(winningRoll));
        LevelChunk chunk = new LevelChunk(end, pos);
        load(end, chunk);
        return chunk;
    }

    private static int ozWestOfZero(ServerLevel end) {
        // Counts Oz entities in the z 0 to 16 strip west of x 0, where the spacing test loads its
        // chunks.
        return end.m_45976_(RWBYMOldManOzEntity.class, new AABB(-9000, -5, 0, 0, 10, 16)).size();
    }

    @Test
    void aForestChunkThatWinsTheRollGetsTheHouseWithOldManOz() {
        ServerLevel end = TestHost.server().m_129880_(Level.f_46430_);
        // Chunk 100 spans x 1600 to 1615, so the house's middle is x 1608 and Oz stands at 1608.5,
        // mid-block.
        loadRolled(end, 100, true, true);
        assertTrue(end.m_8055_(new BlockPos(1608, 5, 8)).m_60713_(Blocks.f_50705_));
        List<RWBYMOldManOzEntity> oz = end.m_45976_(RWBYMOldManOzEntity.class, new AABB(1600, -1, 0, 1616, 3, 16));
        assertEquals(1, oz.size());
        assertEquals(1608.5, oz.get(0).m_20185_(), 0.001);

        // Under a canopy the house still stands on the ground, not in the leaves.
        for (int x = 2060; x < 2120; x++) for (int z = -20; z < 40; z++) end.m_46597_(new BlockPos(x, 12, z), Blocks.f_50050_.m_49966_());
        // Chunk 130 spans x 2080 to 2095, so the checked block at x 2088 sits at the same y 5 as
        // in chunk 100.
        loadRolled(end, 130, true, true);
        assertTrue(end.m_8055_(new BlockPos(2088, 5, 8)).m_60713_(Blocks.f_50705_));
    }

    @Test
    void housesKeepApartAndEachChunkIsTriedOnce() {
        ServerLevel end = TestHost.server().m_129880_(Level.f_46430_);
        // Chunk -200 starts at x -3200 and gets the first house.
        loadRolled(end, -200, true, true);
        assertEquals(1, ozWestOfZero(end));
        // Chunk -210 lies only 160 blocks from the first house and gets none; the non-forest chunk
        // -300 gets none despite winning.
        loadRolled(end, -210, true, true);
        loadRolled(end, -300, false, true);
        // Chunk -400 loses its roll; loading it again with a winning seed still adds nothing, as
        // each chunk is tried once.
        loadRolled(end, -400, true, false);
        loadRolled(end, -400, true, true);
        assertEquals(1, ozWestOfZero(end));
        // Chunk -500, 4800 blocks from the first house, gets the second.
        loadRolled(end, -500, true, true);
        assertEquals(2, ozWestOfZero(end));
    }

    private Villager villager(double x, double z, VillagerProfession profession) {
        Villager villager = TestHost.spawn(EntityType.f_20492_, x, 0, z);
        villager.m_34375_(new VillagerData(profession));
        return villager;
    }

    @Test
    void aHuntsmanVillagerBecomesAHuntsmanTiedToItsCrateUntilTheCrateIsGone() {
        BlockPos crate = new BlockPos(6000, 0, 6002);
        level.m_46597_(crate, RWBYMBlocks.BLOCKS_BY_NAME.get("weaponcrate").get().m_49966_());
        // The villager's brain is given the crate's global position as a memory before it ticks.
        villager(6000, 6000, RWBYMVillagerProfessions.HUNTSMAN.get()).m_6274_()
                .m_21879_(MemoryModuleType.f_26360_, GlobalPos.m_122643_(level.m_46472_(), crate));
        TestHost.tick(20);
        AABB around = new AABB(5990, -1, 5990, 6010, 3, 6010);
        List<HuntsmanEntity> huntsmen = level.m_45976_(HuntsmanEntity.class, around);
        assertEquals(1, huntsmen.size());
        // The huntsman that replaces the villager keeps the crate's position.
        assertEquals(crate, huntsmen.get(0).getWeaponCratePos());
        assertTrue(level.m_45976_(Villager.class, around).isEmpty());

        // Once the crate becomes air, the huntsman turns back into a villager.
        level.m_46597_(crate, Blocks.f_50016_.m_49966_());
        TestHost.tick(20);
        assertTrue(level.m_45976_(HuntsmanEntity.class, around).isEmpty());
        assertEquals(1, level.m_45976_(Villager.class, around).size());
    }

    @Test
    void dustMerchantsComeFromTheProfessionAndStaffStallsAndLeaveWithTheirStall() {
        AABB around = new AABB(6490, -1, 6490, 6530, 3, 6530);
        BlockPos stall = new BlockPos(6500, 0, 6500);
        BlockPos unstaffed = new BlockPos(6520, 0, 6500);
        level.m_46597_(stall, RWBYMBlocks.BLOCKS_BY_NAME.get("duststall").get().m_49966_());
        // The merchant is anchored at the villager's own block, so it stays only where that is a stall.
        villager(6500.5, 6500.5, RWBYMVillagerProfessions.DUST_MERCHANT.get());
        TestHost.tick(20);
        // The merchant's restriction centre is the stall block.
        assertEquals(stall, level.m_45976_(RWBYMMerchantEntity.class, around).get(0).m_21534_());

        level.m_46597_(unstaffed, RWBYMBlocks.BLOCKS_BY_NAME.get("duststall").get().m_49966_());
        TestHost.player().m_6034_(6510, 0, 6510);
        villager(6528, 6500, VillagerProfession.f_35585_);
        // Two villagers stand 8 and 3 blocks east of the empty stall; only one becomes its
        // merchant.
        villager(6523, 6500, VillagerProfession.f_35585_);
        TestHost.tick(20);
        List<RWBYMMerchantEntity> merchants = level.m_45976_(RWBYMMerchantEntity.class, new AABB(unstaffed).m_82400_(12));
        assertEquals(1, merchants.size());
        assertEquals(unstaffed, merchants.get(0).m_21534_());
        // The nearer villager, at x 6523, is the one that took the stall.
        assertEquals(6523, merchants.get(0).m_20185_(), 0.001);

        // Removing the first stall turns its merchant back into a villager: one merchant is left
        // and two villagers, that one and the one at 6528.
        level.m_46597_(stall, Blocks.f_50016_.m_49966_());
        TestHost.tick(20);
        assertEquals(1, level.m_45976_(RWBYMMerchantEntity.class, around).size());
        assertEquals(2, level.m_45976_(Villager.class, around).size());
    }
}
