// Stand-in for Minecraft's Style (1.20.1, SRG names).
package net.minecraft.network.chat;

/**
 * Keeps only color and bold, unlike Minecraft's Style, which also holds italic, underline, font
 * and events.
 */
public record Style(TextColor color, Boolean bold) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131148_(TextColor color) {
        return new Style(color, bold);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }
}
