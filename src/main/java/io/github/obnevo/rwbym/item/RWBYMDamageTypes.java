/*
 * Holds keys for two damage types in the "rwbym" namespace and builds DamageSource objects from
 * them. Each key is looked up through the given level's registry access at call time, so that
 * level's damage-type registry must contain these keys.
 */
package io.github.obnevo.rwbym.item;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class RWBYMDamageTypes {
    public static final ResourceKey<DamageType> DESTRUCTION = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("rwbym", "destruction")
    );

    public static final ResourceKey<DamageType> VOLLEY = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("rwbym", "volley")
    );

    public static DamageSource destruction(Level level, LivingEntity attacker) {
        // The attacker is passed as both the direct entity and the causing entity.
        return new DamageSource(holder(level, DESTRUCTION), attacker, attacker);
    }

    public static DamageSource volley(Level level, Entity attacker) {
        // Uses the one-entity constructor, with the attacker as the only source entity.
        return new DamageSource(holder(level, VOLLEY), attacker);
    }

    public static DamageSource volleyThrown(Level level, Entity projectile, @Nullable Entity owner) {
        // The projectile is the direct entity and the owner is the cause. The owner may be null,
        // for example when a projectile has no owner.
        return new DamageSource(holder(level, VOLLEY), projectile, owner);
    }

    private static Holder<DamageType> holder(Level level, ResourceKey<DamageType> key) {
        return level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(key);
    }

    private RWBYMDamageTypes() {}
}
