// Stand-in for Minecraft 1.20.1's GameRenderer: only the members this mod calls; no shader exists.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    /** Plumbing: the FOV modifier settled by the last frame's ComputeFovModifierEvent. */
    public float fovModifier = 1.0f;

    public Camera m_109153_() { return mainCamera; }

    public static ShaderInstance m_172811_() { return null; }

    public static ShaderInstance m_172817_() { return null; }
}
