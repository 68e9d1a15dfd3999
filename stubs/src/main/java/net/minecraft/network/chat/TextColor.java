// Stand-in for Minecraft's TextColor (1.20.1, SRG names).
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb);
    }
}
