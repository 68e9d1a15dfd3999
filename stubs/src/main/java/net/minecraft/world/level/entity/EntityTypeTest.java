// Stand-in for Minecraft's EntityTypeTest (1.20.1, SRG names).
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    T m_141992_(B entity);

    Class<? extends B> m_142225_();
}
