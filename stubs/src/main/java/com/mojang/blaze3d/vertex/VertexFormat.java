// Stand-in for Blaze3D's VertexFormat (Minecraft 1.20.1): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, TRIANGLES, QUADS }

    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
