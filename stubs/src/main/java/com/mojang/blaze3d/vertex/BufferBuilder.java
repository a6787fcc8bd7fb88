// Stand-in for Blaze3D's BufferBuilder (Minecraft 1.20.1): only the members this mod calls; counts vertices, draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private int vertices;

    /**
     * No throw when already building, unlike the real begin.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        building = true;
        vertices = 0;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

    @Override
    public void m_5752_() { vertices++; }

    void end() {
        building = false;
    }
}
