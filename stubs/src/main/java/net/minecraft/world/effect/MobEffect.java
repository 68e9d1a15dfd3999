// Stand-in for Minecraft's MobEffect (1.20.1, SRG names): only what this mod calls or overrides.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /**
     * Empty here; in the game it runs vanilla effects such as regeneration and poison.
     */
    public void m_6742_(LivingEntity living, int amplifier) {
    }

    public void m_19461_(Entity source, Entity indirectSource, LivingEntity living, int amplifier, double health) {
        m_6742_(living, amplifier);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public boolean m_8093_() {
        return false;
    }

    public MobEffectCategory m_19483_() {
        return category;
    }

    public int m_19484_() {
        return color;
    }
}
