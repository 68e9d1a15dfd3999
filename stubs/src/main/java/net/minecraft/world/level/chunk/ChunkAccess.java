// Stand-in for Minecraft's ChunkAccess (1.20.1, SRG names): a chunk's position and its structure starts.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess {
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();

    protected ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    /**
     * Gives the live map, which callers can change; the game returns an unmodifiable view.
     */
    public Map<Structure, StructureStart> m_6633_() {
        return starts;
    }

    public void m_213792_(Structure structure, StructureStart start) {
        starts.put(structure, start);
    }

    public abstract LevelAccessor getWorldForge();
}
