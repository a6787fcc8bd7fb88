// Stand-in for GeckoLib 4's GeoObjectRenderer: runs the model's animations when asked to render; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoObjectRenderer<T extends GeoAnimatable> {
    protected final GeoModel<T> model;
    protected T animatable;

    public GeoObjectRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }

    /**
     * This stub ignores the buffer source, render type, buffer, light and overlay, while
     * GeckoLib's renderer uses them to draw the model.
     */
    public void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, RenderType renderType,
                              VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        this.animatable = animatable;
        model.handleAnimations(animatable, System.identityHashCode(animatable),
                new AnimationState<>(animatable, 0f, 0f, partialTick, false));
    }
}
