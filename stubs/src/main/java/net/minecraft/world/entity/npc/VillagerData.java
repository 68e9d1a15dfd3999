// Stand-in for Minecraft's VillagerData (1.20.1, SRG names): only the profession.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession m_35571_() {
        return profession;
    }

    public VillagerData m_35565_(VillagerProfession profession) {
        return new VillagerData(profession);
    }
}
