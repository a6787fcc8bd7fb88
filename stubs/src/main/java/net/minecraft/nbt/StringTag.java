// Stand-in for Minecraft 1.20.1's StringTag: only the members this mod calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    public byte getId() { return 8; }

    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    public Tag copy() { return this; }

    @Override
    public String getAsString() { return value; }

    /**
     * Quotes without escaping, while the game's SNBT form escapes quotes and backslashes.
     */
    public String toString() { return "\"" + value + "\""; }
}
