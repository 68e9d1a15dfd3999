// Stand-in for Minecraft's MobEffects (1.20.1, SRG names): the vanilla effects this mod names; they are kept
// and ticked but have no effect of their own.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    public static final MobEffect f_19604_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    public static final MobEffect f_19615_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);
    public static final MobEffect f_19617_ = new MobEffect(MobEffectCategory.NEUTRAL, 0);

    private MobEffects() {
    }
}
