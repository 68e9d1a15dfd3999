// Stand-in for Minecraft's numeric and array tags: one tag that keeps a value with its NBT type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

final class ValueTag implements Tag {
    final byte type;
    final Object value;

    ValueTag(byte type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    @Override
    public Tag m_6426_() {
        return switch (type) {
            case 7 -> new ValueTag(type, ((byte[]) value).clone());
            case 11 -> new ValueTag(type, ((int[]) value).clone());
            case 12 -> new ValueTag(type, ((long[]) value).clone());
            default -> this;
        };
    }

    @Override
    public String m_7916_() {
        // Numbers print plainly and arrays print as Arrays.toString, e.g. [1, 2], whereas vanilla
        // SNBT adds suffixes and a type prefix, e.g. 3L or [I;1,2].
        return switch (type) {
            case 7 -> Arrays.toString((byte[]) value);
            case 11 -> Arrays.toString((int[]) value);
            case 12 -> Arrays.toString((long[]) value);
            default -> String.valueOf(value);
        };
    }

    Number number() {
        return value instanceof Number n ? n : 0;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte((Byte) value);
            case 2 -> out.writeShort((Short) value);
            case 3 -> out.writeInt((Integer) value);
            case 4 -> out.writeLong((Long) value);
            case 5 -> out.writeFloat((Float) value);
            case 6 -> out.writeDouble((Double) value);
            case 7 -> {
                byte[] a = (byte[]) value;
                out.writeInt(a.length);
                out.write(a);
            }
            case 11 -> {
                int[] a = (int[]) value;
                out.writeInt(a.length);
                for (int v : a) out.writeInt(v);
            }
            case 12 -> {
                long[] a = (long[]) value;
                out.writeInt(a.length);
                for (long v : a) out.writeLong(v);
            }
            default -> throw new IOException("Unknown tag type " + type);
        }
    }

    /**
     * No NbtAccounter byte limit applies to array lengths here, unlike vanilla.
     */
    static ValueTag read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> new ValueTag(type, in.readByte());
            case 2 -> new ValueTag(type, in.readShort());
            case 3 -> new ValueTag(type, in.readInt());
            case 4 -> new ValueTag(type, in.readLong());
            case 5 -> new ValueTag(type, in.readFloat());
            case 6 -> new ValueTag(type, in.readDouble());
            case 7 -> {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                yield new ValueTag(type, a);
            }
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new ValueTag(type, a);
            }
            case 12 -> {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                yield new ValueTag(type, a);
            }
            default -> throw new IOException("Unknown tag type " + type);
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag v && v.type == type && Objects.deepEquals(v.value, value);
    }

    @Override
    public int hashCode() {
        return type;
    }
}
