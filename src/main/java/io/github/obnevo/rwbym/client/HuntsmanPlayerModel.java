package io.github.obnevo.rwbym.client;

import io.github.obnevo.rwbym.entity.HuntsmanEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Player-styled model for the Huntsman. While the entity is aggressive, its main arm
 * takes the bow-and-arrow pose; otherwise both arms stay empty.
 */
public class HuntsmanPlayerModel extends PlayerModel<HuntsmanEntity> {

    public HuntsmanPlayerModel(ModelPart root, boolean isSlim) {
        super(root, isSlim);
    }

    @Override
    public void m_6839_(HuntsmanEntity entity, float limbSwing, float limbSwingAmount, float partialTick) {
        // Both arm poses are reset every frame, so a mob that stops being aggressive drops the bow
        // pose.
        f_102816_ = HumanoidModel.ArmPose.EMPTY;
        f_102815_ = HumanoidModel.ArmPose.EMPTY;
        // While aggressive, only the main arm draws the bow. The off arm stays empty.
        if (entity.m_5912_()) {
            if (entity.m_5737_() == HumanoidArm.RIGHT) {
                f_102816_ = HumanoidModel.ArmPose.BOW_AND_ARROW;
            } else {
                f_102815_ = HumanoidModel.ArmPose.BOW_AND_ARROW;
            }
        }
        // The poses must be set before the parent call, which reads them when posing the arms.
        super.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
    }
}
