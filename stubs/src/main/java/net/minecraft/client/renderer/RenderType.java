// Stand-in for Minecraft's RenderType (1.20.1, SRG names): a named render state; nothing is drawn.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110463_() {
        return SOLID;
    }

    /**
     * Each call makes a new, unequal instance, unlike Minecraft, which caches one per texture.
     */
    public static RenderType m_110497_(net.minecraft.resources.ResourceLocation texture) {
        return new RenderType("entity_translucent " + texture);
    }

    @Override
    public String toString() {
        return name;
    }

    public static RenderType m_110458_(net.minecraft.resources.ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull " + texture);
    }
}
