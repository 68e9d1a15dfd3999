/*
 * Registers four status effects in MOB_EFFECTS under the rwbym namespace. Each effect is built by
 * its class's no-argument constructor only when Forge fills the effect registry, and other code
 * reaches it through the public RegistryObject fields.
 */
package io.github.obnevo.rwbym.registry;

import io.github.obnevo.rwbym.effect.AuraOfMalevolenceEffect;
import io.github.obnevo.rwbym.effect.AuraRegenEffect;
import io.github.obnevo.rwbym.effect.InstantDamageEffect;
import io.github.obnevo.rwbym.effect.MaidensResonanceEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's effects; MOB_EFFECTS must be added to the mod event bus. */
public final class RWBYMMobEffects {
    private RWBYMMobEffects() {
    }

    /**
     * Declared before the effect fields, because their initializers call register on it in source
     * order.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "rwbym");

    public static final RegistryObject<MobEffect> MAIDENS_RESONANCE = MOB_EFFECTS.register("maidens_resonance", MaidensResonanceEffect::new);
    public static final RegistryObject<MobEffect> AURA_OF_MALEVOLENCE = MOB_EFFECTS.register("aura_of_malevolence", AuraOfMalevolenceEffect::new);
    public static final RegistryObject<MobEffect> AURA_REGEN = MOB_EFFECTS.register("aura_regen", AuraRegenEffect::new);
    public static final RegistryObject<MobEffect> INSTANT_DAMAGE = MOB_EFFECTS.register("instant_damage", InstantDamageEffect::new);
}
