// Stand-in for Minecraft's EntityModelSet (1.20.1, SRG names): the layer definitions the client knows (the
// player's and those registered), baked into model parts on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    /**
     * Knows only the player and player armor layers; Minecraft's set holds every vanilla layer.
     */
    public EntityModelSet() {
        register(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        register(ModelLayers.f_171166_, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
        for (ModelLayerLocation armor : new ModelLayerLocation[] {ModelLayers.f_171164_, ModelLayers.f_171165_,
                ModelLayers.f_171167_, ModelLayers.f_171168_}) {
            // Inner and outer armor both grow by 0.5 here; Minecraft's outer armor grows by 1.0.
            register(armor, LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32));
        }
    }

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.m_171564_();
    }

    /**
     * Absent from Minecraft's class.
     */
    public void register(ModelLayerLocation layer, LayerDefinition definition) {
        roots.put(layer, definition);
    }
}
