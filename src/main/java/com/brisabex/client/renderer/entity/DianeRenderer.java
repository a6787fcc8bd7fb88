/*
 * Renders DianeNPC as a vanilla humanoid mob drawn three times larger on each axis, with one fixed
 * texture. Each render call first checks the stack from m_21205_ and may put a new GIDEON item in
 * the MAINHAND slot before it hands off to the superclass. The equipment change therefore happens
 * in the client render path, once per frame, before any drawing.
 */
package com.brisabex.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brisabex.entity.npc.DianeNPC;
import com.brisabex.item.NNTItems;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class DianeRenderer extends HumanoidMobRenderer<DianeNPC, HumanoidModel<DianeNPC>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("brisabex", "textures/entity/diane.png");

    /** Diane es grande (3× tamaño normal) */
    private static final float DIANE_SCALE = 3.0f;

    public DianeRenderer(EntityRendererProvider.Context context) {
        // The 0.9F passed here is larger than the 0.5F that the other humanoid renderers in this
        // package pass.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.9F);
    }

    @Override
    public ResourceLocation m_5478_(DianeNPC entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(DianeNPC entity, PoseStack stack, float partialTick) {
        // Applies DIANE_SCALE equally to all three axes, so proportions are kept: a model part 1
        // unit tall ends up 3 units tall.
        stack.m_85841_(DIANE_SCALE, DIANE_SCALE, DIANE_SCALE);
    }

    @Override
    public void m_7392_(DianeNPC entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // A new stack is created only when m_41619_ reports true for the stack from m_21205_. A
        // stack that fails that check stays where it is and is not replaced.
        if (entity.m_21205_().m_41619_()) {
            entity.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.GIDEON.get()));
        }
        // Runs after the equip step, so the superclass sees the updated MAINHAND slot in the same
        // frame.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
