// Stand-in for Minecraft's NBT Tag (1.20.1, SRG names): only what this mod calls, plus the byte form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte f_178194_ = 0;

    byte m_7060_();

    Tag m_6426_();

    String m_7916_();

    void write(DataOutput out) throws IOException;

    static Tag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 8 -> StringTag.m_129297_(in.readUTF());
            case 9 -> ListTag.readBody(in);
            case 10 -> CompoundTag.readBody(in);
            default -> ValueTag.read(type, in);
        };
    }
}
