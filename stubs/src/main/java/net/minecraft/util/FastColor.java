// Stand-in for Minecraft's FastColor (1.20.1, SRG names): packing colour channels.
package net.minecraft.util;

public final class FastColor {
    private FastColor() {
    }

    public static final class ARGB32 {
        private ARGB32() {
        }

        public static int m_13655_(int color) {
            return color >>> 24;
        }

        public static int m_13660_(int a, int r, int g, int b) {
            return a << 24 | r << 16 | g << 8 | b;
        }
    }

    public static final class ABGR32 {
        private ABGR32() {
        }

        public static int m_266503_(int color) {
            return color >>> 24;
        }

        public static int m_266313_(int color) {
            return color & 0xFF;
        }

        public static int m_266446_(int color) {
            return color >> 8 & 0xFF;
        }

        public static int m_266247_(int color) {
            return color >> 16 & 0xFF;
        }
    }
}
