// Stand-in for Minecraft's LayerDefinition (1.20.1, SRG names): a mesh with its texture size, baked into
// model parts.
package net.minecraft.client.model.geom.builders;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

public class LayerDefinition {
    private final MeshDefinition mesh;
    private final int texWidth;
    private final int texHeight;

    private LayerDefinition(MeshDefinition mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public static LayerDefinition m_171565_(MeshDefinition mesh, int texWidth, int texHeight) {
        return new LayerDefinition(mesh, texWidth, texHeight);
    }

    public ModelPart m_171564_() {
        Map<String, ModelPart> children = new LinkedHashMap<>();
        mesh.parts.forEach((name, p) -> {
            // Every cube takes texture offset 0,0 and each part hangs straight off the root,
            // unlike Minecraft, which uses each part's own offsets and nesting.
            ModelPart.Cube cube = new ModelPart.Cube(0, 0, p[3], p[4], p[5], p[6], p[7], p[8], 0, 0, 0, false,
                    texWidth, texHeight, EnumSet.allOf(Direction.class));
            ModelPart part = new ModelPart(List.of(cube), Map.of());
            part.f_104200_ = p[0];
            part.f_104201_ = p[1];
            part.f_104202_ = p[2];
            children.put(name, part);
        });
        return new ModelPart(List.of(), children);
    }
}
