// Stand-in for Minecraft's Util (1.20.1, SRG names): only what this mod calls.
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
