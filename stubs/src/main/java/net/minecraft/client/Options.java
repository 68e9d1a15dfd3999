// Stand-in for Minecraft's Options (1.20.1, SRG names): the movement and jump keys.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping f_92085_ = key("key.forward", GLFW.GLFW_KEY_W);
    public final KeyMapping f_92086_ = key("key.left", GLFW.GLFW_KEY_A);
    public final KeyMapping f_92087_ = key("key.back", GLFW.GLFW_KEY_S);
    public final KeyMapping f_92088_ = key("key.right", GLFW.GLFW_KEY_D);
    public final KeyMapping f_92089_ = key("key.jump", GLFW.GLFW_KEY_SPACE);

    private static KeyMapping key(String name, int code) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, code, "key.categories.movement");
    }
}
