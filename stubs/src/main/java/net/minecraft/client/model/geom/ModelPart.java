// Stand-in for Minecraft's ModelPart (1.20.1, SRG names): cubes and child parts around a pivot (in pixels)
// with angles in radians; rendering hands each cube's faces to the vertex consumer.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.core.Direction;

import org.joml.Matrix4f;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        if (!f_104207_) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        for (Cube cube : cubes) cube.m_171332_(poseStack.m_85850_(), consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
        for (ModelPart child : children.values()) child.m_104301_(poseStack, consumer, light, overlay);
        poseStack.m_85849_();
    }

    public static class Cube {
        private final float minX;
        private final float minY;
        private final float minZ;
        private final float maxX;
        private final float maxY;
        private final float maxZ;
        private final Set<Direction> faces;

        /**
         * Ignores the texture offsets, mirror flag and texture size; Minecraft's builds textured
         * polygons from them.
         */
        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float growX,
                float growY, float growZ, boolean mirror, float texWidth, float texHeight, Set<Direction> faces) {
            this.minX = x - growX;
            this.minY = y - growY;
            this.minZ = z - growZ;
            this.maxX = x + width + growX;
            this.maxY = y + height + growY;
            this.maxZ = z + depth + growZ;
            this.faces = faces;
        }

        /**
         * Writes only position, light, overlay and the face's normal, untransformed, and ignores
         * the colour arguments; Minecraft's also writes colour and texture coordinates and turns
         * the normal by the pose's normal matrix.
         */
        public void m_171332_(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float red,
                float green, float blue, float alpha) {
            Matrix4f matrix = pose.m_252922_();
            for (Direction face : faces) {
                int axis = face.m_122434_().ordinal();
                boolean positive = face.m_122429_() + face.m_122430_() + face.m_122431_() > 0;
                for (int corner = 0; corner < 4; corner++) {
                    float[] p = {minX, minY, minZ};
                    float[] max = {maxX, maxY, maxZ};
                    if (positive) p[axis] = max[axis];
                    int a = (axis + 1) % 3;
                    int b = (axis + 2) % 3;
                    if (corner == 1 || corner == 2) p[a] = max[a];
                    if (corner >= 2) p[b] = max[b];
                    consumer.m_252986_(matrix, p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F)
                            .m_85969_(light).m_86008_(overlay).m_5601_(face.m_122429_(), face.m_122430_(), face.m_122431_())
                            .m_5752_();
                }
            }
        }
    }
}
