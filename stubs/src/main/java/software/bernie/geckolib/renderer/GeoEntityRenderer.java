// Stand-in for GeckoLib 4's GeoEntityRenderer: runs the model's animations when asked to render; draws nothing.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;
    private final BakedGeoModel bakedModel = new BakedGeoModel();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight) {
        // Moving means x or z changed since the last tick; GeckoLib judges it by the limb swing
        // amount.
        boolean moving = entity.m_20185_() != entity.f_19790_ || entity.m_20189_() != entity.f_19792_;
        model.handleAnimations(entity, entity.m_19879_(), new AnimationState<>(entity, 0f, moving ? 1f : 0f, partialTick, moving));
        // Nothing is drawn between push and pop; GeckoLib renders the model's bones here.
        poseStack.m_85836_();
        scaleModelForRender(1f, 1f, poseStack, entity, bakedModel, false, partialTick, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    public void scaleModelForRender(float widthScale, float heightScale, PoseStack poseStack, T animatable,
                                    BakedGeoModel model, boolean isReRender, float partialTick, int packedLight,
                                    int packedOverlay) {}
}
