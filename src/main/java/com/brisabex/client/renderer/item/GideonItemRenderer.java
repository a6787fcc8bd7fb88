/*
 * Renders a GideonItem through GeckoLib with a GideonItemModel, shifting the pose to suit the
 * display context before handing off to the GeckoLib renderer. Third-person hands, first-person
 * hands and the GUI each get their own adjustment. Any other context, such as ground or fixed,
 * renders with no change. The calls at the start and end pair up so the changes made here do not
 * carry over to later rendering.
 */
package com.brisabex.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.brisabex.client.model.item.GideonItemModel;
import com.brisabex.item.GideonItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GideonItemRenderer extends GeoItemRenderer<GideonItem> {

    public GideonItemRenderer() {
        super(new GideonItemModel());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        poseStack.m_85836_();

        if (context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND) {
            // The offsets are multiples of 1/64: 3/64, -69/64 and 7/64. Left and right hands share
            // them, so neither hand is mirrored here.
            poseStack.m_85837_(0.046875, -1.078125, 0.109375);
        }

        if (context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND) {
            poseStack.m_85837_(0, -1.125, 0);
        }

        if (context == ItemDisplayContext.GUI) {
            // Offset 24/64 and -25/64, then a uniform factor of 0.4; the rotations that follow are
            // applied in this order, and changing the order changes the final angle.
            poseStack.m_85837_(0.375, -0.390625, 0);
            poseStack.m_85841_(0.4f, 0.4f, 0.4f);

            poseStack.m_252781_(Axis.f_252529_.m_252977_(-97.16f));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(45.49f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(95.08f));
        }

        // Must run between the two bracketing calls so the GeckoLib render sees the adjusted pose.
        super.m_108829_(stack, context, poseStack, buffer, packedLight, packedOverlay);

        poseStack.m_85849_();
    }
}
