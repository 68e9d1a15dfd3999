// Stand-in for Minecraft's CombatRules (1.20.1, SRG names): vanilla's armour formula.
package net.minecraft.world.damagesource;

public final class CombatRules {
    private CombatRules() {
    }

    public static float m_19272_(float damage, float armor, float toughness) {
        float f = 2.0F + toughness / 4.0F;
        float reduction = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
        return damage * (1.0F - reduction / 25.0F);
    }
}
