// Stand-in for Minecraft's RandomStrollGoal (1.20.1, SRG names): movement is not simulated, so it never runs.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this.f_25725_ = mob;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
