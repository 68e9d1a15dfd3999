// Stand-in for Minecraft's AgeableMob (1.20.1, SRG names).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    private int age;

    public boolean m_6162_() {
        return age < 0;
    }

    /**
     * Only stores it; the game also syncs the baby flag.
     */
    public void m_146762_(int age) {
        this.age = age;
    }

    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent);
}
