// Stand-in for Minecraft's LivingEntity (1.20.1, SRG names): only what this mod calls or overrides.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }
}
