// Stand-in for Minecraft's SoundEvents (1.20.1, SRG names): the vanilla sounds this mod names, each under
// an id made from its field name.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Each id is the field's own name in the minecraft namespace, e.g. minecraft:f_11668_, not the
     * sound's id as in Minecraft, so these ids match only one another.
     */
    public static final SoundEvent f_11668_ = SoundEvent.m_262824_(new ResourceLocation("f_11668_"));
    public static final SoundEvent f_11677_ = SoundEvent.m_262824_(new ResourceLocation("f_11677_"));
    public static final SoundEvent f_11713_ = SoundEvent.m_262824_(new ResourceLocation("f_11713_"));
    public static final SoundEvent f_11841_ = SoundEvent.m_262824_(new ResourceLocation("f_11841_"));
    public static final SoundEvent f_11881_ = SoundEvent.m_262824_(new ResourceLocation("f_11881_"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("f_11913_"));
    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("f_11937_"));
    public static final SoundEvent f_12008_ = SoundEvent.m_262824_(new ResourceLocation("f_12008_"));
    public static final SoundEvent f_12010_ = SoundEvent.m_262824_(new ResourceLocation("f_12010_"));
    public static final SoundEvent f_12057_ = SoundEvent.m_262824_(new ResourceLocation("f_12057_"));
    public static final SoundEvent f_12059_ = SoundEvent.m_262824_(new ResourceLocation("f_12059_"));
    public static final SoundEvent f_12088_ = SoundEvent.m_262824_(new ResourceLocation("f_12088_"));
    public static final SoundEvent f_12229_ = SoundEvent.m_262824_(new ResourceLocation("f_12229_"));
    public static final SoundEvent f_12282_ = SoundEvent.m_262824_(new ResourceLocation("f_12282_"));
    public static final SoundEvent f_12283_ = SoundEvent.m_262824_(new ResourceLocation("f_12283_"));
    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("f_12317_"));
    public static final SoundEvent f_12318_ = SoundEvent.m_262824_(new ResourceLocation("f_12318_"));
    public static final SoundEvent f_12322_ = SoundEvent.m_262824_(new ResourceLocation("f_12322_"));
    public static final SoundEvent f_12323_ = SoundEvent.m_262824_(new ResourceLocation("f_12323_"));
    /**
     * This holder is built directly with null as its first argument, whereas Minecraft's comes
     * from the sound event registry.
     */
    public static final Holder.Reference<SoundEvent> f_12355_ = new Holder.Reference<>(null, SoundEvent.m_262824_(new ResourceLocation("f_12355_")));
    public static final SoundEvent f_12409_ = SoundEvent.m_262824_(new ResourceLocation("f_12409_"));
    public static final SoundEvent f_12439_ = SoundEvent.m_262824_(new ResourceLocation("f_12439_"));
    public static final SoundEvent f_12473_ = SoundEvent.m_262824_(new ResourceLocation("f_12473_"));
    public static final SoundEvent f_12503_ = SoundEvent.m_262824_(new ResourceLocation("f_12503_"));
    public static final SoundEvent f_12505_ = SoundEvent.m_262824_(new ResourceLocation("f_12505_"));
    public static final SoundEvent f_12506_ = SoundEvent.m_262824_(new ResourceLocation("f_12506_"));
    public static final SoundEvent f_12507_ = SoundEvent.m_262824_(new ResourceLocation("f_12507_"));
    public static final SoundEvent f_12510_ = SoundEvent.m_262824_(new ResourceLocation("f_12510_"));
    public static final SoundEvent f_12559_ = SoundEvent.m_262824_(new ResourceLocation("f_12559_"));
    public static final SoundEvent f_12572_ = SoundEvent.m_262824_(new ResourceLocation("f_12572_"));
    public static final SoundEvent f_12612_ = SoundEvent.m_262824_(new ResourceLocation("f_12612_"));
    public static final SoundEvent f_12613_ = SoundEvent.m_262824_(new ResourceLocation("f_12613_"));
    public static final SoundEvent f_12618_ = SoundEvent.m_262824_(new ResourceLocation("f_12618_"));
    public static final SoundEvent f_215762_ = SoundEvent.m_262824_(new ResourceLocation("f_215762_"));

    private SoundEvents() {
    }
}
