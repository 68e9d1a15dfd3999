// Stand-in for Minecraft's RangedBowAttackGoal (1.20.1): movement and looking are not simulated, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedBowAttackGoal<T extends Monster & RangedAttackMob> extends Goal {
    public RangedBowAttackGoal(T mob, double speed, int interval, float radius) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
