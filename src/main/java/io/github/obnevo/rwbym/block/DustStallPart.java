package io.github.obnevo.rwbym.block;

import net.minecraft.util.StringRepresentable;

/** Which block-space of the three-block-wide dust stall a given block position represents. */
public enum DustStallPart implements StringRepresentable {
    CENTER("center"),
    LEFT("left"),
    RIGHT("right");

    private final String name;

    DustStallPart(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
