// Stand-in for Minecraft's Component (1.20.1, SRG names): only what this mod calls. Translatable text
// shows as its key, followed by its arguments.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        StringBuilder sb = new StringBuilder(key);
        for (Object arg : args) sb.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        return new MutableComponent(sb.toString());
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    String getString();
}
