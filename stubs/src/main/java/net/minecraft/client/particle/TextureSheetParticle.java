// Stand-in for Minecraft 1.20.1's TextureSheetParticle: only the members this mod calls; keeps the chosen sprite.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }

    public void m_108337_(TextureAtlasSprite sprite) { this.sprite = sprite; }

    public void m_108335_(SpriteSet sprites) { m_108337_(sprites.m_213979_(f_107223_)); }

    public void m_108339_(SpriteSet sprites) {
        if (isAlive()) m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }
}
