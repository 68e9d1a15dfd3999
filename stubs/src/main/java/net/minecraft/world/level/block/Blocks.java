// Stand-in for Minecraft's Blocks (1.20.1, SRG names): the vanilla blocks this mod names.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block();

    private Blocks() {
    }
}
