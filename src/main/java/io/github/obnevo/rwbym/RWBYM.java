/*
 * Builds the mod when the loader constructs the @Mod("rwbym") class. The constructor fetches the
 * mod event bus from FMLJavaModLoadingContext once and passes it to fourteen register holders,
 * from blocks and fluids through to villager point-of-interest types and professions. It then sets
 * up the packet channel through RWBYMNetwork.register() and registers RWBYMClientConfig.SPEC as a
 * CLIENT config with ModLoadingContext. The class keeps no instance state; its only field is the
 * shared logger.
 */
package io.github.obnevo.rwbym;

import io.github.obnevo.rwbym.config.RWBYMClientConfig;
import io.github.obnevo.rwbym.fluid.GrimmFluid;
import io.github.obnevo.rwbym.network.RWBYMNetwork;
import io.github.obnevo.rwbym.registry.RWBYMBlockEntities;
import io.github.obnevo.rwbym.registry.RWBYMBlocks;
import io.github.obnevo.rwbym.registry.RWBYMEnchantments;
import io.github.obnevo.rwbym.registry.RWBYMEntityTypes;
import io.github.obnevo.rwbym.registry.RWBYMItems;
import io.github.obnevo.rwbym.registry.RWBYMLootConditions;
import io.github.obnevo.rwbym.registry.RWBYMMenuTypes;
import io.github.obnevo.rwbym.registry.RWBYMMobEffects;
import io.github.obnevo.rwbym.registry.RWBYMParticleTypes;
import io.github.obnevo.rwbym.registry.RWBYMRecipeSerializers;
import io.github.obnevo.rwbym.registry.RWBYMSounds;
import io.github.obnevo.rwbym.registry.RWBYMVillagerProfessions;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: attaches every register of the mod to the mod event bus and sets
 * up the packet channel.
 */
@Mod("rwbym")
public class RWBYM {

    /**
     * Static and public so any class of the mod can log under the "rwbym" name without holding an
     * RWBYM instance.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("rwbym");

    public RWBYM() {
        // Fetched once and reused by every register call below, so all fourteen registers attach
        // to the same mod bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        RWBYMBlocks.BLOCKS.register(modBus);
        GrimmFluid.FLUIDS.register(modBus);
        RWBYMItems.ITEMS.register(modBus);
        RWBYMBlockEntities.BLOCK_ENTITY_TYPES.register(modBus);
        RWBYMLootConditions.LOOT_CONDITIONS.register(modBus);
        RWBYMParticleTypes.PARTICLE_TYPES.register(modBus);
        RWBYMSounds.SOUND_EVENTS.register(modBus);
        RWBYMMobEffects.MOB_EFFECTS.register(modBus);
        RWBYMEntityTypes.ENTITY_TYPES.register(modBus);
        RWBYMMenuTypes.MENU_TYPES.register(modBus);
        RWBYMRecipeSerializers.RECIPE_SERIALIZERS.register(modBus);
        RWBYMEnchantments.ENCHANTMENTS.register(modBus);
        RWBYMVillagerProfessions.POI_TYPES.register(modBus);
        RWBYMVillagerProfessions.PROFESSIONS.register(modBus);
        RWBYMNetwork.register();
        // Only a CLIENT-type config is registered here; its entries come from
        // RWBYMClientConfig.SPEC.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, RWBYMClientConfig.SPEC);
    }
}
