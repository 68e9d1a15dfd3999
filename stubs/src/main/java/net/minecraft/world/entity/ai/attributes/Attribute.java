// Stand-in for Minecraft's Attribute (1.20.1, SRG names).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double min;
    private final double max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double m_22082_() {
        return defaultValue;
    }

    public double m_6740_(double value) {
        // NaN passes through here; vanilla's ranged attribute returns the minimum.
        return Math.max(min, Math.min(max, value));
    }

    public String m_22087_() {
        return descriptionId;
    }
}
