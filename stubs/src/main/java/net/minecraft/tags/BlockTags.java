// Stand-in for Minecraft's BlockTags (1.20.1, SRG names): the vanilla block tags this mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Holds ten vanilla block tags; the game's class declares many more.
 */
public final class BlockTags {
    public static final TagKey<Block> f_144274_ = create("dirt");
    public static final TagKey<Block> f_13061_ = create("base_stone_overworld");
    public static final TagKey<Block> f_13029_ = create("sand");
    public static final TagKey<Block> f_13106_ = create("logs");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13047_ = create("ice");
    public static final TagKey<Block> f_144279_ = create("snow");
    public static final TagKey<Block> f_13041_ = create("flowers");
    public static final TagKey<Block> f_13104_ = create("saplings");
    public static final TagKey<Block> f_144275_ = create("terracotta");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
    }
}
