// Stand-in for Minecraft's ServerLevelAccessor (1.20.1, SRG names).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();
}
