// Stand-in for Forge's ForgeGui: only the type handed to overlays.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
