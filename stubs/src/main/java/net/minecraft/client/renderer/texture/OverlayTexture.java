// Stand-in for Minecraft 1.20.1's OverlayTexture: only the members this mod uses.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt tint (u 0) and no white flash (v 10), packed as u | v << 16. */
    public static final int f_118083_ = 0 | 10 << 16;
}
