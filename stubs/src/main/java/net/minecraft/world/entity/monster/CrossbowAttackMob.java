// Stand-in for Minecraft's CrossbowAttackMob (1.20.1, SRG names): crossbow shots are not simulated.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;

public interface CrossbowAttackMob extends RangedAttackMob {
    void m_6136_(boolean charging);

    void m_5811_(LivingEntity target, ItemStack crossbow, Projectile projectile, float angle);

    void m_5847_();

    /**
     * Vanilla fires the crossbow; empty here.
     */
    default void m_32336_(LivingEntity shooter, float velocity) {
    }

    default void m_32322_(LivingEntity shooter, LivingEntity target, Projectile projectile, float angle, float velocity) {
    }
}
