package io.github.obnevo.rwbym.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Has no tick behaviour; other code checks for its presence.
 */
public class MaidensResonanceEffect extends MobEffect {
    public MaidensResonanceEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE8C468);
    }
}
