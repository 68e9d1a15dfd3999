// Stand-in for Mojang's VertexConsumer (1.20.1, SRG names).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
