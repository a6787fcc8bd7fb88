// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: a sprite known by name; no texture is loaded.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public String toString() { return name.toString(); }
}
