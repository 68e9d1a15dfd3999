// Stand-in for Minecraft's OverlayTexture (1.20.1, SRG names): the packed "no overlay" coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16;
}
