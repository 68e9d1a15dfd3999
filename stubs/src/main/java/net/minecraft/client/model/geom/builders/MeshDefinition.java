// Stand-in for Minecraft's MeshDefinition (1.20.1): the named parts of a model, each one box around its
// pivot, in pixels.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeshDefinition {
    final Map<String, float[]> parts = new LinkedHashMap<>();

    public void part(String name, float pivotX, float pivotY, float pivotZ, float x, float y, float z, float width,
            float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow;
        parts.put(name, new float[] {pivotX, pivotY, pivotZ, x - g, y - g, z - g, width + 2 * g, height + 2 * g, depth + 2 * g});
    }
}
