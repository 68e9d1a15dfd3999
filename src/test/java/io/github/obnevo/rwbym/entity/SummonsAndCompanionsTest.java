/*
 * Spawns the mod's summons and companions in the shared test level and checks how they fight and
 * when they leave. It covers monsters turning on summons, the timed summons disappearing while the
 * Atlas knight stays, Zwei's damage handling and healing, and the seer copying its owner's target.
 * It also covers the card archer's return, the slash wave's single hit and block breaking, card
 * effects, and riding and driving the motorcycle on the client. Setup clears entities and resets
 * the player before each test. Each test works at its own x or z offset so its mobs stay apart.
 */
package io.github.obnevo.rwbym.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;

class SummonsAndCompanionsTest {
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
    }

    @Test
    void summonsDrawMonstersAndTheTimedOnesLeave() {
        List<EntityType<? extends Mob>> summons = List.of(RWBYMEntityTypes.REN_SUMMON.get(), RWBYMEntityTypes.WINTER_URSA.get(),
                RWBYMEntityTypes.WINTER_ARMORGEIST.get(), RWBYMEntityTypes.ATLAS_KNIGHT.get());
        for (int i = 0; i < summons.size(); i++) {
            // Pair i is placed at x = 200·(i + 1), with the beowolf six blocks further on. The
            // pairs are 200 blocks apart, so each grimm can only find its own summon. The type
            // name is passed to the assertion to show which summon failed.
            Mob summon = TestHost.spawn(summons.get(i), 200 * (i + 1), 0, 0);
            BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 200 * (i + 1) + 6, 0, 0);
            TestHost.tick(1);
            assertSame(summon, grimm.m_5448_(), summons.get(i).toString());
        }
        // After 1200 ticks only the Atlas knight, the fourth pair at x = 800, is still found. The
        // ren, winter and armorgeist summons are gone anywhere from x = 0 to 1000.
        TestHost.tick(1200);
        assertEquals(1, TestHost.level().m_45976_(AtlasKnightEntity.class, new net.minecraft.world.phys.AABB(700, -5, -5, 900, 5, 5)).size());
        assertTrue(TestHost.level().m_45976_(RenSummonEntity.class, new net.minecraft.world.phys.AABB(0, -5, -5, 1000, 5, 5)).isEmpty());
        assertTrue(TestHost.level().m_45976_(WinterSummonEntity.class, new net.minecraft.world.phys.AABB(0, -5, -5, 1000, 5, 5)).isEmpty());
        assertTrue(TestHost.level().m_45976_(WinterArmorgeistEntity.class, new net.minecraft.world.phys.AABB(0, -5, -5, 1000, 5, 5)).isEmpty());
    }

    @Test
    void winterSummonHurtsWhatItFights() {
        WinterSummonEntity summon = TestHost.spawn(RWBYMEntityTypes.WINTER_BOARBATUSK.get(), 300, 0, 300);
        BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 301, 0, 300);
        // The beowolf is given 100 maximum health and full health, so that three ticks of fighting
        // must take at least 8 off it.
        grimm.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(100.0);
        grimm.m_21153_(100.0f);
        TestHost.tick(3);
        assertTrue(grimm.m_21223_() <= 92.0f);
    }

    @Test
    void zweiHalvesMobDamageHealsAndTamesTo100Health() {
        ZweiEntity zwei = TestHost.spawn(RWBYMEntityTypes.ZWEI.get(), 400, 0, 0);
        BasicGrimmEntity grimm = RWBYMEntityTypes.BEOWOLF.get().m_20615_(TestHost.level());
        zwei.m_7105_(true);
        assertEquals(100.0f, zwei.m_21233_());
        zwei.m_21153_(50.0f);
        // A hit of 9.0 from the grimm takes it from 50 to 45. The same 9.0 from the player then
        // takes the full amount, from 45 to 36.
        zwei.m_6469_(zwei.m_269291_().m_269333_(grimm), 9.0f);
        assertEquals(45.0f, zwei.m_21223_(), 0.001f);
        zwei.f_19802_ = 0;
        zwei.m_6469_(zwei.m_269291_().m_269075_(player), 9.0f);
        assertEquals(36.0f, zwei.m_21223_(), 0.001f);
        // Ten ticks heal 0.8, from 36.0 to 36.8.
        TestHost.tick(10);
        assertEquals(36.8f, zwei.m_21223_(), 0.01f);
    }

    @Test
    void seerTakesItsOwnersTargetAndStrikesIt() {
        // A beowolf acts as the seer's owner. Once the owner targets the villager, two ticks are
        // enough for the seer to take the same target and hurt it below 20.
        BasicGrimmEntity owner = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 500, 0, 5);
        Villager villager = TestHost.spawn(EntityType.f_20492_, 500, 0, 0);
        SeerEntity seer = TestHost.spawn(RWBYMEntityTypes.SEER.get(), 501, 0, 0);
        seer.setOwner(owner);
        owner.m_6710_(villager);
        TestHost.tick(2);
        assertSame(villager, seer.m_5448_());
        assertTrue(villager.m_21223_() < 20.0f);
    }

    @Test
    void cardArcherComesBackToItsSummonerAndLeaves() {
        CardArcherEntity archer = TestHost.spawn(RWBYMEntityTypes.CARD_ARCHER.get(), 20, 0, 0);
        archer.setSummoner(player);
        // A teleport tries ten random spots and may find none free; the goal tries again every ten ticks.
        // The farthest spot, 3 blocks out on both axes and 1 up, is 5.05 blocks away.
        TestHost.tick(21);
        // The squared distance is compared with 6 * 6, so the archer must be within six blocks of
        // the player. This leaves room above the 5.05-block farthest spot.
        assertTrue(archer.m_20280_(player) < 6 * 6);
        TestHost.tick(1200);
        assertTrue(archer.m_213877_());
    }

    @Test
    void slashWaveCutsAheadOnceSparingItsOwnerAndBreaksBlocks() {
        // Rotations −90 and 0 point the player and the wave along +x, toward the beowolf at x = 6
        // and the stone at x = 12.
        player.m_146922_(-90.0f);
        player.m_146926_(0.0f);
        BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 6, 0, 0);
        BlockPos stone = new BlockPos(12, 1, 0);
        TestHost.level().m_46597_(stone, new Block(BlockBehaviour.Properties.m_284310_().m_60978_(1.5f)).m_49966_());
        SlashWaveEntity wave = new SlashWaveEntity(TestHost.level(), player, 10.0f);
        TestHost.level().m_7967_(wave);
        double startX = wave.m_20185_();
        TestHost.tick(1);
        // One tick moves the wave 1.5 blocks along x.
        assertEquals(startX + 1.5, wave.m_20185_(), 0.001);
        TestHost.tick(14);
        assertTrue(wave.m_213877_());
        // After fifteen ticks the wave is removed. The beowolf took its 10.0 once (20 to 10), the
        // player took nothing, and the stone is gone.
        assertEquals(10.0f, grimm.m_21223_(), 0.001f);
        assertEquals(20.0f, player.m_21223_(), 0.001f);
        assertTrue(TestHost.level().m_8055_(stone).m_60795_());

        // With the game rule off, a second wave leaves a fresh stone in place. The rule is turned
        // back on before the check, so a failed assertion does not leave it off for other tests.
        TestHost.level().m_46469_().set(GameRules.f_46132_, false);
        TestHost.level().m_46597_(stone, new Block(BlockBehaviour.Properties.m_284310_()).m_49966_());
        TestHost.level().m_7967_(new SlashWaveEntity(TestHost.level(), player, 10.0f));
        TestHost.tick(16);
        TestHost.level().m_46469_().set(GameRules.f_46132_, true);
        assertFalse(TestHost.level().m_8055_(stone).m_60795_());
    }

    private static void throwCard(BasicGrimmEntity target, int color, int blueStage) {
        // The card starts three blocks before the target and one block up, and moves toward it
        // along +x. Three ticks let it hit before the caller reads the effects.
        CardProjectileEntity card = new CardProjectileEntity(TestHost.level(), TestHost.player(), ItemStack.f_41583_, 1.0f, color, blueStage);
        card.m_6034_(target.m_20185_() - 3, target.m_20186_() + 1, target.m_20189_());
        card.m_6686_(1, 0, 0, 1.5f, 0.0f);
        TestHost.level().m_7967_(card);
        TestHost.tick(3);
    }

    @Test
    void blueCardsChillAndBlackCardsWither() {
        BasicGrimmEntity grimm = TestHost.spawn(RWBYMEntityTypes.BEOWOLF.get(), 600, 0, 0);
        throwCard(grimm, 3, 2);
        // Blue stage 2 gives 200 ticks, less the ticks since the hit.
        assertTrue(grimm.m_21124_(MobEffects.f_19597_).m_19557_() > 195);
        // A second reading on the grimm must equal the full 200, with nothing taken off.
        assertEquals(200, grimm.m_146888_());
        // Colour 4 with stage 0 must give the grimm the other effect the test looks for.
        throwCard(grimm, 4, 0);
        assertTrue(grimm.m_21023_(MobEffects.f_19615_));
    }

    @Test
    void motorcycleIsRiddenAndDrivesForward() {
        MotorcycleEntity bike = TestHost.spawn(RWBYMEntityTypes.MOTORCYCLE.get(), 3, 0, 0);
        // Interacting mounts the server player on the bike, and it dismounts right after the
        // check.
        bike.m_6096_(player, InteractionHand.MAIN_HAND);
        assertSame(bike, player.m_20202_());
        player.m_8127_();

        // The rider's client drives its own copy of the motorcycle.
        LocalPlayer local = TestHost.clientPlayer();
        MotorcycleEntity clientBike = RWBYMEntityTypes.MOTORCYCLE.get().m_20615_(Minecraft.m_91087_().f_91073_);
        clientBike.m_6034_(0, 0, 0);
        Minecraft.m_91087_().f_91073_.m_7967_(clientBike);
        local.m_20329_(clientBike);
        // The client tick hands the held forward key to the motorcycle it rides.
        KeyMapping.m_90837_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_W), true);
        for (int i = 0; i < 10; i++) Minecraft.m_91087_().tick();
        KeyMapping.m_90837_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_W), false);
        // Starting from z = 0, the client bike must have moved more than one block along z.
        assertTrue(clientBike.m_20189_() > 1.0);
        // The player dismounts and the bike is removed from the client level, so neither is left
        // behind for later tests.
        local.m_8127_();
        Minecraft.m_91087_().f_91073_.removeEntity(clientBike);
    }
}
