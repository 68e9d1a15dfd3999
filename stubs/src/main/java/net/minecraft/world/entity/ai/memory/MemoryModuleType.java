// Stand-in for Minecraft's MemoryModuleType (1.20.1, SRG names): the memories this mod reads.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> f_26360_ = new MemoryModuleType<>();
    public static final MemoryModuleType<GlobalPos> f_26361_ = new MemoryModuleType<>();
}
