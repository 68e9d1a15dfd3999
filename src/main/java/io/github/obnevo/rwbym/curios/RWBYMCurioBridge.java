/*
 * Creates the Curios mutation items as RWBYMCurioMutationItem and binds renderers to the simple
 * items whose limb slot is Ears or Tail. registerRenderers builds one HEAD renderer and one BODY
 * renderer up front, and each matching item's supplier returns that same shared instance.
 */
package io.github.obnevo.rwbym.curios;

import io.github.obnevo.rwbym.registry.RWBYMItems;

import net.minecraft.world.item.Item;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * Creates the Curios mutation items and registers their renderers.
 */
public final class RWBYMCurioBridge {

    private RWBYMCurioBridge() {
    }

    public static Item createMutationItem(Item.Properties properties) {
        return new RWBYMCurioMutationItem(properties);
    }

    public static void registerRenderers() {
        RWBYMCurioMutationRenderer earsRenderer = new RWBYMCurioMutationRenderer(
                RWBYMCurioMutationRenderer.Attachment.HEAD);
        RWBYMCurioMutationRenderer tailRenderer = new RWBYMCurioMutationRenderer(
                RWBYMCurioMutationRenderer.Attachment.BODY);

        // Any other slot name, null included, matches neither branch, so that item gets no
        // renderer; item.get() needs the item to be registered already.
        RWBYMItems.SIMPLE_ITEMS.forEach((name, item) -> {
            String slot = RWBYMItems.limbSlotFor(name);
            if ("Ears".equals(slot)) {
                CuriosRendererRegistry.register(item.get(), () -> earsRenderer);
            } else if ("Tail".equals(slot)) {
                CuriosRendererRegistry.register(item.get(), () -> tailRenderer);
            }
        });
    }

}
