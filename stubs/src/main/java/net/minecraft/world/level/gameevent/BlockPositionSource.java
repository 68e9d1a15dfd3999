// Stand-in for Minecraft's BlockPositionSource (1.20.1).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.BlockPos;

public record BlockPositionSource(BlockPos pos) implements PositionSource {
}
