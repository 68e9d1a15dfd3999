// Stand-in for Minecraft's BakedModel (1.20.1): a model, named by its location; nothing is drawn.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record BakedModel(ResourceLocation location) {
}
