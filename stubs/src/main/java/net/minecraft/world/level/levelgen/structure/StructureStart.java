// Stand-in for Minecraft's StructureStart (1.20.1, SRG names): a placed structure and its bounds; a start
// without bounds has no pieces and is not valid.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    private final BoundingBox box;

    public StructureStart(Structure structure, BoundingBox box) {
        this.box = box;
    }

    public boolean m_73603_() {
        return box != null;
    }

    public BoundingBox m_73601_() {
        return box;
    }
}
