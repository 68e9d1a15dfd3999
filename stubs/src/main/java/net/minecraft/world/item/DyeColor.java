// Stand-in for Minecraft's DyeColor (1.20.1, SRG names): vanilla's sixteen dyes and their colours.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE(16383998), ORANGE(16351261), MAGENTA(13061821), LIGHT_BLUE(3847130), YELLOW(16701501), LIME(8439583),
    PINK(15961002), GRAY(4673362), LIGHT_GRAY(10329495), CYAN(1481884), PURPLE(8991416), BLUE(3949738),
    BROWN(8606770), GREEN(6192150), RED(11546150), BLACK(1908001);

    private final int textureColor;

    DyeColor(int textureColor) {
        this.textureColor = textureColor;
    }

    public int m_41070_() {
        return textureColor;
    }
}
