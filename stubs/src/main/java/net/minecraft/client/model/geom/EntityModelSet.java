// Stand-in for Minecraft's EntityModelSet (1.20.1): only the type.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
