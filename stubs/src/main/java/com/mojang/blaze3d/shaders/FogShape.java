// Stand-in for Mojang's FogShape (1.20.1).
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE, CYLINDER
}
