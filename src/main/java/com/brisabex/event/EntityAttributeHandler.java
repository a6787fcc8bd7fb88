/*
 * Supplies the attribute sets for the mod's custom living entity types when the mod event bus
 * fires attribute creation. Each line pairs an entity type registered in NNTEntities with the
 * attributes built from its class's createAttributes builder. The handler is static and
 * class-subscribed, runs during mod loading and keeps no state. A new living entity type added to
 * NNTEntities also needs a line here, or this handler supplies no attributes for it.
 */
package com.brisabex.event;

import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.boss.dreyfus.DreyfusEntity;
import com.brisabex.entity.boss.gilthunder.GilthunderEntity;
import com.brisabex.entity.boss.hendrickson.HendricksonEntity;
import com.brisabex.entity.clone.LostvayneClonesEntity;
import com.brisabex.entity.deer.DeerEntity;
import com.brisabex.entity.demon.RedDemonEntity;
import com.brisabex.entity.demon.RedDemonIntermediateEntity;
import com.brisabex.entity.demon.graydemon.GrayDemonEntity;
import com.brisabex.entity.demon.graydemon.GrayDemonMinorEntity;
import com.brisabex.entity.fairy.FairyEntity;
import com.brisabex.entity.fairyvox.FairyVoxEntity;
import com.brisabex.entity.mob.SacredArcherEntity;
import com.brisabex.entity.mob.bandit.BanditEntity;
import com.brisabex.entity.mob.executor.ExecutorEntity;
import com.brisabex.entity.mob.holyknight.HolyKnightEntity;
import com.brisabex.entity.mob.lightningknight.LightningKnightEntity;
import com.brisabex.entity.mob.summoner.SummonerEntity;
import com.brisabex.entity.npc.BanNPC;
import com.brisabex.entity.npc.DianeNPC;
import com.brisabex.entity.npc.EscanorNPC;
import com.brisabex.entity.npc.GowtherNPC;
import com.brisabex.entity.npc.HawkNPC;
import com.brisabex.entity.npc.KingNPC;
import com.brisabex.entity.npc.MeliodasNPC;
import com.brisabex.entity.npc.MerlinNPC;
import com.brisabex.entity.villager.CommonVillagerEntity;
import com.brisabex.entity.villager.VillageGuardEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handler exclusivo para registro de Attributes das entidades da mod.
 */
@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EntityAttributeHandler {

    /**
     * Listens on the MOD bus, as the class annotation selects, because attribute creation is a
     * mod-lifecycle event and is not posted on the game bus.
     */
    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // NPCs
        event.put(NNTEntities.KING.get(), KingNPC.createAttributes().m_22265_());
        // Each entry calls the builder's build step, turning the builder returned by
        // createAttributes into the finished supplier the event stores for that entity type.
        event.put(NNTEntities.MELIODAS.get(), MeliodasNPC.createAttributes().m_22265_());
        event.put(NNTEntities.BAN.get(), BanNPC.createAttributes().m_22265_());
        event.put(NNTEntities.GOWTHER.get(), GowtherNPC.createAttributes().m_22265_());
        event.put(NNTEntities.ESCANOR.get(), EscanorNPC.createAttributes().m_22265_());
        event.put(NNTEntities.MERLIN.get(), MerlinNPC.createAttributes().m_22265_());
        event.put(NNTEntities.HAWK.get(), HawkNPC.createAttributes().m_22265_());
        event.put(NNTEntities.DIANE.get(), DianeNPC.createAttributes().m_22265_());

        // Crowd: Villagers
        event.put(NNTEntities.COMMON_VILLAGER.get(), CommonVillagerEntity.createAttributes().m_22265_());
        event.put(NNTEntities.VILLAGE_GUARD.get(), VillageGuardEntity.createAttributes().m_22265_());

        // Demônios
        event.put(NNTEntities.RED_DEMON.get(),                RedDemonEntity.createAttributes().m_22265_());
        event.put(NNTEntities.RED_DEMON_INTERMEDIATE.get(),   RedDemonIntermediateEntity.createAttributes().m_22265_());
        event.put(NNTEntities.GRAY_DEMON.get(),               GrayDemonEntity.createAttributes().m_22265_());
        event.put(NNTEntities.GRAY_DEMON_MINOR.get(),         GrayDemonMinorEntity.createAttributes().m_22265_());

        // Clones do Lostvayne
        event.put(NNTEntities.LOSTVAYNE_CLONE.get(), LostvayneClonesEntity.createAttributes().m_22265_());

        // Fadas
        event.put(NNTEntities.FAIRY.get(), FairyEntity.createAttributes().m_22265_());
        // The three numbered fairy variants reuse FairyEntity's builder, so changing
        // FairyEntity.createAttributes changes all four fairy types at once.
        event.put(NNTEntities.FAIRY_1.get(), FairyEntity.createAttributes().m_22265_());
        event.put(NNTEntities.FAIRY_2.get(), FairyEntity.createAttributes().m_22265_());
        event.put(NNTEntities.FAIRY_3.get(), FairyEntity.createAttributes().m_22265_());
        // FairyVox takes its attributes from its own builder, separate from the shared fairy one.
        event.put(NNTEntities.FAIRY_VOX.get(), FairyVoxEntity.createAttributes().m_22265_());

        // Bosses e mobs
        event.put(NNTEntities.DEER.get(), DeerEntity.createAttributes().m_22265_());
        // Boss types take their attributes only from their own createAttributes, so a boss's stats
        // are tuned in its class, not here.
        event.put(NNTEntities.HENDRICKSON.get(), HendricksonEntity.createAttributes().m_22265_());

        event.put(NNTEntities.DREYFUS.get(), DreyfusEntity.createAttributes().m_22265_());

        event.put(NNTEntities.GILTHUNDER.get(), GilthunderEntity.createAttributes().m_22265_());

        // The sacred archer, executor and lightning knight registered here are the three types
        // NNTSpawnHandler spawns around a Summoner, so they need attributes for patrol members to
        // be created.
        event.put(NNTEntities.SACRED_ARCHER.get(), SacredArcherEntity.createAttributes().m_22265_());
        event.put(NNTEntities.HOLY_KNIGHT.get(), HolyKnightEntity.createAttributes().m_22265_());

        event.put(NNTEntities.EXECUTOR.get(), ExecutorEntity.createAttributes().m_22265_());
        event.put(NNTEntities.SUMMONER.get(), SummonerEntity.createAttributes().m_22265_());

        event.put(NNTEntities.BANDIT.get(), BanditEntity.createAttributes().m_22265_());

        event.put(NNTEntities.LIGHTNING_KNIGHT.get(), LightningKnightEntity.createAttributes().m_22265_());
    }
}
