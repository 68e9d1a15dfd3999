/*
 * At the end of each client tick, emits two particles at random points inside the living entity
 * that the client packet handlers hold as marked by the Crown of Choice. A negative id, no loaded
 * world, or a missing or non-living entity draws nothing.
 */
package io.github.obnevo.rwbym.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client tick handler that spawns particles on the entity marked by the
 * Crown of Choice.
 */
@Mod.EventBusSubscriber(modid = "rwbym", value = Dist.CLIENT)
public final class CrownOfChoiceRenderHandler {

    private CrownOfChoiceRenderHandler() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases, so acting only on END keeps this to once
        // per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        int markedId = RWBYMClientPacketHandlers.getCrownMarkedEntityId();
        // A negative id means no entity is currently marked.
        if (markedId < 0 || mc.f_91073_ == null) {
            return;
        }
        Entity entity = mc.f_91073_.m_6815_(markedId);
        if (!(entity instanceof LivingEntity)) {
            return;
        }

        // Spawn a few particles at random points inside the marked entity's bounding box
        AABB box = entity.m_20191_();
        RandomSource random = mc.f_91073_.f_46441_;
        for (int i = 0; i < 2; i++) {
            // Each axis takes the box minimum plus a random fraction in [0,1) of the box extent.
            // For example, min 2.0, max 3.0 and a draw of 0.25 give 2.25.
            double x = box.f_82288_ + random.m_188500_() * (box.f_82291_ - box.f_82288_);
            double y = box.f_82289_ + random.m_188500_() * (box.f_82292_ - box.f_82289_);
            double z = box.f_82290_ + random.m_188500_() * (box.f_82293_ - box.f_82290_);
            mc.f_91073_.m_7106_(ParticleTypes.f_175827_, x, y, z, 0.0, 0.01, 0.0);
        }
    }
}
