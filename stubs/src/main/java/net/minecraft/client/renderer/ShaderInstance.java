// Stand-in for Minecraft 1.20.1's ShaderInstance: only named; no shader is ever compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
