// Stand-in for Minecraft's ModelManager (1.20.1, Forge's getModel): hands out a model by location.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    public BakedModel getModel(ResourceLocation location) {
        return new BakedModel(location);
    }
}
