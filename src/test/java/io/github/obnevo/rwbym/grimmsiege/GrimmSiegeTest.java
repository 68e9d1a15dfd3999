/*
 * Drives the Grimm siege feature through the shared TestHost world: a nearby Apathy builds
 * exposure into the malevolence effect, malevolence near three villagers becomes a three-wave
 * siege shown on a boss bar, a far siege lapses, and the effect's particles and sounds come from
 * players and not from a villager. Every test starts from the player returned by resetPlayer, with
 * setUp passing both mod effects to m_21195_. Time moves only through TestHost.tick, so every
 * assertion is tied to an exact tick count.
 */
package io.github.obnevo.rwbym.grimmsiege;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.obnevo.rwbym.TestHost;
import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMMobEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GrimmSiegeTest {
    private ServerPlayer player;
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        TestHost.clearEntities();
        player = TestHost.resetPlayer();
        player.m_150110_().f_35937_ = true;
        level = TestHost.level();
        player.m_21195_(malevolence());
        player.m_21195_(RWBYMMobEffects.MAIDENS_RESONANCE.get());
    }

    private static MobEffect malevolence() {
        return RWBYMMobEffects.AURA_OF_MALEVOLENCE.get();
    }

    /**
     * The box reaches 200 blocks out from the origin on x and z, wide enough to take in grimm
     * spawned up to 66 blocks from the siege centre.
     */
    private List<BasicGrimmEntity> grimm() {
        return level.m_45976_(BasicGrimmEntity.class, new AABB(-200, -10, -200, 200, 50, 200));
    }

    private void killWave() {
        // Each grimm in the box takes 1000 damage in one pass; the siege loop relies on grimm()
        // being empty after this.
        for (BasicGrimmEntity g : grimm()) g.m_6469_(g.m_269291_().m_269264_(), 1000.0f);
    }

    @Test
    void anApathyBuildsExposureIntoMalevolence() {
        // The effect begins at a tick that does not line up with the player's age.
        TestHost.tick(10 - player.f_19797_ % 10);
        TestHost.spawn(RWBYMEntityTypes.APATHY.get(), 5, 0, 0);
        TestHost.tick(1);
        // The exposure counter sits in the persistent data under the compound "rwbym.grimmSiege"
        // and the key "ApathyExposure"; one tick beside the Apathy at (5,0,0) must already raise
        // it.
        int exposure = player.getPersistentData().m_128469_("rwbym.grimmSiege").m_128451_("ApathyExposure");
        assertTrue(exposure > 0);
        assertEquals(0, player.m_21124_(malevolence()).m_19564_());
        // 200 further ticks of exposure take the value read through m_19564_ from 0 to 1.
        TestHost.tick(200);
        assertEquals(1, player.m_21124_(malevolence()).m_19564_());
    }

    @Test
    void malevolenceNearASettlementStartsASiegeThatIsWonWaveByWave() {
        // Three villagers at x 0, 3 and 6 on z 6; the siege centre checked below, (3,0,6), is the
        // middle one.
        for (int i = 0; i < 3; i++) TestHost.spawn(EntityType.f_20492_, 3 * i, 0, 6);
        player.m_7292_(new MobEffectInstance(malevolence(), 6000, 2));
        // One tick turns the effect into a siege: malevolence is gone, exposure is back to 0, and
        // the boss bar names wave 1 of 3.
        TestHost.tick(1);
        assertFalse(player.m_21023_(malevolence()));
        assertEquals(0, player.getPersistentData().m_128469_("rwbym.grimmSiege").m_128451_("ApathyExposure"));
        assertTrue(GrimmSiegeManager.hasActiveSiege(player));
        assertEquals("A Grimm Horde Approaches - Wave 1/3", player.bossBars.get(0).m_18861_().getString());

        BlockPos center = new BlockPos(3, 0, 6);
        for (int wave = 0; wave < 3; wave++) {
            List<BasicGrimmEntity> spawned = grimm();
            // Wave sizes grow by two, 6 then 8 then 10 grimm, each spawned more than 18 and less
            // than 66 blocks from the centre.
            assertEquals(6 + 2 * wave, spawned.size());
            for (BasicGrimmEntity g : spawned) {
                double distance = Math.sqrt(g.m_20183_().m_123331_(center));
                assertTrue(distance > 18 && distance < 66, "distance " + distance);
            }
            killWave();
            // After waves one and two, two ticks must leave no grimm and 300 more bring the next
            // wave; after the third, one tick is enough for hasActiveSiege to turn false.
            TestHost.tick(wave < 2 ? 2 : 1);
            if (wave < 2) {
                assertTrue(grimm().isEmpty());
                TestHost.tick(300);
            }
        }
        assertFalse(GrimmSiegeManager.hasActiveSiege(player));
        assertTrue(player.m_21023_(RWBYMMobEffects.MAIDENS_RESONANCE.get()));
        level.entities().stream().filter(e -> e instanceof Villager).forEach(e -> e.m_146870_());
    }

    @Test
    void aSiegeNobodyStaysNearIsAbandoned() {
        // The siege centre is 500 blocks out on x and z, so after one tick no boss bar is shown,
        // and 600 ticks with nobody near end it.
        GrimmSiegeManager.startSiege(player, level, new BlockPos(500, 0, 500), 1);
        TestHost.tick(1);
        assertTrue(player.bossBars.isEmpty());
        TestHost.tick(600);
        assertFalse(GrimmSiegeManager.hasActiveSiege(player));
    }

    @Test
    void malevolencePlaysOnPlayersOnly() {
        // Particle and sound counts are taken first so that only entries added afterwards are
        // checked.
        int particles = level.particles.size();
        Villager villager = TestHost.spawn(EntityType.f_20492_, 20, 0, 20);
        villager.m_7292_(new MobEffectInstance(malevolence(), 1000, 0));
        // A villager under malevolence for 20 ticks adds no particle at all.
        TestHost.tick(20);
        assertEquals(particles, level.particles.size());

        int sounds = level.sounds.size();
        // The effect begins at a tick that does not line up with the player's age.
        TestHost.tick(10 - player.f_19797_ % 10);
        TestHost.spawn(RWBYMEntityTypes.APATHY.get(), 5, 0, 0);
        // 21 ticks beside the Apathy must add at least one particle of type f_123799_ and one
        // sound f_215762_ among the new entries.
        TestHost.tick(21);
        assertTrue(level.particles.subList(particles, level.particles.size()).stream().anyMatch(p -> p.type() == ParticleTypes.f_123799_));
        assertTrue(level.sounds.subList(sounds, level.sounds.size()).stream().anyMatch(s -> s.sound() == SoundEvents.f_215762_));
        player.m_21195_(malevolence());
    }
}
