// Stand-in for Minecraft's PoiType (1.20.1, SRG names): the block states that are this point of interest.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

public record PoiType(Set<BlockState> f_27325_, int f_27326_, int f_27327_) {
    public boolean m_148692_(BlockState state) {
        return f_27325_.contains(state);
    }
}
