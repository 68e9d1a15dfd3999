// Stand-in for Forge's GuiOverlayManager: the registered overlays by id.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class GuiOverlayManager {
    private static final Map<ResourceLocation, NamedGuiOverlay> OVERLAYS = new LinkedHashMap<>();

    private GuiOverlayManager() {
    }

    public static void add(ResourceLocation id, IGuiOverlay overlay) {
        // Repeated ids overwrite here; Forge rejects duplicate overlay ids.
        OVERLAYS.put(id, new NamedGuiOverlay(id, overlay));
    }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        return OVERLAYS.get(id);
    }
}
