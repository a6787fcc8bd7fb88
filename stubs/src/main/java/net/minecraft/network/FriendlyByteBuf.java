// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: a growing byte buffer with the reads and writes this mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    /** Turns what was written into what is read next, as the bytes cross the wire. */
    public FriendlyByteBuf flip() {
        in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return this;
    }

    private interface Read<T> {
        T read() throws IOException;
    }

    private interface Write {
        void write() throws IOException;
    }

    private <T> T read(Read<T> r) {
        try {
            return r.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private FriendlyByteBuf write(Write w) {
        try {
            w.write();
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int v) { return write(() -> out.writeInt(v)); }
    public FriendlyByteBuf writeDouble(double v) { return write(() -> out.writeDouble(v)); }
    public FriendlyByteBuf writeBoolean(boolean v) { return write(() -> out.writeBoolean(v)); }
    public int readInt() { return read(in::readInt); }
    public double readDouble() { return read(in::readDouble); }
    public boolean readBoolean() { return read(in::readBoolean); }

    /**
     * Writes a two-byte length and modified UTF-8, where the game writes a VarInt length and UTF-8
     * and allows at most 32767 characters.
     */
    public FriendlyByteBuf m_130070_(String s) { return write(() -> out.writeUTF(s)); }
    public String m_130277_() { return read(in::readUTF); }

    /**
     * Writes a four-byte int where the game writes a VarInt.
     */
    public FriendlyByteBuf m_130068_(Enum<?> e) { return writeInt(e.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[readInt()]; }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        return write(() -> {
            // Writes a boolean and then a length first; the game writes a lone 0 byte for null and
            // otherwise the bare tag.
            out.writeBoolean(tag != null);
            if (tag != null) {
                ByteArrayOutputStream nbt = new ByteArrayOutputStream();
                NbtIo.m_128947_(tag, nbt);
                out.writeInt(nbt.size());
                out.write(nbt.toByteArray());
            }
        });
    }

    public CompoundTag m_130260_() {
        return read(() -> {
            if (!in.readBoolean()) return null;
            byte[] nbt = new byte[in.readInt()];
            in.readFully(nbt);
            return NbtIo.m_128939_(new ByteArrayInputStream(nbt));
        });
    }
}
