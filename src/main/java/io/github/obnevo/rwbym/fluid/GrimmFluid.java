/*
 * Registers a source and a flowing form of one fluid, plus two static hooks for other code to
 * call. onEntityInside gives any living entity that is not a Grimm three seconds of Wither.
 * randomTick acts only on a source state: it spawns one Grimm, picked at random from
 * RWBYMEntityTypes.GRIMM_ENTITIES, on the block above, unless a BasicGrimmEntity is already within
 * 16 blocks. m_5615_ and m_5613_ return the registered objects, so they work only after
 * registration.
 */
package io.github.obnevo.rwbym.fluid;

import io.github.obnevo.rwbym.entity.BasicGrimmEntity;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The Grimm fluid, the black pool Grimm rise from. Living things other than Grimm that touch it wither;
 * a source block that gets a random tick raises a Grimm on it when none is near. FLUIDS must be added to
 * the mod event bus.
 */
public abstract class GrimmFluid extends FlowingFluid {

    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "rwbym");
    /**
     * The two subclasses share all behaviour and differ only in the name each is registered under.
     */
    public static final RegistryObject<FlowingFluid> SOURCE = FLUIDS.register("grimm_fluid", Source::new);
    public static final RegistryObject<FlowingFluid> FLOWING = FLUIDS.register("flowing_grimm_fluid", Flowing::new);

    /**
     * Three seconds. The effect is applied again on each call, so staying in the fluid keeps it
     * going.
     */
    private static final int WITHER_TICKS = 60;
    private static final double GRIMM_SEARCH_RADIUS = 16.0D;

    @Override
    public Fluid m_5615_() {
        return FLOWING.get();
    }

    @Override
    public Fluid m_5613_() {
        return SOURCE.get();
    }

    public static void onEntityInside(Level level, BlockPos pos, Entity entity) {
        // Grimm are spared, and only the server applies the effect.
        if (!level.m_5776_() && entity instanceof LivingEntity living && !(living instanceof BasicGrimmEntity)) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19615_, WITHER_TICKS, 0));
        }
    }

    public static void randomTick(ServerLevel level, BlockPos pos, FluidState state, RandomSource random) {
        // The search box is the block's box grown by 16 each way, a cube 33 blocks wide. Any Grimm
        // inside it stops the spawn.
        if (!state.m_76170_() || !level.m_45976_(BasicGrimmEntity.class, new AABB(pos).m_82400_(GRIMM_SEARCH_RADIUS)).isEmpty()) {
            return;
        }
        var types = RWBYMEntityTypes.GRIMM_ENTITIES;
        // An empty GRIMM_ENTITIES list gives a random bound of zero, which throws.
        BasicGrimmEntity grimm = types.get(random.m_188503_(types.size())).get().m_20615_(level);
        // Placed on the block above, facing a random yaw from 0 to 360 degrees with level pitch.
        grimm.m_20035_(pos.m_7494_(), random.m_188501_() * 360.0F, 0.0F);
        level.m_7967_(grimm);
    }

    public static class Source extends GrimmFluid {
    }

    public static class Flowing extends GrimmFluid {
    }
}
