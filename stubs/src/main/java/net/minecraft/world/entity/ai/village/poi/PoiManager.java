// Stand-in for Minecraft's PoiManager (1.20.1, SRG names): the claimed points of interest of a level.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class PoiManager {
    private final Set<BlockPos> taken = new HashSet<>();

    public boolean take(BlockPos pos) {
        return taken.add(pos);
    }

    public boolean m_27154_(BlockPos pos) {
        return taken.remove(pos);
    }
}
