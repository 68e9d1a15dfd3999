// Stand-in for Minecraft's MutableComponent (1.20.1, SRG names): text with its formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /**
     * Formats go into a separate list and leave the style unchanged, whereas vanilla applies them
     * to the Style that m_7383_ returns.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    public MutableComponent m_7220_(Component other) {
        text.append(other.getString());
        return this;
    }

    public MutableComponent m_130946_(String other) {
        text.append(other);
        return this;
    }

    private Style style = Style.f_131099_;

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public Style m_7383_() {
        return style;
    }

    public List<ChatFormatting> formats() {
        return formats;
    }

    @Override
    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
