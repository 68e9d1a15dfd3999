package io.github.obnevo.rwbym.client.model.legacy;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

/**
 * One legacy model part: boxes in pixels around a rotation point, turned by angles in radians in the
 * legacy order (Z, then Y, then X), in the legacy y-down model space.
 */
public class ModelRenderer {
    private final ModelBase<?> base;
    private final int textureOffsetX;
    private final int textureOffsetY;
    private final List<ModelPart.Cube> boxes = new ArrayList<>();
    private float textureWidth;
    private float textureHeight;
    public boolean mirror;
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;

    public ModelRenderer(ModelBase<?> base, int textureOffsetX, int textureOffsetY) {
        this.base = base;
        this.textureOffsetX = textureOffsetX;
        this.textureOffsetY = textureOffsetY;
        this.textureWidth = base.textureWidth;
        this.textureHeight = base.textureHeight;
    }

    /**
     * The box takes the mirror flag and texture size as they are now, and later changes leave
     * boxes already added unchanged.
     */
    public ModelRenderer addBox(float x, float y, float z, int width, int height, int depth) {
        boxes.add(new ModelPart.Cube(textureOffsetX, textureOffsetY, x, y, z, width, height, depth, 0.0F, 0.0F, 0.0F,
                mirror, textureWidth, textureHeight, EnumSet.allOf(Direction.class)));
        return this;
    }

    public void setRotationPoint(float x, float y, float z) {
        rotationPointX = x;
        rotationPointY = y;
        rotationPointZ = z;
    }

    /**
     * Only boxes added after this call use the new size.
     */
    public ModelRenderer setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
        return this;
    }

    /** Draws the boxes with one pixel as {@code scale} blocks; nothing is drawn without a render target. */
    public void render(float scale) {
        PoseStack poseStack = base.poseStack;
        if (poseStack == null) return;
        // The push and pop keep one part's transform from reaching another.
        poseStack.m_85836_();
        // At scale 0.0625, a rotation point 16 pixels down moves the part by one block.
        poseStack.m_252880_(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
        // Rotations apply Z, then Y, then X. Reordering them changes the pose whenever more than
        // one angle is set.
        poseStack.m_252781_(Axis.f_252403_.m_252961_(rotateAngleZ));
        poseStack.m_252781_(Axis.f_252436_.m_252961_(rotateAngleY));
        poseStack.m_252781_(Axis.f_252529_.m_252961_(rotateAngleX));
        // The cubes are laid out in sixteenths of a block.
        poseStack.m_85841_(scale * 16.0F, scale * 16.0F, scale * 16.0F);
        for (ModelPart.Cube box : boxes) {
            box.m_171332_(poseStack.m_85850_(), base.consumer, base.packedLight, base.packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        poseStack.m_85849_();
    }
}
