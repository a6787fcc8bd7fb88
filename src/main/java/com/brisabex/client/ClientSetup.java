/*
 * Sets up the client side. init registers a MagicPowerHUD instance and a MusicTickHandler instance
 * on the Forge event bus. It then calls CombatCameraManager.get() once up front and discards the
 * result, and queues one entity-to-renderer binding per NNTEntities type to run on the main
 * thread. registerParticles binds each of the four NNTParticles types to its particle Provider
 * when the particle-provider event fires on the mod bus. From then on, MusicTickHandler checks
 * mc.f_91080_ at the end of every client tick for as long as the client runs.
 */
package com.brisabex.client;

import com.brisabex.client.gui.NNTTitleScreen;
import com.brisabex.client.gui.hud.MagicPowerHUD;
import com.brisabex.client.renderer.KingRenderer;
import com.brisabex.client.renderer.entity.RedDemonIntermediateRenderer;
import com.brisabex.client.renderer.entity.RedDemonRenderer;
import com.brisabex.client.renderer.entity.VillageGuardRenderer;
import com.brisabex.entity.NNTEntities;
import com.brisabex.particle.AngelTransformationParticle;
import com.brisabex.particle.DemonTransformationParticle;
import com.brisabex.particle.FairyTransformationParticle;
import com.brisabex.particle.LostvaynChargeParticle;
import com.brisabex.particle.NNTParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Steps before enqueueWork run at once, on whatever thread delivers the setup event. Only the
     * renderer bindings are deferred.
     */
    public static void init(FMLClientSetupEvent event) {
        // Instances are registered rather than the class because MusicTickHandler.onClientTick is
        // non-static, and registering a class object only subscribes its static @SubscribeEvent
        // methods. Each call to init creates and adds another pair of listeners.
        MinecraftForge.EVENT_BUS.register(new MagicPowerHUD());
        MinecraftForge.EVENT_BUS.register(new MusicTickHandler());
        // Initialize combat camera manager
        com.brisabex.client.camera.CombatCameraManager.get();

        // Mod setup events can be handled on worker threads in parallel with other mods. The
        // renderer-provider registrations are therefore queued to run later on the main thread
        // instead of calling EntityRenderers from a worker thread.
        event.enqueueWork(() -> {
            // Register character renderers
            EntityRenderers.m_174036_(NNTEntities.KING.get(), KingRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.RED_DEMON.get(), RedDemonRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.RED_DEMON_INTERMEDIATE.get(), RedDemonIntermediateRenderer::new);

            // Register mobs with custom renderers
            EntityRenderers.m_174036_(NNTEntities.VILLAGE_GUARD.get(), VillageGuardRenderer::new);

            // Register entities with custom renderers
            EntityRenderers.m_174036_(NNTEntities.COMMON_VILLAGER.get(),
                    com.brisabex.client.renderer.entity.CommonVillagerRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.LOSTVAYNE_CLONE.get(),
                    com.brisabex.entity.clone.LostvayneClonesRenderer::new);

            // Fairy faction entities
            EntityRenderers.m_174036_(NNTEntities.FAIRY.get(),
                    com.brisabex.client.renderer.entity.FairyRenderer::new);
            // FAIRY, FAIRY_1, FAIRY_2 and FAIRY_3 all use the FairyRenderer constructor. The
            // constructor reference acts as a factory, so each entity type gets its own renderer
            // object when renderers are built.
            EntityRenderers.m_174036_(NNTEntities.FAIRY_1.get(),
                    com.brisabex.client.renderer.entity.FairyRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.FAIRY_2.get(),
                    com.brisabex.client.renderer.entity.FairyRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.FAIRY_3.get(),
                    com.brisabex.client.renderer.entity.FairyRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.FAIRY_VOX.get(),
                    com.brisabex.client.renderer.entity.FairyVoxRenderer::new);

            // Wildlife
            EntityRenderers.m_174036_(NNTEntities.DEER.get(),
                    com.brisabex.client.renderer.entity.DeerRenderer::new);

            // Named human NPCs
            EntityRenderers.m_174036_(NNTEntities.HENDRICKSON.get(),
                    com.brisabex.client.renderer.entity.HendricksonRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.DREYFUS.get(),
                    com.brisabex.client.renderer.entity.DreyfusRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.GILTHUNDER.get(),
                    com.brisabex.client.renderer.entity.GilthunderRenderer::new);

            // Humanoid NPCs, most using GenericHumanoidRenderer
            EntityRenderers.m_174036_(NNTEntities.SACRED_ARCHER.get(),
                    com.brisabex.client.renderer.entity.SacredArcherRenderer::new);
            // A lambda is needed here because GenericHumanoidRenderer takes a second argument, the
            // name string, which a one-argument constructor reference could not supply. Each of
            // these five types passes its own string.
            EntityRenderers.m_174036_(NNTEntities.HOLY_KNIGHT.get(),
                    ctx -> new com.brisabex.client.renderer.entity.mob.GenericHumanoidRenderer<>(ctx, "holy_knight"));
            EntityRenderers.m_174036_(NNTEntities.EXECUTOR.get(),
                    ctx -> new com.brisabex.client.renderer.entity.mob.GenericHumanoidRenderer<>(ctx, "executor"));
            EntityRenderers.m_174036_(NNTEntities.SUMMONER.get(),
                    ctx -> new com.brisabex.client.renderer.entity.mob.GenericHumanoidRenderer<>(ctx, "summoner"));
            EntityRenderers.m_174036_(NNTEntities.BANDIT.get(),
                    ctx -> new com.brisabex.client.renderer.entity.mob.GenericHumanoidRenderer<>(ctx, "bandit"));
            EntityRenderers.m_174036_(NNTEntities.LIGHTNING_KNIGHT.get(),
                    ctx -> new com.brisabex.client.renderer.entity.mob.GenericHumanoidRenderer<>(ctx, "lightning_knight"));
            EntityRenderers.m_174036_(NNTEntities.GRAY_DEMON.get(),
                    com.brisabex.client.renderer.entity.GrayDemonRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.GRAY_DEMON_MINOR.get(),
                    com.brisabex.client.renderer.entity.GrayDemonMinorRenderer::new);
            EntityRenderers.m_174036_(NNTEntities.DIANE.get(),
                    com.brisabex.client.renderer.entity.DianeRenderer::new);
        });
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(NNTParticles.LOSTVAYNE_CHARGE.get(), LostvaynChargeParticle.Provider::new);
        event.registerSpriteSet(NNTParticles.FAIRY_TRANSFORMATION.get(),
                FairyTransformationParticle.Provider::new);
        event.registerSpriteSet(NNTParticles.DEMON_TRANSFORMATION.get(),
                DemonTransformationParticle.Provider::new);
        event.registerSpriteSet(NNTParticles.ANGEL_TRANSFORMATION.get(),
                AngelTransformationParticle.Provider::new);
    }

    /**
     * Client-side music tick handler.
     * Stops music playback while the custom title screen is open.
     */
    public static class MusicTickHandler {
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // ClientTickEvent fires at both START and END of each client tick. Returning on START
            // makes the check run once per tick, after the client has done that tick's work,
            // including any screen change.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            // instanceof is false when mc.f_91080_ is null, so no separate null check is needed.
            // The call below repeats on every tick for as long as this condition holds.
            if (mc.f_91080_ instanceof NNTTitleScreen) {
                // Stop music while on the title screen
                mc.m_91397_().m_120186_();
            }
        }
    }
}
