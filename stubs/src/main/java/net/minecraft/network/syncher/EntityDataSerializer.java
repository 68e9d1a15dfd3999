// Stand-in for Minecraft's EntityDataSerializer (1.20.1, SRG names): copies a value for the client's side.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T m_7020_(T value) {
        return value;
    }
}
