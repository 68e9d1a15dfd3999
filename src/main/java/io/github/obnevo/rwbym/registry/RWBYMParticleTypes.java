/*
 * Declares two petal particle types in the rwbym namespace through one deferred register, and each
 * RegistryObject resolves to its SimpleParticleType once PARTICLE_TYPES has registered.
 */
package io.github.obnevo.rwbym.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RWBYMParticleTypes {
    private RWBYMParticleTypes() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "rwbym");

    /**
     * A simple type carries no options, so the registered object itself serves as the particle to
     * spawn.
     */
    public static final RegistryObject<SimpleParticleType> ROSE_PETAL =
            PARTICLE_TYPES.register("rose_petal", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> SUMMER_PETAL =
            PARTICLE_TYPES.register("summer_petal", () -> new SimpleParticleType(false));
}
