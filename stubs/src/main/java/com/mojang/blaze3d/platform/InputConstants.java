// Stand-in for Mojang's InputConstants (1.20.1, SRG names): keys by input type and code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public record Key(Type type, int value) {
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key m_84895_(int code) {
            return new Key(this, code);
        }
    }
}
