/*
 * Renders a Mob with the stock humanoid model and one texture fixed at construction, so several
 * mob types can share this class and differ only by texture name; the 0.5 passed up is the shadow
 * radius.
 */
package com.brisabex.client.renderer.entity.mob;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class GenericHumanoidRenderer<T extends Mob> extends HumanoidMobRenderer<T, HumanoidModel<T>> {

    private final ResourceLocation texture;

    public GenericHumanoidRenderer(EntityRendererProvider.Context context, String textureName) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        // The path is built as textures/entity/<textureName>.png in the brisabex namespace, so
        // "bandit" gives brisabex:textures/entity/bandit.png; ResourceLocation rejects upper case
        // and other invalid path characters.
        this.texture = new ResourceLocation("brisabex", "textures/entity/" + textureName + ".png");
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // Every entity gets this same texture, whatever its state.
        return this.texture;
    }
}
