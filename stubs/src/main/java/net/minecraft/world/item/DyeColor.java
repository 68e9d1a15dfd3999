// Stand-in for Minecraft's DyeColor (1.20.1, SRG names): vanilla's sixteen dyes, by id, with their names and firework colours.
package net.minecraft.world.item;

import java.util.Locale;

public enum DyeColor {
    WHITE(15790320), ORANGE(15435844), MAGENTA(12801229), LIGHT_BLUE(6719955), YELLOW(14602026), LIME(4312372),
    PINK(14188952), GRAY(4408131), LIGHT_GRAY(11250603), CYAN(2651799), PURPLE(8073150), BLUE(2437522),
    BROWN(5320730), GREEN(3887386), RED(11743532), BLACK(1973019);

    private final int fireworkColor;

    DyeColor(int fireworkColor) {
        this.fireworkColor = fireworkColor;
    }

    public static DyeColor m_41053_(int id) {
        return id >= 0 && id < values().length ? values()[id] : WHITE;
    }

    public String m_41065_() {
        return name().toLowerCase(Locale.ROOT);
    }

    public int m_41070_() {
        return fireworkColor;
    }
}
