// Stand-in for Minecraft's LookControl (1.20.1, SRG names): looking is not simulated.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
    }
}
