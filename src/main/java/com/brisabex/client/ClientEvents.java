/*
 * Sets up client-side rendering for the mod when the mod event bus fires its renderer events. Each
 * of seven NPC entity types is given its renderer constructor, and the player renderers for both
 * skin models get a FairyWingLayer added. The renderers for both skin models need the layer, so it
 * is drawn whichever model a player uses.
 */
package com.brisabex.client;

import com.brisabex.client.renderer.KingRenderer;
import com.brisabex.client.renderer.entity.BanRenderer;
import com.brisabex.client.renderer.entity.EscanorRenderer;
import com.brisabex.client.renderer.entity.GowtherRenderer;
import com.brisabex.client.renderer.entity.HawkRenderer;
import com.brisabex.client.renderer.entity.MeliodasRenderer;
import com.brisabex.client.renderer.entity.MerlinRenderer;
import com.brisabex.client.renderer.layer.FairyWingLayer;
import com.brisabex.entity.NNTEntities;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the mod bus and registered only on the client dist, where the renderer events are
 * fired.
 */
@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(NNTEntities.BAN.get(),      BanRenderer::new);
        event.registerEntityRenderer(NNTEntities.ESCANOR.get(),  EscanorRenderer::new);
        event.registerEntityRenderer(NNTEntities.GOWTHER.get(),  GowtherRenderer::new);
        event.registerEntityRenderer(NNTEntities.HAWK.get(),     HawkRenderer::new);
        event.registerEntityRenderer(NNTEntities.KING.get(),     KingRenderer::new);
        event.registerEntityRenderer(NNTEntities.MELIODAS.get(), MeliodasRenderer::new);
        event.registerEntityRenderer(NNTEntities.MERLIN.get(),   MerlinRenderer::new);
    }

    @SubscribeEvent
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        // Players use either the slim or the default skin model, and each has its own renderer, so
        // both get the layer.
        for (String skin : new String[]{"slim", "default"}) {
            LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>> renderer =
                    event.getSkin(skin);
            // Anything that isn't a PlayerRenderer, including a null lookup, is skipped without
            // adding a layer.
            if (renderer instanceof PlayerRenderer playerRenderer) {
                // getSkin returns a wildcard-typed renderer, so a raw cast is used to get the
                // concrete Player and PlayerModel types that the layer is built with.
                @SuppressWarnings("unchecked")
                LivingEntityRenderer<Player, PlayerModel<Player>> r =
                        (LivingEntityRenderer) playerRenderer;
                r.m_115326_(new FairyWingLayer(r));
            }
        }
    }
}
