// Stand-in for Minecraft's HumanoidModel (1.20.1, SRG names): head, body, arms and legs with the arms'
// poses; it draws its parts unanimated.
package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.m_171324_("head");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    /**
     * Ignores yOffset, which Minecraft's adds to every pivot height, and builds no hat part, which
     * Minecraft's has.
     */
    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
        return mesh(deformation, 4);
    }

    static MeshDefinition mesh(CubeDeformation deformation, int armWidth) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.part("head", 0, 0, 0, -4, -8, -4, 8, 8, 8, deformation);
        mesh.part("body", 0, 0, 0, -4, 0, -2, 8, 12, 4, deformation);
        mesh.part("right_arm", -5, 2, 0, 1 - armWidth, -2, -2, armWidth, 12, 4, deformation);
        mesh.part("left_arm", 5, 2, 0, -1, -2, -2, armWidth, 12, 4, deformation);
        mesh.part("right_leg", -2, 12, 0, -2, 0, -2, 4, 12, 4, deformation);
        mesh.part("left_leg", 2, 12, 0, -2, 0, -2, 4, 12, 4, deformation);
        return mesh;
    }

    public void m_8009_(boolean visible) {
        for (ModelPart part : parts()) part.f_104207_ = visible;
    }

    /**
     * Leaves every angle as it is; Minecraft's sets head, limb and arm-pose rotations from its
     * arguments.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green,
            float blue, float alpha) {
        // Ignores the colour arguments; Minecraft's passes them on.
        for (ModelPart part : parts()) part.m_104301_(poseStack, consumer, light, overlay);
    }

    private List<ModelPart> parts() {
        return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    /**
     * Only two of Minecraft's arm poses.
     */
    public enum ArmPose {
        EMPTY, BOW_AND_ARROW
    }
}
