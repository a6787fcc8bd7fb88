/*
 * Boots the mod. The constructor binds each deferred register and the mod-bus lifecycle listeners
 * to the mod event bus, and puts the gameplay handlers on the global Forge bus. Forge later calls
 * back into capability registration, common setup and client setup, so work that needs filled
 * registries waits for those callbacks.
 */
package com.brisabex;

import com.brisabex.block.NNTBlocks;
import com.brisabex.capability.MagicPower;
import com.brisabex.capability.PlayerQuests;
import com.brisabex.capability.PlayerStats;
import com.brisabex.client.ClientSetup;
import com.brisabex.client.NNTKeyBindings;
import com.brisabex.entity.NNTEntities;
import com.brisabex.event.AuraParticleHandler;
import com.brisabex.event.BiomeSpawnHandler;
import com.brisabex.event.CombatEventHandler;
import com.brisabex.event.PlayerAttributeApplier;
import com.brisabex.event.PlayerEventHandler;
import com.brisabex.event.QuestEventHandler;
import com.brisabex.event.TransformationEventHandler;
import com.brisabex.item.NNTCreativeTab;
import com.brisabex.item.NNTItems;
import com.brisabex.item.RedDemonIntermediateDrops;
import com.brisabex.loot.NNTLootModifiers;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.particle.NNTParticles;
import com.brisabex.world.structure.NNTStructurePieceTypes;
import com.brisabex.world.structure.NNTStructures;
import com.brisabex.worldgen.biome.FairyForestRegion;
import com.brisabex.worldgen.biome.NNTBiomes;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BrisaBex.MOD_ID)
public class BrisaBex {
    /**
     * The same id feeds the annotation and the logger name.
     */
    public static final String MOD_ID = "brisabex";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public BrisaBex() {
        // The mod bus carries loading and registry events. Deferred registers must be bound to it
        // here, during construction, before those registry events fire.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::clientSetup);
        // Capability types must be registered before anything can attach them. This one covers the
        // magic, stats and quest capabilities that the ability code reads.
        modBus.addListener(this::registerCapabilities);
        modBus.addListener(NNTKeyBindings::onRegisterKeys);

        // Registrar todos os registros deferred
        NNTBlocks.BLOCKS.register(modBus);
        NNTItems.ITEMS.register(modBus);
        RedDemonIntermediateDrops.ITEMS.register(modBus);
        NNTEntities.ENTITIES.register(modBus);
        NNTStructures.STRUCTURE_TYPES.register(modBus);
        NNTStructurePieceTypes.STRUCTURE_PIECE_TYPES.register(modBus);
        NNTBiomes.register(modBus);
        NNTCreativeTab.CREATIVE_TABS.register(modBus);
        NNTParticles.PARTICLE_TYPES.register(modBus);

        // Registrar eventos do jogo
        MinecraftForge.EVENT_BUS.register(new PlayerEventHandler());
        MinecraftForge.EVENT_BUS.register(new TransformationEventHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerAttributeApplier());
        // Unlike its neighbours, this register is bound to the mod bus, because loot modifier
        // serializers are registry entries.
        NNTLootModifiers.LOOT_MODIFIER_SERIALIZERS.register(modBus);
        MinecraftForge.EVENT_BUS.register(new CombatEventHandler());
        MinecraftForge.EVENT_BUS.register(new QuestEventHandler());
        MinecraftForge.EVENT_BUS.register(new AuraParticleHandler());

        LOGGER.info("Nanatsu no Taizai Mod carregado!");
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(MagicPower.class);
        event.register(PlayerStats.class);
        event.register(PlayerQuests.class);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the block to the main thread after the parallel setup phase. Packet
        // registration, biome region and spawn placement setup then run in this fixed order
        // without racing other mods.
        event.enqueueWork(() -> {
            NNTPacketHandler.register();
            FairyForestRegion.register();
            BiomeSpawnHandler.registerSpawnPlacements();
        });
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Forge fires this event only on the physical client.
        ClientSetup.init(event);
    }
}
