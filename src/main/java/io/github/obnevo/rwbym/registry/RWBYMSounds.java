/*
 * Declares eleven sound events through sound, which registers each name in SOUND_EVENTS and builds
 * the event's ResourceLocation from that same name, so the registry name and the sound id always
 * agree.
 */
package io.github.obnevo.rwbym.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's sound events; SOUND_EVENTS must be added to the mod event bus. */
public final class RWBYMSounds {
    private RWBYMSounds() {
    }

    /**
     * Must stay above the fields below, which call sound and so register on it while the class
     * initializes in source order.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "rwbym");

    public static final RegistryObject<SoundEvent> CRESCENT_ROSE_SHOOT = sound("crescent_rose_shoot");
    public static final RegistryObject<SoundEvent> GAMBOL_SHROUD_SHOOT = sound("gambol_shroud_shoot");
    public static final RegistryObject<SoundEvent> EMBER_CELICA_SHOOT = sound("ember_celica_shoot");
    public static final RegistryObject<SoundEvent> MYRTENASTER_SHOOT = sound("myrtenaster_shoot");
    public static final RegistryObject<SoundEvent> STORMFLOWER_SHOOT = sound("stormflower_shoot");
    public static final RegistryObject<SoundEvent> MAGNHILD_SHOOT = sound("magnhild_shoot");
    public static final RegistryObject<SoundEvent> PORT_SHOOT = sound("port_shoot");
    public static final RegistryObject<SoundEvent> JUNIOR_SHOOT = sound("junior_shoot");
    public static final RegistryObject<SoundEvent> TORCHWICK_SHOOT = sound("torchwick_shoot");
    public static final RegistryObject<SoundEvent> RIFLE_SHOOT = sound("rifle_shoot");
    public static final RegistryObject<SoundEvent> GLOCK_DRY = sound("glock_dry");

    private static RegistryObject<SoundEvent> sound(String name) {
        // For example, sound("rifle_shoot") registers rifle_shoot, and when the supplier runs it
        // passes rwbym:rifle_shoot to m_262824_; the lambda captures name, so each event gets its
        // own id.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("rwbym", name)));
    }
}
