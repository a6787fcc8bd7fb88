// Stand-in for Minecraft 1.20.1's ModelPart: no geometry is loaded; it only names the layer it was baked from.
package net.minecraft.client.model.geom;

public final class ModelPart {
    private final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) {
        this.layer = layer;
    }

    @Override
    public String toString() { return "ModelPart[" + layer + "]"; }
}
