/*
 * Declares the mod's entity types shown here in one deferred register under the brisabex
 * namespace, grouped by kind. Each field goes through the register helpers, which wrap an
 * EntityType builder in a supplier with the given factory, category, box width and height, and
 * range. The register builds the types only when its registry event fires, not when this class
 * loads. Only the Lostvayne clone uses the flag that keeps an entity from being saved; all other
 * entries use the shorter overload, which passes false.
 */
package com.brisabex.entity;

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

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NNTEntities {

    /**
     * Entries are keyed by the name given to register, so each name must be unique here; a
     * duplicate name makes the register throw.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "brisabex");

    // ── NPCs ───────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<KingNPC>> KING =
            register("king", KingNPC::new, MobCategory.MISC, 0.6f, 1.8f, 64);

    /**
     * Height 1.5, shorter than the 1.8 used by most NPCs here.
     */
    public static final RegistryObject<EntityType<MeliodasNPC>> MELIODAS =
            register("meliodas", MeliodasNPC::new, MobCategory.MISC, 0.6f, 1.5f, 64);

    public static final RegistryObject<EntityType<BanNPC>> BAN =
            register("ban", BanNPC::new, MobCategory.MISC, 0.6f, 2.1f, 64);

    public static final RegistryObject<EntityType<GowtherNPC>> GOWTHER =
            register("gowther", GowtherNPC::new, MobCategory.MISC, 0.6f, 1.8f, 64);

    /**
     * At 0.9 by 2.4, wider and taller than the standard 0.6 by 1.8 box.
     */
    public static final RegistryObject<EntityType<EscanorNPC>> ESCANOR =
            register("escanor", EscanorNPC::new, MobCategory.MISC, 0.9f, 2.4f, 64);

    public static final RegistryObject<EntityType<MerlinNPC>> MERLIN =
            register("merlin", MerlinNPC::new, MobCategory.MISC, 0.6f, 1.8f, 64);

    /**
     * A square 0.9 by 0.9 box.
     */
    public static final RegistryObject<EntityType<HawkNPC>> HAWK =
            register("hawk", HawkNPC::new, MobCategory.MISC, 0.9f, 0.9f, 64);

    /**
     * The largest NPC box: 1.4 wide and 5.4 tall, three times the standard 1.8 height.
     */
    public static final RegistryObject<EntityType<DianeNPC>> DIANE =
            register("diane", DianeNPC::new, MobCategory.MISC, 1.4f, 5.4f, 64);

    // ── ALDEÕES ────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<CommonVillagerEntity>> COMMON_VILLAGER =
            register("common_villager", CommonVillagerEntity::new, MobCategory.CREATURE, 0.6f, 1.8f, 64);

    /**
     * Same box, category and range as the common villager, so they differ only by type and class.
     */
    public static final RegistryObject<EntityType<VillageGuardEntity>> VILLAGE_GUARD =
            register("village_guard", VillageGuardEntity::new, MobCategory.CREATURE, 0.6f, 1.8f, 64);

    // ── INIMIGOS ───────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<RedDemonEntity>> RED_DEMON =
            register("red_demon", RedDemonEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 8);

    /**
     * Same box as RED_DEMON; only the class and the range (10 against 8) differ.
     */
    public static final RegistryObject<EntityType<RedDemonIntermediateEntity>> RED_DEMON_INTERMEDIATE =
            register("red_demon_intermediate", RedDemonIntermediateEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 10);

    /**
     * The big variant, at 1.8 by 5.4; the minor variant below keeps the usual 0.6 by 1.95 hostile
     * box.
     */
    public static final RegistryObject<EntityType<GrayDemonEntity>> GRAY_DEMON =
            register("gray_demon", GrayDemonEntity::new, MobCategory.MONSTER, 1.8f, 5.4f, 12);

    public static final RegistryObject<EntityType<GrayDemonMinorEntity>> GRAY_DEMON_MINOR =
            register("gray_demon_minor", GrayDemonMinorEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 10);

    // ── ANIMAIS ────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<DeerEntity>> DEER =
            register("deer", DeerEntity::new, MobCategory.CREATURE, 0.9f, 1.6f, 10);

    // ── FADAS ──────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<FairyEntity>> FAIRY =
            register("fairy", FairyEntity::new, MobCategory.CREATURE, 0.5f, 0.8f, 64);

    /**
     * FAIRY_1 to FAIRY_3 reuse FairyEntity::new under separate ids with a larger 0.6 by 1.8 box
     * and range 8. The factory receives the EntityType it spawns through, so each instance knows
     * which of the four fairy types it is.
     */
    public static final RegistryObject<EntityType<FairyEntity>> FAIRY_1 =
            register("fairy_1", FairyEntity::new, MobCategory.CREATURE, 0.6f, 1.8f, 8);

    public static final RegistryObject<EntityType<FairyEntity>> FAIRY_2 =
            register("fairy_2", FairyEntity::new, MobCategory.CREATURE, 0.6f, 1.8f, 8);

    public static final RegistryObject<EntityType<FairyEntity>> FAIRY_3 =
            register("fairy_3", FairyEntity::new, MobCategory.CREATURE, 0.6f, 1.8f, 8);

    /**
     * The only fairy type in MONSTER rather than CREATURE, with the smallest box here, 0.4 by 0.8.
     */
    public static final RegistryObject<EntityType<FairyVoxEntity>> FAIRY_VOX =
            register("fairy_vox", FairyVoxEntity::new, MobCategory.MONSTER, 0.4f, 0.8f, 8);

    // ── BOSSES ─────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<LostvayneClonesEntity>> LOSTVAYNE_CLONE =
            register("lostvayne_clone", LostvayneClonesEntity::new, MobCategory.MISC, 0.6f, 1.8f, 64, true);

    /**
     * Hendrickson, Dreyfus and Gilthunder share a 0.6 by 1.95 box, MONSTER category and range 12.
     */
    public static final RegistryObject<EntityType<HendricksonEntity>> HENDRICKSON =
            register("hendrickson", HendricksonEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 12);

    public static final RegistryObject<EntityType<DreyfusEntity>> DREYFUS =
            register("dreyfus", DreyfusEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 12);

    public static final RegistryObject<EntityType<GilthunderEntity>> GILTHUNDER =
            register("gilthunder", GilthunderEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 12);

    // ── MOBS ───────────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<SacredArcherEntity>> SACRED_ARCHER =
            register("sacred_archer", SacredArcherEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 10);

    /**
     * Holy knight, bandit and lightning knight use range 10; executor and summoner use 12.
     */
    public static final RegistryObject<EntityType<HolyKnightEntity>> HOLY_KNIGHT =
            register("holy_knight", HolyKnightEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 10);

    public static final RegistryObject<EntityType<ExecutorEntity>> EXECUTOR =
            register("executor", ExecutorEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 12);

    public static final RegistryObject<EntityType<SummonerEntity>> SUMMONER =
            register("summoner", SummonerEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 12);

    public static final RegistryObject<EntityType<BanditEntity>> BANDIT =
            register("bandit", BanditEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 10);

    public static final RegistryObject<EntityType<LightningKnightEntity>> LIGHTNING_KNIGHT =
            register("lightning_knight", LightningKnightEntity::new, MobCategory.MONSTER, 0.6f, 1.95f, 10);

    // ── Helpers ────────────────────────────────────────────────────────────
    private static <T extends net.minecraft.world.entity.Entity> RegistryObject<EntityType<T>> register(
            String name, EntityType.EntityFactory<T> factory,
            MobCategory cat, float w, float h, int range) {
        // Passes noSave as false, so every type created through this overload is saved with its
        // chunk.
        return register(name, factory, cat, w, h, range, false);
    }

    /**
     * Takes the noSave flag directly; of the fields above, only LOSTVAYNE_CLONE passes true.
     */
    private static <T extends net.minecraft.world.entity.Entity> RegistryObject<EntityType<T>> register(
            String name, EntityType.EntityFactory<T> factory,
            MobCategory cat, float w, float h, int range, boolean noSave) {
        // The supplier runs only when the registry event fires, so building a type cannot fail
        // during class loading.
        return ENTITIES.register(name, () -> {
            // The factory and category start the builder; then w and h set the box and range is
            // applied, in that order.
            EntityType.Builder<T> builder = EntityType.Builder.m_20704_(factory, cat)
                    .m_20699_(w, h)
                    .m_20702_(range);

            // entities that are not written to disk
            if (noSave) builder = builder.m_20698_();

            // The id string is "brisabex:" plus the name, for example "brisabex:red_demon", the
            // same key used to register it.
            return builder.m_20712_(new ResourceLocation("brisabex", name).toString());
        });
    }
}
