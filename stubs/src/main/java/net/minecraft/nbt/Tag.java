// Stand-in for Minecraft 1.20.1's Tag: only the members this mod calls, plus the binary NBT form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    void write(DataOutput out) throws IOException;

    Tag copy();

    default String getAsString() {
        return toString();
    }

    /** Reads the payload of a tag of the given type id (1..12 of the NBT format). */
    static Tag read(byte id, DataInput in) throws IOException {
        // Charges nothing to an NbtAccounter, so array lengths and nesting come straight from the
        // stream; the game's readers fail past the accounter's limit.
        switch (id) {
            case 1: return new NumericTag(id, in.readByte());
            case 2: return new NumericTag(id, in.readShort());
            case 3: return new NumericTag(id, in.readInt());
            case 4: return new NumericTag(id, in.readLong());
            case 5: return new NumericTag(id, in.readFloat());
            case 6: return new NumericTag(id, in.readDouble());
            case 7: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new NumericTag(id, b); }
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: return ListTag.read(in);
            case 10: return CompoundTag.read(in);
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new NumericTag(id, a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new NumericTag(id, a); }
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }

    /** Numbers and number arrays of the NBT format (ByteTag, IntTag, ... in the game). */
    final class NumericTag implements Tag {
        final byte id;
        final Object value;

        NumericTag(byte id, Object value) {
            this.id = id;
            this.value = value;
        }

        public byte getId() { return id; }

        public Tag copy() {
            if (value instanceof byte[] b) return new NumericTag(id, b.clone());
            if (value instanceof int[] a) return new NumericTag(id, a.clone());
            if (value instanceof long[] a) return new NumericTag(id, a.clone());
            return this;
        }

        Number number() {
            return value instanceof Number n ? n : 0;
        }

        public void write(DataOutput out) throws IOException {
            switch (id) {
                case 1 -> out.writeByte(number().byteValue());
                case 2 -> out.writeShort(number().shortValue());
                case 3 -> out.writeInt(number().intValue());
                case 4 -> out.writeLong(number().longValue());
                case 5 -> out.writeFloat(number().floatValue());
                case 6 -> out.writeDouble(number().doubleValue());
                case 7 -> { byte[] b = (byte[]) value; out.writeInt(b.length); out.write(b); }
                case 11 -> { int[] a = (int[]) value; out.writeInt(a.length); for (int v : a) out.writeInt(v); }
                case 12 -> { long[] a = (long[]) value; out.writeInt(a.length); for (long v : a) out.writeLong(v); }
                default -> throw new IOException("Not a numeric tag " + id);
            }
        }

        /**
         * Gives plain values such as 1 or [1, 2], not the game's SNBT forms such as 1b, 2.5f or
         * [I;1,2].
         */
        public String toString() {
            if (value instanceof byte[] b) return java.util.Arrays.toString(b);
            if (value instanceof int[] a) return java.util.Arrays.toString(a);
            if (value instanceof long[] a) return java.util.Arrays.toString(a);
            return String.valueOf(value);
        }
    }
}
