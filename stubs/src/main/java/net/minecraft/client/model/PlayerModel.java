// Stand-in for Minecraft's PlayerModel (1.20.1, SRG names): a humanoid whose arms are three pixels wide
// when slim and four when not.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
    }

    public static MeshDefinition m_170825_(CubeDeformation deformation, boolean slim) {
        // Minecraft's mesh also has sleeves, jacket and pants.
        return mesh(deformation, slim ? 3 : 4);
    }
}
