// Stand-in for Minecraft's RangedCrossbowAttackGoal (1.20.1): movement and looking are not simulated, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    public RangedCrossbowAttackGoal(T mob, double speed, float radius) {
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
