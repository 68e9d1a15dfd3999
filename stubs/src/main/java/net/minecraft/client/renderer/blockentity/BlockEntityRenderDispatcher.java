// Stand-in for Minecraft's BlockEntityRenderDispatcher (1.20.1): only the type.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
