package io.github.obnevo.rwbym.registry;

import net.minecraft.world.entity.LivingEntity;

/** Combat effects shared by the mod's weapons. */
public final class RWBYMCombatEvents {
    private RWBYMCombatEvents() {
    }

    /** Ice dust chills its victim: it freezes for the given ticks, as powder snow freezes. */
    public static void applyIceDustChill(LivingEntity victim, int durationTicks) {
        // Keeps the larger of the current value and durationTicks, so a shorter chill never lowers
        // a longer one.
        victim.m_146917_(Math.max(victim.m_146888_(), durationTicks));
    }
}
