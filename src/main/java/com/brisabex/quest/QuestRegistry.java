/*
 * Builds an in-memory catalogue of quest templates keyed by id. It is filled once when the class
 * is first initialized and is then read through static lookups. Each template has a giver string,
 * a list of objectives (type, target, required amount), a reward built with QuestReward.Builder, a
 * race string and an optional prerequisite id. Quests from one giver form a chain: the first
 * passes null as prerequisite and each later one names the quest before it. Callers fetch
 * templates by id, all together, or filtered by giver, and createFreshCopy gives a Quest whose
 * objective list is rebuilt instead of shared. The only shared state is the static ALL_QUESTS map,
 * whose insertion order is the order every getter returns.
 */
package com.brisabex.quest;

import com.brisabex.item.NNTItems;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * Has only static members; its whole state is ALL_QUESTS, which is written only through register.
 */
public class QuestRegistry {

    /**
     * LinkedHashMap keeps registration order, so getAll and every giver filter return quests in
     * the order registerAll adds them; getMeliodasQuests, for example, yields meliodas_01 through
     * meliodas_10 in sequence. A repeated id replaces the stored Quest but keeps the original
     * position. This field must stay above the static block: static initializers run in source
     * order, and registerAll would otherwise call put on a null map.
     */
    private static final Map<String, Quest> ALL_QUESTS = new LinkedHashMap<>();

    static {
        // Runs once, on first use of the class, so getById and every getter see the full
        // catalogue. The rewards call get() on NNTItems entries during this step. If one of those
        // calls throws, class initialization fails, and later uses of QuestRegistry fail with
        // NoClassDefFoundError.
        registerAll();
    }

    /**
     * Registers every template in a fixed order. Each chain's first quest passes null as
     * prerequisite, and each later one passes the id of the quest just before it from the same
     * giver, so a prerequisite is always registered before the quest that names it. The narrator
     * chain opens with main_01_awakening, which needs level 5 and one TALK_TO_NPC with target
     * "king", and pays 50 TP plus three magic crystals.
     */
    private static void registerAll() {

        // === NARRATOR QUESTS ===
        register(new Quest("main_01_awakening", "quest.main_01.title", "quest.main_01.desc", "narrator",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 5),
                    new QuestObjective(QuestObjectiveType.TALK_TO_NPC, "king", 1)),
            new QuestReward.Builder().tp(50).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 3)).build(), "any", null));

        // Second narrator step, gated on main_01_awakening. Its TRANSFORM objective uses the
        // target string "any" with amount 1, the same string passed as the race argument.
        register(new Quest("main_02_power", "quest.main_02.title", "quest.main_02.desc", "narrator",
            List.of(new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 500),
                    new QuestObjective(QuestObjectiveType.TRANSFORM, "any", 1)),
            new QuestReward.Builder().tp(100).item(new ItemStack(NNTItems.TP_SCROLL.get(), 5)).build(), "any", "main_01_awakening"));

        // Last narrator step, needing ten brisabex:holy_knight kills plus level 20. The builder
        // chains tp, item and ability, so one reward carries 300 TP, a sacred treasure fragment
        // and the full_counter ability id.
        register(new Quest("main_03_liones", "quest.main_03.title", "quest.main_03.desc", "narrator",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 10),
                    new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 20)),
            new QuestReward.Builder().tp(300).item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 1)).ability("full_counter").build(), "any", "main_02_power"));

        // === KING QUESTS ===
        register(new Quest("king_01_trial", "quest.king_01.title", "quest.king_01.desc", "king",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 3),
                    new QuestObjective(QuestObjectiveType.TRANSFORM, "fairy_increase", 1)),
            new QuestReward.Builder().tp(30).ability("disaster_nature").build(), "fairy", null));

        // King quests all pass "fairy" as the race string. The USE_ABILITY target here,
        // disaster_nature, is the ability id that king_01_trial grants, so each step counts uses
        // of the ability the step before it handed out.
        register(new Quest("king_02_disaster", "quest.king_02.title", "quest.king_02.desc", "king",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "disaster_nature", 10),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 1000)),
            new QuestReward.Builder().tp(80).item(new ItemStack(NNTItems.FAIRY_DUST.get(), 5)).ability("disaster_wind").build(), "fairy", "king_01_trial"));

        // Only king quest with three objectives. It counts 20 uses of disaster_wind, which
        // king_02_disaster grants, and grants disaster_full.
        register(new Quest("king_03_true_form", "quest.king_03.title", "quest.king_03.desc", "king",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "disaster_wind", 20),
                    new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 30),
                    new QuestObjective(QuestObjectiveType.TRANSFORM, "true_fairy", 1)),
            new QuestReward.Builder().tp(200).item(new ItemStack(NNTItems.FAIRY_DUST.get(), 10)).ability("disaster_full").build(), "fairy", "king_02_disaster"));

        // === MELIODAS QUESTS (10 total) ===
        register(new Quest("meliodas_01", "quest.meliodas_01.title", "quest.meliodas_01.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 3)),
            new QuestReward.Builder().tp(40).build(), "any", null));

        // The Meliodas chain passes race "any". meliodas_01 above has one objective and a TP-only
        // reward, built with no item or ability call. From here the red demon kill counts run 3, 5
        // and 8 across the first three quests.
        register(new Quest("meliodas_02", "quest.meliodas_02.title", "quest.meliodas_02.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 5)),
            new QuestReward.Builder().tp(80).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 2)).build(), "any", "meliodas_01"));

        // Grants full_counter, the same ability id that main_03_liones grants, so two chains can
        // both offer it.
        register(new Quest("meliodas_03", "quest.meliodas_03.title", "quest.meliodas_03.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "full_counter", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 8)),
            new QuestReward.Builder().tp(120).ability("full_counter").build(), "any", "meliodas_02"));

        // Stat check only: level 10 and power level 800, paid with 180 TP and three TP scrolls.
        register(new Quest("meliodas_04", "quest.meliodas_04.title", "quest.meliodas_04.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 10),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 800)),
            new QuestReward.Builder().tp(180).item(new ItemStack(NNTItems.TP_SCROLL.get(), 3)).build(), "any", "meliodas_03"));

        // Switches the kill target to brisabex:red_demon_intermediate and grants hellblaze.
        // meliodas_07 and meliodas_09 then count 5 and 15 uses of hellblaze.
        register(new Quest("meliodas_05", "quest.meliodas_05.title", "quest.meliodas_05.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 5),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "full_counter", 10)),
            new QuestReward.Builder().tp(250).ability("hellblaze").build(), "any", "meliodas_04"));

        // Power threshold of 2000, up from 800 in meliodas_04; TP rises from 250 to 320.
        register(new Quest("meliodas_06", "quest.meliodas_06.title", "quest.meliodas_06.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 15),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 2000)),
            new QuestReward.Builder().tp(320).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 5)).build(), "any", "meliodas_05"));

        // Ten intermediate demon kills and five hellblaze uses, paid with 400 TP and one sacred
        // treasure fragment.
        register(new Quest("meliodas_07", "quest.meliodas_07.title", "quest.meliodas_07.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 10),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "hellblaze", 5)),
            new QuestReward.Builder().tp(400).item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 1)).build(), "any", "meliodas_06"));

        // Level 20 and power level 5000, paid with 550 TP and five TP scrolls.
        register(new Quest("meliodas_08", "quest.meliodas_08.title", "quest.meliodas_08.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 20),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 5000)),
            new QuestReward.Builder().tp(550).item(new ItemStack(NNTItems.TP_SCROLL.get(), 5)).build(), "any", "meliodas_07"));

        // Moves the kills to brisabex:holy_knight (10) and raises the hellblaze uses to 15. The
        // reward is TP plus the dragon_sin_mark ability, with no item.
        register(new Quest("meliodas_09", "quest.meliodas_09.title", "quest.meliodas_09.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 10),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "hellblaze", 15)),
            new QuestReward.Builder().tp(700).ability("dragon_sin_mark").build(), "any", "meliodas_08"));

        // Chain finale with three objectives, including a TRANSFORM to demon_mark. It pays 1000
        // TP, assault_mode and three sacred treasure fragments.
        register(new Quest("meliodas_10", "quest.meliodas_10.title", "quest.meliodas_10.desc", "meliodas",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 30),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 10000),
                    new QuestObjective(QuestObjectiveType.TRANSFORM, "demon_mark", 1)),
            new QuestReward.Builder().tp(1000).ability("assault_mode").item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 3)).build(), "any", "meliodas_09"));

        // === BAN QUESTS (10 total) ===
        register(new Quest("ban_01", "quest.ban_01.title", "quest.ban_01.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 3)),
            new QuestReward.Builder().tp(50).build(), "human", null));

        // The Ban chain, like the Gowther and Escanor chains, passes "human" as the race string.
        // Its level gates run 7, 12, 16, 20 and 28.
        register(new Quest("ban_02", "quest.ban_02.title", "quest.ban_02.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 7),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 6)),
            new QuestReward.Builder().tp(90).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 2)).build(), "human", "ban_01"));

        // Counts five uses of snatch and grants snatch; ban_05 later asks for ten uses of it.
        register(new Quest("ban_03", "quest.ban_03.title", "quest.ban_03.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "snatch", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 8)),
            new QuestReward.Builder().tp(140).ability("snatch").build(), "human", "ban_02"));

        // Level 12 and power level 1200, paid with 200 TP and three TP scrolls.
        register(new Quest("ban_04", "quest.ban_04.title", "quest.ban_04.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 12),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 1200)),
            new QuestReward.Builder().tp(200).item(new ItemStack(NNTItems.TP_SCROLL.get(), 3)).build(), "human", "ban_03"));

        // Five intermediate demon kills plus ten snatch uses, paid with 280 TP and three magic
        // crystals.
        register(new Quest("ban_05", "quest.ban_05.title", "quest.ban_05.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 5),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "snatch", 10)),
            new QuestReward.Builder().tp(280).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 3)).build(), "human", "ban_04"));

        // Grants zero_sign, whose uses ban_07 counts five times.
        register(new Quest("ban_06", "quest.ban_06.title", "quest.ban_06.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 16),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 8)),
            new QuestReward.Builder().tp(350).ability("zero_sign").build(), "human", "ban_05"));

        // Five holy knight kills and five zero_sign uses, paid with one sacred treasure fragment.
        register(new Quest("ban_07", "quest.ban_07.title", "quest.ban_07.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "zero_sign", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 5)),
            new QuestReward.Builder().tp(450).item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 1)).build(), "human", "ban_06"));

        // The reward combines the hunter_fest ability with five TP scrolls; ban_09 then counts
        // five hunter_fest uses.
        register(new Quest("ban_08", "quest.ban_08.title", "quest.ban_08.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 20),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 6000)),
            new QuestReward.Builder().tp(580).ability("hunter_fest").item(new ItemStack(NNTItems.TP_SCROLL.get(), 5)).build(), "human", "ban_07"));

        // Ten holy knight kills and five hunter_fest uses, paid with 720 TP and five magic
        // crystals.
        register(new Quest("ban_09", "quest.ban_09.title", "quest.ban_09.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "hunter_fest", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 10)),
            new QuestReward.Builder().tp(720).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 5)).build(), "human", "ban_08"));

        // Finale: level 28, power level 12000 and 15 holy knight kills, paying 1000 TP,
        // immortal_body and two sacred treasure fragments.
        register(new Quest("ban_10", "quest.ban_10.title", "quest.ban_10.desc", "ban",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 28),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 12000),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 15)),
            new QuestReward.Builder().tp(1000).ability("immortal_body").item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 2)).build(), "human", "ban_09"));

        // === GOWTHER QUESTS (10 total) ===
        register(new Quest("gowther_01", "quest.gowther_01.title", "quest.gowther_01.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 5)),
            new QuestReward.Builder().tp(60).build(), "human", null));

        // The Gowther chain has Ban's shape with slightly higher numbers: 110 TP here against 90
        // for ban_02, and level 12 against 7.
        register(new Quest("gowther_02", "quest.gowther_02.title", "quest.gowther_02.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 12),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 8)),
            new QuestReward.Builder().tp(110).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 2)).build(), "human", "gowther_01"));

        // Counts three uses of invasion and grants it; gowther_05 raises the count to 8.
        register(new Quest("gowther_03", "quest.gowther_03.title", "quest.gowther_03.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "invasion", 3),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 10)),
            new QuestReward.Builder().tp(160).ability("invasion").build(), "human", "gowther_02"));

        // Level 15 and power level 1500, paid with 220 TP and three TP scrolls.
        register(new Quest("gowther_04", "quest.gowther_04.title", "quest.gowther_04.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 15),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 1500)),
            new QuestReward.Builder().tp(220).item(new ItemStack(NNTItems.TP_SCROLL.get(), 3)).build(), "human", "gowther_03"));

        // Five intermediate demon kills and eight invasion uses, paid with 300 TP and three magic
        // crystals.
        register(new Quest("gowther_05", "quest.gowther_05.title", "quest.gowther_05.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 5),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "invasion", 8)),
            new QuestReward.Builder().tp(300).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 3)).build(), "human", "gowther_04"));

        // Grants nightmare_teller. Both gowther_07 (5 uses) and gowther_10 (15 uses) count it.
        register(new Quest("gowther_06", "quest.gowther_06.title", "quest.gowther_06.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 18),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 8)),
            new QuestReward.Builder().tp(380).ability("nightmare_teller").build(), "human", "gowther_05"));

        // Five holy knight kills and five nightmare_teller uses, paid with 470 TP and one sacred
        // treasure fragment.
        register(new Quest("gowther_07", "quest.gowther_07.title", "quest.gowther_07.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "nightmare_teller", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 5)),
            new QuestReward.Builder().tp(470).item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 1)).build(), "human", "gowther_06"));

        // Grants blackout_arrow plus five TP scrolls; gowther_09 counts five blackout_arrow uses.
        register(new Quest("gowther_08", "quest.gowther_08.title", "quest.gowther_08.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 22),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 7000)),
            new QuestReward.Builder().tp(580).ability("blackout_arrow").item(new ItemStack(NNTItems.TP_SCROLL.get(), 5)).build(), "human", "gowther_07"));

        // Ten holy knight kills and five blackout_arrow uses, paid with 720 TP and five magic
        // crystals.
        register(new Quest("gowther_09", "quest.gowther_09.title", "quest.gowther_09.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "blackout_arrow", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 10)),
            new QuestReward.Builder().tp(720).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 5)).build(), "human", "gowther_08"));

        // The finale's third objective goes back to nightmare_teller with 15 uses, not
        // blackout_arrow, and the reward grants herritt_bow.
        register(new Quest("gowther_10", "quest.gowther_10.title", "quest.gowther_10.desc", "gowther",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 28),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 12000),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "nightmare_teller", 15)),
            new QuestReward.Builder().tp(1000).ability("herritt_bow").item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 2)).build(), "human", "gowther_09"));

        // === ESCANOR QUESTS (10 total) ===
        register(new Quest("escanor_01", "quest.escanor_01.title", "quest.escanor_01.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 3)),
            new QuestReward.Builder().tp(45).build(), "human", null));

        // Escanor's ability track runs sunshine, rhitta_slash, divine_sword. Its finale power
        // threshold of 15000 is above the 12000 of the Ban and Gowther finales.
        register(new Quest("escanor_02", "quest.escanor_02.title", "quest.escanor_02.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 6),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 6)),
            new QuestReward.Builder().tp(85).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 2)).build(), "human", "escanor_01"));

        // Counts three sunshine uses and grants sunshine; escanor_05 asks for 8 uses and
        // escanor_10 for 20.
        register(new Quest("escanor_03", "quest.escanor_03.title", "quest.escanor_03.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "sunshine", 3),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 8)),
            new QuestReward.Builder().tp(130).ability("sunshine").build(), "human", "escanor_02"));

        // Level 13 and power level 1300, paid with 200 TP and three TP scrolls.
        register(new Quest("escanor_04", "quest.escanor_04.title", "quest.escanor_04.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 13),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 1300)),
            new QuestReward.Builder().tp(200).item(new ItemStack(NNTItems.TP_SCROLL.get(), 3)).build(), "human", "escanor_03"));

        // Five intermediate demon kills plus eight sunshine uses.
        register(new Quest("escanor_05", "quest.escanor_05.title", "quest.escanor_05.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 5),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "sunshine", 8)),
            new QuestReward.Builder().tp(270).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 3)).build(), "human", "escanor_04"));

        // Level 17 and eight intermediate demon kills; grants rhitta_slash, whose uses escanor_07
        // counts.
        register(new Quest("escanor_06", "quest.escanor_06.title", "quest.escanor_06.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 17),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 8)),
            new QuestReward.Builder().tp(360).ability("rhitta_slash").build(), "human", "escanor_05"));

        // Five rhitta_slash uses and five holy knight kills, paid with 460 TP and one sacred
        // treasure fragment.
        register(new Quest("escanor_07", "quest.escanor_07.title", "quest.escanor_07.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "rhitta_slash", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 5)),
            new QuestReward.Builder().tp(460).item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 1)).build(), "human", "escanor_06"));

        // Grants divine_sword with five TP scrolls; escanor_09 counts five divine_sword uses.
        register(new Quest("escanor_08", "quest.escanor_08.title", "quest.escanor_08.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 22),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 7000)),
            new QuestReward.Builder().tp(580).ability("divine_sword").item(new ItemStack(NNTItems.TP_SCROLL.get(), 5)).build(), "human", "escanor_07"));

        // Ten holy knight kills and five divine_sword uses, paid with 730 TP and five magic
        // crystals.
        register(new Quest("escanor_09", "quest.escanor_09.title", "quest.escanor_09.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "divine_sword", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 10)),
            new QuestReward.Builder().tp(730).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 5)).build(), "human", "escanor_08"));

        // Finale: level 30, power level 15000 and 20 sunshine uses, paying 1000 TP, the_one and
        // three sacred treasure fragments.
        register(new Quest("escanor_10", "quest.escanor_10.title", "quest.escanor_10.desc", "escanor",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 30),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 15000),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "sunshine", 20)),
            new QuestReward.Builder().tp(1000).ability("the_one").item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 3)).build(), "human", "escanor_09"));

        // === MERLIN QUESTS (10 total) ===
        register(new Quest("merlin_01", "quest.merlin_01.title", "quest.merlin_01.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 30),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 5)),
            new QuestReward.Builder().tp(200).build(), "any", null));

        // The Merlin chain starts at level 30 with a null prerequisite on merlin_01, so its first
        // gate is as high as other chains' last. Its level gates climb 30, 33, 36, 40, 45 and 50.
        register(new Quest("merlin_02", "quest.merlin_02.title", "quest.merlin_02.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 33),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 5)),
            new QuestReward.Builder().tp(280).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 4)).build(), "any", "merlin_01"));

        // Counts three perfect_cube uses and grants perfect_cube; merlin_05 raises the count to 8.
        register(new Quest("merlin_03", "quest.merlin_03.title", "quest.merlin_03.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "perfect_cube", 3),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 8)),
            new QuestReward.Builder().tp(360).ability("perfect_cube").build(), "any", "merlin_02"));

        // Level 36 and power level 15000, paid with 450 TP and six TP scrolls.
        register(new Quest("merlin_04", "quest.merlin_04.title", "quest.merlin_04.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 36),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 15000)),
            new QuestReward.Builder().tp(450).item(new ItemStack(NNTItems.TP_SCROLL.get(), 6)).build(), "any", "merlin_03"));

        // Twelve holy knight kills and eight perfect_cube uses, paid with 550 TP and five magic
        // crystals.
        register(new Quest("merlin_05", "quest.merlin_05.title", "quest.merlin_05.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 12),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "perfect_cube", 8)),
            new QuestReward.Builder().tp(550).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 5)).build(), "any", "merlin_04"));

        // Level 40 and power level 25000; grants absolute_cancel, whose uses merlin_07 counts.
        register(new Quest("merlin_06", "quest.merlin_06.title", "quest.merlin_06.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 40),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 25000)),
            new QuestReward.Builder().tp(650).ability("absolute_cancel").build(), "any", "merlin_05"));

        // Five absolute_cancel uses and 15 holy knight kills, paid with two sacred treasure
        // fragments.
        register(new Quest("merlin_07", "quest.merlin_07.title", "quest.merlin_07.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "absolute_cancel", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 15)),
            new QuestReward.Builder().tp(750).item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 2)).build(), "any", "merlin_06"));

        // Grants infinity plus eight TP scrolls. merlin_09 counts 3 infinity uses and merlin_10
        // counts 10.
        register(new Quest("merlin_08", "quest.merlin_08.title", "quest.merlin_08.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 45),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 40000)),
            new QuestReward.Builder().tp(850).ability("infinity").item(new ItemStack(NNTItems.TP_SCROLL.get(), 8)).build(), "any", "merlin_07"));

        // Three infinity uses and 20 holy knight kills, the highest kill count in the registry.
        register(new Quest("merlin_09", "quest.merlin_09.title", "quest.merlin_09.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "infinity", 3),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:holy_knight", 20)),
            new QuestReward.Builder().tp(920).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 8)).build(), "any", "merlin_08"));

        // Finale at level 50 and power level 60000, the largest level and power thresholds
        // registered. It pays 1000 TP, absolute_order and five sacred treasure fragments.
        register(new Quest("merlin_10", "quest.merlin_10.title", "quest.merlin_10.desc", "merlin",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 50),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 60000),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "infinity", 10)),
            new QuestReward.Builder().tp(1000).ability("absolute_order").item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 5)).build(), "any", "merlin_09"));

        // === HAWK QUESTS (10 total) ===
        register(new Quest("hawk_01", "quest.hawk_01.title", "quest.hawk_01.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 2)),
            new QuestReward.Builder().tp(20).build(), "any", null));

        // The Hawk chain uses the smallest numbers: hawk_01 pays 20 TP, and this step needs only
        // level 3 and four red demon kills.
        register(new Quest("hawk_02", "quest.hawk_02.title", "quest.hawk_02.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 3),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 4)),
            new QuestReward.Builder().tp(40).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 1)).build(), "any", "hawk_01"));

        // hawk_03 is the only quest past a chain's first step with a single objective: six red
        // demon kills for 60 TP.
        register(new Quest("hawk_03", "quest.hawk_03.title", "quest.hawk_03.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 6)),
            new QuestReward.Builder().tp(60).build(), "any", "hawk_02"));

        // Level 6 and power level 500, paid with 90 TP and two TP scrolls.
        register(new Quest("hawk_04", "quest.hawk_04.title", "quest.hawk_04.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 6),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 500)),
            new QuestReward.Builder().tp(90).item(new ItemStack(NNTItems.TP_SCROLL.get(), 2)).build(), "any", "hawk_03"));

        // Counts three transpork uses and grants transpork.
        register(new Quest("hawk_05", "quest.hawk_05.title", "quest.hawk_05.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "transpork", 3),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon", 8)),
            new QuestReward.Builder().tp(120).ability("transpork").build(), "any", "hawk_04"));

        // Level 10 and three intermediate demon kills, paid with 160 TP and two magic crystals.
        register(new Quest("hawk_06", "quest.hawk_06.title", "quest.hawk_06.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 10),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 3)),
            new QuestReward.Builder().tp(160).item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 2)).build(), "any", "hawk_05"));

        // Counts five headbutt_charge uses and grants headbutt_charge.
        register(new Quest("hawk_07", "quest.hawk_07.title", "quest.hawk_07.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.USE_ABILITY, "headbutt_charge", 5),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 5)),
            new QuestReward.Builder().tp(210).ability("headbutt_charge").build(), "any", "hawk_06"));

        // Level 15 and power level 3000, paid with 270 TP and four TP scrolls.
        register(new Quest("hawk_08", "quest.hawk_08.title", "quest.hawk_08.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 15),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 3000)),
            new QuestReward.Builder().tp(270).item(new ItemStack(NNTItems.TP_SCROLL.get(), 4)).build(), "any", "hawk_07"));

        // Grants snout_sense together with three magic crystals, after counting five uses of it.
        register(new Quest("hawk_09", "quest.hawk_09.title", "quest.hawk_09.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 8),
                    new QuestObjective(QuestObjectiveType.USE_ABILITY, "snout_sense", 5)),
            new QuestReward.Builder().tp(330).ability("snout_sense").item(new ItemStack(NNTItems.MAGIC_CRYSTAL.get(), 3)).build(), "any", "hawk_08"));

        // Finale paying 500 TP, half the 1000 TP that ends the Meliodas, Ban, Gowther, Escanor and
        // Merlin chains, plus purgatory_skin and one fragment.
        register(new Quest("hawk_10", "quest.hawk_10.title", "quest.hawk_10.desc", "hawk",
            List.of(new QuestObjective(QuestObjectiveType.REACH_LEVEL, "level", 20),
                    new QuestObjective(QuestObjectiveType.REACH_POWER_LEVEL, "power_level", 6000),
                    new QuestObjective(QuestObjectiveType.KILL_ENTITY, "brisabex:red_demon_intermediate", 10)),
            new QuestReward.Builder().tp(500).ability("purgatory_skin").item(new ItemStack(NNTItems.SACRED_TREASURE_FRAGMENT.get(), 1)).build(), "any", "hawk_09"));
    }

    /**
     * Adds or replaces by quest.id, and is public so entries can be added after the static block.
     * A null quest throws NullPointerException when quest.id is read. A null id is accepted, since
     * LinkedHashMap allows one null key.
     */
    public static void register(Quest quest) {
        ALL_QUESTS.put(quest.id, quest);
    }

    /**
     * Returns the stored template itself, not a copy, so changes made to it are seen by every
     * later lookup. An unknown id returns null. createFreshCopy is the variant that rebuilds the
     * objectives.
     */
    public static Quest getById(String id) {
        return ALL_QUESTS.get(id);
    }

    /**
     * Returns the map's live values view, not a snapshot. It reflects later register calls, and
     * removing through the view or its iterator removes entries from the registry.
     */
    public static Collection<Quest> getAll() {
        return ALL_QUESTS.values();
    }

    /**
     * Each giver getter streams all values and keeps those whose giver equals its literal, in
     * registration order. Stream.toList gives an unmodifiable list, empty when no quest matches.
     * For "narrator" the list is main_01_awakening, main_02_power and main_03_liones. equals is
     * called on q.giver, so a registered Quest with a null giver would throw here.
     */
    public static List<Quest> getMainQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("narrator")).toList();
    }

    /**
     * Yields king_01_trial, king_02_disaster and king_03_true_form, in that order.
     */
    public static List<Quest> getKingQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("king")).toList();
    }

    /**
     * Yields the ten meliodas entries; each getter rescans the whole map, so the cost grows with
     * every quest registered.
     */
    public static List<Quest> getMeliodasQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("meliodas")).toList();
    }

    /**
     * Yields ban_01 through ban_10; the result is built anew on each call.
     */
    public static List<Quest> getBanQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("ban")).toList();
    }

    /**
     * Yields gowther_01 through gowther_10.
     */
    public static List<Quest> getGowtherQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("gowther")).toList();
    }

    /**
     * Yields escanor_01 through escanor_10.
     */
    public static List<Quest> getEscanorQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("escanor")).toList();
    }

    /**
     * Yields merlin_01 through merlin_10.
     */
    public static List<Quest> getMerlinQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("merlin")).toList();
    }

    /**
     * Yields hawk_01 through hawk_10.
     */
    public static List<Quest> getHawkQuests() {
        return ALL_QUESTS.values().stream().filter(q -> q.giver.equals("hawk")).toList();
    }

    /**
     * Builds a new Quest whose id, keys, giver, race and prerequisite come from the template
     * unchanged. Its objectives are a new list, each rebuilt from type, targetId and
     * requiredAmount, so anything else a template objective holds is not carried over. The reward
     * is passed by reference, so the copy and the template share one QuestReward.
     */
    public static Quest createFreshCopy(String id) {
        Quest template = ALL_QUESTS.get(id);
        // An unknown id yields null rather than an exception, so callers must check the result.
        if (template == null) return null;
        // For example, createFreshCopy("king_03_true_form") builds three objectives in template
        // order: USE_ABILITY disaster_wind 20, REACH_LEVEL level 30 and TRANSFORM true_fairy 1.
        // Indices in the copy therefore match the template.
        List<QuestObjective> freshObjectives = new ArrayList<>();
        for (QuestObjective obj : template.objectives) {
            // Rebuilding each objective keeps changes made to the copy's objectives out of the
            // stored template, which getById hands to every caller.
            freshObjectives.add(new QuestObjective(obj.type, obj.targetId, obj.requiredAmount));
        }
        // Argument order matches the registrations above: id, title key, description key, giver,
        // objectives, reward, race, prerequisite.
        return new Quest(template.id, template.titleKey, template.descriptionKey,
                template.giver, freshObjectives, template.reward,
                template.requiredRace, template.prerequisiteQuestId);
    }
}
