/*
 * Registers two command trees on a Brigadier dispatcher: /nnt, which is restricted by a permission
 * check on its root, and /nntme, which has no restriction and only exposes read-only views of the
 * executing player. Each executes lambda resolves a target, either the executing player or an
 * optional player argument, and passes it to a private handler. The handlers read the player's
 * stats, magic-power and quest capabilities and change them where needed. They then report the
 * result through the command source and send a SyncPlayerDataPacket or SyncQuestsPacket so the
 * client sees the new state. The find branch locates a biome or saved structure placements and
 * ends with a clickable teleport line. register must run against the server dispatcher before any
 * of these commands can be parsed.
 */
package com.brisabex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.datafixers.util.Pair;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.event.BoarHatSavedData;
import com.brisabex.event.CombatEventHandler;
import com.brisabex.event.PlayerAttributeApplier;
import com.brisabex.event.QuestEventHandler;
import com.brisabex.event.SmallCastleSavedData;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.network.packets.SyncQuestsPacket;
import com.brisabex.quest.Quest;
import com.brisabex.quest.QuestObjective;
import com.brisabex.quest.QuestObjectiveType;
import com.brisabex.race.Race;
import com.brisabex.util.NNTConstants;
import com.brisabex.worldgen.biome.NNTBiomes;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * /nnt <subcommand>
 *
 * Os subcomandos que operam sobre um jogador aceitam um argumento opcional
 * <player>; sem ele, o alvo é o próprio executor do comando.
 *
 * Subcomandos:
 *   level / tp / settp / mp / race / stat / resetstats
 *   ability unlock / ability list
 *   status / info / races / xpcurve / tpcost / clearexploit
 *   quest complete / quest accept / quest list
 *   find boarhat / find small_castle / find fairy_forest
 *
 * Permissão: OP nível 2 em todos os subcomandos de /nnt.
 * /nntme oferece a jogadores comuns os subcomandos de consulta sobre si mesmos.
 */
public class NNTCommand {

    /**
     * Maps each name accepted by /nnt find to the translation key of its display label. A
     * LinkedHashMap keeps insertion order, so the bare /nnt find listing shows the entries in the
     * order they are put in the static block. A key added here also needs a matching case in the
     * find switch; otherwise it passes the containsKey check and reaches the default branch
     * instead of a search.
     */
    private static final Map<String, String> KNOWN_STRUCTURES = new LinkedHashMap<>();
    static {
        KNOWN_STRUCTURES.put("boarhat",       "brisabex.command.structure.boarhat");
        KNOWN_STRUCTURES.put("small_castle",  "brisabex.command.structure.small_castle");
        KNOWN_STRUCTURES.put("fairy_forest",  "brisabex.command.structure.fairy_forest");
    }

    /**
     * Builds both trees on the given dispatcher. The permission predicate sits on the /nnt root
     * literal, so every child node inherits it and no subcommand repeats it. Each player-targeting
     * subcommand is wired twice, once executing on the command's own player and once under an
     * optional player entity argument, and both paths call the same handler. Integer bounds are
     * checked by Brigadier at parse time. For example, /nnt level 0 never reaches cmdLevel because
     * the argument minimum is 1.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.m_82127_("nnt")
                .requires(src -> src.m_6761_(2))

                // /nnt level <valor> [player]
                .then(Commands.m_82127_("level")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, NNTConstants.MAX_LEVEL))
                        .executes(ctx -> cmdLevel(ctx.getSource(), ctx.getSource().m_81375_(),
                            IntegerArgumentType.getInteger(ctx, "value")))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> cmdLevel(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                IntegerArgumentType.getInteger(ctx, "value"))))))

                // /nnt tp <valor> [player]
                .then(Commands.m_82127_("tp")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 9_999_999))
                        .executes(ctx -> cmdAddTp(ctx.getSource(), ctx.getSource().m_81375_(),
                            IntegerArgumentType.getInteger(ctx, "value")))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> cmdAddTp(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                IntegerArgumentType.getInteger(ctx, "value"))))))

                // /nnt settp <valor> [player]
                .then(Commands.m_82127_("settp")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 9_999_999))
                        .executes(ctx -> cmdSetTp(ctx.getSource(), ctx.getSource().m_81375_(),
                            IntegerArgumentType.getInteger(ctx, "value")))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> cmdSetTp(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                IntegerArgumentType.getInteger(ctx, "value"))))))

                // /nnt mp <valor> [player]
                .then(Commands.m_82127_("mp")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 99_999_999))
                        .executes(ctx -> cmdSetMp(ctx.getSource(), ctx.getSource().m_81375_(),
                            IntegerArgumentType.getInteger(ctx, "value")))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> cmdSetMp(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                IntegerArgumentType.getInteger(ctx, "value"))))))

                // /nnt race <raceId> [player]
                .then(Commands.m_82127_("race")
                    .then(Commands.m_82129_("raceId", StringArgumentType.word())
                        .executes(ctx -> cmdSetRace(ctx.getSource(), ctx.getSource().m_81375_(),
                            StringArgumentType.getString(ctx, "raceId")))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> cmdSetRace(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"),
                                StringArgumentType.getString(ctx, "raceId"))))))

                // /nnt stat <stat> <valor> [player]
                .then(Commands.m_82127_("stat")
                    .then(Commands.m_82129_("statKey", StringArgumentType.word())
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, NNTConstants.MAX_STAT))
                            .executes(ctx -> cmdSetStat(ctx.getSource(), ctx.getSource().m_81375_(),
                                StringArgumentType.getString(ctx, "statKey"),
                                IntegerArgumentType.getInteger(ctx, "value")))
                            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> cmdSetStat(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"),
                                    StringArgumentType.getString(ctx, "statKey"),
                                    IntegerArgumentType.getInteger(ctx, "value")))))))

                // /nnt resetstats [player]
                .then(Commands.m_82127_("resetstats")
                    .executes(ctx -> cmdResetStats(ctx.getSource(), ctx.getSource().m_81375_()))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> cmdResetStats(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))

                // /nnt ability unlock <id> [player]
                .then(Commands.m_82127_("ability")
                    .then(Commands.m_82127_("unlock")
                        .then(Commands.m_82129_("abilityId", StringArgumentType.word())
                            .executes(ctx -> cmdUnlockAbility(ctx.getSource(), ctx.getSource().m_81375_(),
                                StringArgumentType.getString(ctx, "abilityId")))
                            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> cmdUnlockAbility(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"),
                                    StringArgumentType.getString(ctx, "abilityId"))))))
                    .then(Commands.m_82127_("list")
                        .executes(ctx -> cmdListAbilities(ctx.getSource(), ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(ctx -> cmdListAbilities(ctx.getSource(), EntityArgument.m_91474_(ctx, "player"))))))

                // /nnt status [player]
                .then(Commands.m_82127_("status")
                    .executes(ctx -> cmdStatus(ctx.getSource(), ctx.getSource().m_81375_()))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> cmdStatus(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))

                // /nnt info — sistema e fórmulas gerais
                .then(Commands.m_82127_("info")
                    .executes(ctx -> cmdInfo(ctx.getSource())))

                // /nnt races — tabela de raças com stats base e afinidades
                .then(Commands.m_82127_("races")
                    .executes(ctx -> cmdListRaces(ctx.getSource())))

                // /nnt xpcurve — amostra da curva de XP por faixas de nível
                .then(Commands.m_82127_("xpcurve")
                    .executes(ctx -> cmdXpCurve(ctx.getSource())))

                // /nnt tpcost [player] — tabela de custo TP, ou custo atual de um jogador
                .then(Commands.m_82127_("tpcost")
                    .executes(ctx -> cmdTpCostTable(ctx.getSource()))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> cmdTpCostPlayer(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))

                // /nnt clearexploit [player] — limpa o tracker anti-farm de um jogador
                .then(Commands.m_82127_("clearexploit")
                    .executes(ctx -> cmdClearExploit(ctx.getSource(), ctx.getSource().m_81375_()))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> cmdClearExploit(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))

                // /nnt quest — Quest System NNT
                .then(Commands.m_82127_("quest")

                    // /nnt quest complete <questId>
                    .then(Commands.m_82127_("complete")
                        .then(Commands.m_82129_("questId", StringArgumentType.word())
                            .executes(ctx -> {
                                // quest complete always acts on the executing player, because this
                                // branch has no player argument.
                                ServerPlayer player = ctx.getSource().m_81375_();
                                String questId = StringArgumentType.getString(ctx, "questId");
                                // Both the quest and stats capabilities must be present. If either
                                // is absent, nothing is changed and no message is sent, yet the
                                // command still returns 1. The stats value is not read inside.
                                player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                                    player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                                        // Only quests currently active for the player can be
                                        // forced. An id that was never accepted, or is not in the
                                        // active map, produces the not_found message and leaves
                                        // everything unchanged.
                                        Quest quest = quests.getActiveQuest(questId);
                                        if (quest == null) {
                                            player.m_213846_(
                                                Component.m_237110_("brisabex.command.quest.not_found", questId));
                                            return;
                                        }
                                        // Raises each objective to exactly its required amount.
                                        // For example, an objective at 2/10 becomes 10/10, so the
                                        // following completion check sees every objective
                                        // satisfied and finishes the quest through the same path
                                        // normal progress uses.
                                        for (QuestObjective obj : quest.objectives) {
                                            obj.setAmount(obj.getRequiredAmount());
                                        }
                                        // Has to run after the loop; called earlier it would
                                        // evaluate the old, incomplete progress and complete
                                        // nothing.
                                        QuestEventHandler.checkAndCompleteQuests(player);
                                        player.m_213846_(
                                            Component.m_237110_("brisabex.command.quest.completed", questId));
                                    });
                                });
                                return 1;
                            })))

                    // /nnt quest accept <questId>
                    .then(Commands.m_82127_("accept")
                        .then(Commands.m_82129_("questId", StringArgumentType.word())
                            .executes(ctx -> {
                                ServerPlayer player = ctx.getSource().m_81375_();
                                String questId = StringArgumentType.getString(ctx, "questId");
                                // The stats capability is needed here, unlike in quest list,
                                // because acceptance takes the player's race id.
                                player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                                    player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                                        // acceptQuest receives the quest id and the race id. Any
                                        // refusal comes back as false, and the command shows a
                                        // single accept_failed message without telling the reasons
                                        // apart.
                                        boolean ok = quests.acceptQuest(questId, stats.getRace().id);
                                        if (ok) {
                                            // On success the whole quest state is serialized into
                                            // a fresh tag and sent to the player, so the client's
                                            // quest view matches the server. A failed accept sends
                                            // no packet.
                                            CompoundTag tag = new CompoundTag();
                                            quests.saveToNBT(tag);
                                            NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(tag), player);
                                            player.m_213846_(
                                                Component.m_237110_("brisabex.command.quest.accepted", questId));
                                        } else {
                                            player.m_213846_(
                                                 Component.m_237110_("brisabex.command.quest.accept_failed", questId));
                                        }
                                    });
                                });
                                return 1;
                            })))

                    // /nnt quest list
                    .then(Commands.m_82127_("list")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                                // Lists active quests only; an empty map gives the none_active
                                // line instead of a header with no entries.
                                Map<String, Quest> active = quests.getActiveQuests();
                                if (active.isEmpty()) {
                                    player.m_213846_(Component.m_237115_("brisabex.command.quest.none_active"));
                                } else {
                                    player.m_213846_(
                                        Component.m_237115_("brisabex.command.quest.list_header"));
                                    active.forEach((id, q) -> {
                                        // Joins each objective as current/required with " | ". For
                                        // example, objectives at 3 of 5 and 0 of 1 give "3/5 |
                                        // 0/1". A quest with no objectives has nothing to reduce,
                                        // so it shows "?".
                                        String progress = q.objectives.stream()
                                            .map(obj -> obj.getCurrentAmount() + "/" + obj.getRequiredAmount())
                                            .reduce((a, b) -> a + " | " + b)
                                            .orElse("?");
                                        player.m_213846_(
                                            Component.m_237110_("brisabex.command.quest.list_entry", id, progress));
                                    });
                                }
                            });
                            return 1;
                        }))
                )

                // /nnt find <estrutura>
                .then(Commands.m_82127_("find")
                    // Sem argumento: lista estruturas disponíveis
                    .executes(ctx -> {
                        // With no argument, prints a header and then one line per KNOWN_STRUCTURES
                        // entry, pairing the typed name with its translated label.
                        ServerPlayer player = ctx.getSource().m_81375_();
                        player.m_213846_(
                            Component.m_237115_("brisabex.command.find.list_header"));
                        KNOWN_STRUCTURES.forEach((key, nameKey) -> {
                            player.m_213846_(
                                Component.m_237110_("brisabex.command.find.list_entry",
                                    key, Component.m_237115_(nameKey)));
                        });
                        return 1;
                    })
                    // /nnt find <nome>
                    .then(Commands.m_82129_("estrutura", StringArgumentType.word())
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // The input is lowercased before lookup, so "Small_Castle" matches the
                            // small_castle key. Messages echo this lowercased form, not the text
                            // as typed.
                            String input = StringArgumentType.getString(ctx, "estrutura").toLowerCase();

                            // An unknown name returns 0, so the command counts as failed for
                            // whatever runs it, after the player is pointed to the bare listing.
                            if (!KNOWN_STRUCTURES.containsKey(input)) {
                                player.m_213846_(
                                    Component.m_237110_("brisabex.command.find.unknown", input));
                                player.m_213846_(
                                    Component.m_237115_("brisabex.command.find.use_list"));
                                return 0;
                            }

                            // One translatable label is built here and passed to every message of
                            // the chosen search and to the teleport link, so all of them show the
                            // same localized name.
                            Component label = Component.m_237115_(KNOWN_STRUCTURES.get(input));

                            // Each search sends its own messages, including the not-generated and
                            // not-found cases, so this branch returns 1 whenever the name was
                            // known.
                            switch (input) {
                                case "boarhat" -> findBoarHat(player, label);
                                case "small_castle" -> findSmallCastle(player, label);
                                case "fairy_forest" -> findFairyForest(player, label);
                                default -> player.m_213846_(
                                    Component.m_237110_("brisabex.command.find.not_implemented", input));
                            }
                            return 1;
                        })))
        );

        // /nntme — comando de jogador (não-OP)
        dispatcher.register(
            Commands.m_82127_("nntme")
                .then(Commands.m_82127_("status")
                    .executes(ctx -> cmdStatus(ctx.getSource(), ctx.getSource().m_81375_())))
                .then(Commands.m_82127_("info")
                    .executes(ctx -> cmdInfo(ctx.getSource())))
                .then(Commands.m_82127_("races")
                    .executes(ctx -> cmdListRaces(ctx.getSource())))
                .then(Commands.m_82127_("xpcurve")
                    .executes(ctx -> cmdXpCurve(ctx.getSource())))
                .then(Commands.m_82127_("tpcost")
                    .executes(ctx -> {
                        try {
                            return cmdTpCostPlayer(ctx.getSource(), ctx.getSource().m_81375_());
                        } catch (Exception e) {
                            throw e;
                        }
                    }))
                .then(Commands.m_82127_("abilities")
                    .executes(ctx -> {
                        try {
                            return cmdListAbilities(ctx.getSource(), ctx.getSource().m_81375_());
                        } catch (Exception e) {
                            throw e;
                        }
                    }))
                .then(Commands.m_82127_("quests")
                    .executes(ctx -> {
                        try {
                            // Same listing as /nnt quest list, but the lines go through the
                            // command source with the non-broadcast flag instead of being sent
                            // straight to the player.
                            ServerPlayer player = ctx.getSource().m_81375_();
                            player.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                                Map<String, Quest> active = quests.getActiveQuests();
                                if (active.isEmpty()) {
                                    ctx.getSource().m_288197_(() -> Component.m_237115_("brisabex.command.quest.none_active"), false);
                                } else {
                                    ctx.getSource().m_288197_(() -> Component.m_237115_("brisabex.command.quest.list_header"), false);
                                    active.forEach((id, q) -> {
                                        // Uses the same progress format as the /nnt list:
                                        // current/required pairs joined with " | ", or "?" when a
                                        // quest has no objectives.
                                        String prog = q.objectives.stream()
                                            .map(o -> o.getCurrentAmount() + "/" + o.getRequiredAmount())
                                            .reduce((a, b) -> a + " | " + b).orElse("?");
                                        ctx.getSource().m_288197_(() -> Component.m_237110_("brisabex.command.quest.list_entry", id, prog), false);
                                    });
                                }
                            });
                            return 1;
                        } catch (Exception e) {
                            throw e;
                        }
                    })))
        ;
    }

    // ------------------------------------------------------------------ //
    //  Subcomandos de configuração e consulta de jogador
    // ------------------------------------------------------------------ //

    private static int cmdLevel(CommandSourceStack src, ServerPlayer target, int value) {
        // Nested lookups: both the stats and magic-power capabilities must exist or nothing
        // happens. The handler returns 1 in every case.
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // The old level is read before setLevel so the message can show both values. For
                // example, setting 12 to 40 reports 12 and 40.
                int old = stats.getLevel();
                stats.setLevel(value);
                target.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                    // Passes the new level as REACH_LEVEL progress under the "level" key, then
                    // runs the completion check. A level set by command can therefore finish a
                    // level quest just as earned levels do.
                    quests.setObjectiveIfGreater(QuestObjectiveType.REACH_LEVEL, "level", value);
                    QuestEventHandler.checkAndCompleteQuests(target);
                    // Quest state is serialized and synced only inside this block, so a player
                    // without the quest capability still gets the level change but no quest
                    // packet.
                    CompoundTag qtag = new CompoundTag();
                    quests.saveToNBT(qtag);
                    NNTPacketHandler.sendToPlayer(new SyncQuestsPacket(qtag), target);
                });
                // Attributes are reapplied after the level change so anything derived from the
                // level follows it before the stats packet is built.
                PlayerAttributeApplier.applyAll(target, stats);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.level.set", who, old, value), true);
                // The player-data sync is sent last so it carries the state after the level, quest
                // and attribute updates.
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdAddTp(CommandSourceStack src, ServerPlayer target, int value) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // The argument range is 0 to 9,999,999, so this path only adds TP. The message
                // reads getTp after the add to show the resulting total.
                stats.addTp(value);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.tp.added", value, who, stats.getTp()), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdSetTp(CommandSourceStack src, ServerPlayer target, int value) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // TP is set by adding the difference from the current value. For example, old 30
                // and value 10 call addTp(-20), and old 5 and value 50 call addTp(45). The message
                // reports the captured old value and the requested one.
                int old = stats.getTp();
                stats.addTp(value - old);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.tp.set", who, old, value), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdSetMp(CommandSourceStack src, ServerPlayer target, int value) {
        target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
            target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
                // The old maximum is captured for the message. Both maximum and current MP are
                // then set to the same value, so /nnt mp 500 leaves the target at 500/500 whatever
                // the current MP was before.
                int old = mp.getMaxMP();
                mp.setMaxMP(value);
                mp.setCurrentMP(value);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.mp.set", who, old, value), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdSetRace(CommandSourceStack src, ServerPlayer target, String raceId) {
        // Matches race ids ignoring case, taking the first match in Race.values() order. With no
        // match, the error is reported and 0 is returned before any capability is touched.
        Race race = null;
        for (Race r : Race.values()) {
            if (r.id.equalsIgnoreCase(raceId)) { race = r; break; }
        }
        if (race == null) {
            src.m_81352_(Component.m_237110_("brisabex.command.race.invalid", raceId));
            return 0;
        }
        // A separate effectively final copy is needed because race is reassigned in the loop, and
        // the lambdas below can only capture effectively final locals.
        Race finalRace = race;
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // The previous race's display name is read before setRace, so the message can show
                // the change from old to new.
                String oldRace = stats.getRace().displayName;
                stats.setRace(finalRace);
                // Changing race overwrites both maximum and current MP with the new race's base
                // magic power, discarding any MP set earlier by /nnt mp.
                mp.setMaxMP(finalRace.baseMagicPower);
                mp.setCurrentMP(finalRace.baseMagicPower);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.race.set", who,
                        oldRace, finalRace.displayName, finalRace.getAffinityLabel()), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdSetStat(CommandSourceStack src, ServerPlayer target, String statKey, int value) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // ok and oldVal record whether a key matched and the value it replaced. Matching
                // lowercases the key, so "STR" and "str" both select strength, while the message
                // shows the key uppercased.
                boolean ok = true;
                int oldVal = 0;
                // The value was already limited to 1..MAX_STAT by the argument type, so each
                // setter receives a value in that range.
                switch (statKey.toLowerCase()) {
                    case "str" -> { oldVal = stats.getStr(); stats.setStr(value); }
                    case "agi" -> { oldVal = stats.getAgi(); stats.setAgi(value); }
                    case "vit" -> { oldVal = stats.getVit(); stats.setVit(value); }
                    case "mag" -> { oldVal = stats.getMag(); stats.setMag(value); }
                    case "end" -> { oldVal = stats.getEnd(); stats.setEnd(value); }
                    case "spi" -> { oldVal = stats.getSpi(); stats.setSpi(value); }
                    default -> ok = false;
                }
                // An unknown key reports the error and returns from the lambda before
                // recalculation and sync, so nothing is sent to the client; the handler still
                // returns 1.
                if (!ok) {
                    src.m_81352_(Component.m_237110_("brisabex.command.stat.invalid", statKey));
                    return;
                }
                // The power level is recomputed after the single stat change, so the packet and
                // any later status view carry a value consistent with the new stat.
                stats.recalculatePowerLevel();
                // oldVal is assigned inside the switch and so is not effectively final; this copy
                // lets the message lambda capture it.
                int finalOld = oldVal;
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.stat.set",
                        statKey.toUpperCase(), who, finalOld, value), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdResetStats(CommandSourceStack src, ServerPlayer target) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // Resets to the race the player already has. MP maximum and current are then set
                // to that race's base, the same way a race change does.
                Race race = stats.getRace();
                stats.resetStatsToRace(race);
                mp.setMaxMP(race.baseMagicPower);
                mp.setCurrentMP(race.baseMagicPower);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.stat.reset", who, race.displayName), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdUnlockAbility(CommandSourceStack src, ServerPlayer target, String abilityId) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // A duplicate unlock reports an error naming the target and leaves before
                // unlockAbility and the sync, so the ability list is not touched twice.
                if (stats.hasAbility(abilityId)) {
                    src.m_81352_(Component.m_237110_("brisabex.command.ability.already_has",
                            target.m_7755_().getString(), abilityId));
                    return;
                }
                stats.unlockAbility(abilityId);
                String who = whoSuffix(src, target);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.ability.unlocked", who, abilityId), true);
                NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, stats), target);
            });
        });
        return 1;
    }

    private static int cmdListAbilities(CommandSourceStack src, ServerPlayer target) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Only the stats capability is read; magic power is not needed for listing. The header
            // shows the count, then either the empty line or one literal line per ability in the
            // order the list returns them.
            List<String> abilities = stats.getUnlockedAbilities();
            // The target's name, followed by a space, is added only when listing someone else.
            // When the executor is the target the prefix is empty.
            String who = isOther(src, target) ? target.m_7755_().getString() + " " : "";
            src.m_288197_(() -> Component.m_237110_("brisabex.command.ability.list_header", who, abilities.size()), false);
            if (abilities.isEmpty()) {
                src.m_288197_(() -> Component.m_237115_("brisabex.command.ability.list_empty"), false);
            } else {
                // Ability ids are sent as literal text with a formatting code, not as translation
                // keys, so they appear exactly as stored.
                abilities.forEach(a -> src.m_288197_(
                        () -> Component.m_237113_("  §e" + a), false));
            }
        });
        return 1;
    }

    private static int cmdStatus(CommandSourceStack src, ServerPlayer target) {
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            target.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // The name prefix with colour codes appears only when the target is not the
                // executor, matching the prefix used by the tpcost player view.
                String who = isOther(src, target) ? "§b" + target.m_7755_().getString() + " §6— " : "";
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.header", who), false);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.race",
                        stats.getRace().displayName, stats.getRace().getAffinityLabel()), false);
                // Shows level, TP and experience together with the experience needed for the next
                // level, computed from the current level by the same function the xpcurve table
                // samples.
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.level",
                        stats.getLevel(), stats.getTp(), stats.getExperience(),
                        CombatEventHandler.xpForNextLevel(stats.getLevel())), false);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.mp",
                        mp.getCurrentMP(), mp.getMaxMP(), stats.getPowerLevel()), false);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.str_agi",
                        stats.getStr(), stats.getUpgradeCostStr(),
                        stats.getAgi(), stats.getUpgradeCostAgi()), false);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.vit_mag",
                        stats.getVit(), stats.getUpgradeCostVit(),
                        stats.getMag(), stats.getUpgradeCostMag()), false);
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.end_spi",
                        stats.getEnd(), stats.getUpgradeCostEnd(),
                        stats.getSpi(), stats.getUpgradeCostSpi()), false);
                // Prints the current transformation and the number of unlocked abilities, not
                // their ids; the ability list view shows the ids.
                src.m_288197_(() -> Component.m_237110_("brisabex.command.status.transformation",
                        stats.getCurrentTransformation(), stats.getUnlockedAbilities().size()), false);
            });
        });
        return 1;
    }

    // ------------------------------------------------------------------ //
    //  /nnt info — sistema e fórmulas gerais
    // ------------------------------------------------------------------ //

    private static int cmdInfo(CommandSourceStack src) {
        // Seven fixed translation lines. Nothing here depends on any player, so /nntme info shows
        // the same text to everyone.
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.header"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.levels"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.tp"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.stat_cost"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.mp_regen"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.affinities"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.info.commands"), false);
        return 1;
    }

    // ------------------------------------------------------------------ //
    //  Tabelas de consulta
    // ------------------------------------------------------------------ //

    /**
     * Tabela de raças com stats base e afinidades.
     * Uma linha por raça, com id, nome, afinidades, MP base e os seis atributos base.
     */
    private static int cmdListRaces(CommandSourceStack src) {
        src.m_288197_(() -> Component.m_237115_("brisabex.command.races.header"), false);
        // One line per race in Race.values() declaration order, each passing ten arguments: id,
        // name, affinity label, base MP and the six base attributes.
        for (Race r : Race.values()) {
            src.m_288197_(() -> Component.m_237110_("brisabex.command.races.entry",
                r.id, r.displayName, r.getAffinityLabel(),
                r.baseMagicPower, r.baseStr, r.baseAgi, r.baseVit,
                r.baseMag, r.baseEnd, r.baseSpi
            ), false);
        }
        return 1;
    }

    /**
     * Amostra da curva de XP por faixas de nível (checkpoints).
     * Cada amostra é rotulada como fase inicial (até 50), intermediária (até 200) ou final.
     */
    private static int cmdXpCurve(CommandSourceStack src) {
        src.m_288197_(() -> Component.m_237115_("brisabex.command.xpcurve.header"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.xpcurve.subtitle"), false);

        // Amostras: (level → xp requerido para level+1)
        int[] checkpoints = { 1, 5, 10, 25, 50, 75, 100, 150, 200, 300, 500, 750, 999 };
        // Each checkpoint is passed to xpForNextLevel. The phase bounds are inclusive: 50 is
        // early, 75 and 200 are mid, and 300 and above are late.
        for (int lvl : checkpoints) {
            int xp = CombatEventHandler.xpForNextLevel(lvl);
            String phaseKey = lvl <= 50 ? "brisabex.command.xpcurve.early"
                : lvl <= 200 ? "brisabex.command.xpcurve.mid"
                : "brisabex.command.xpcurve.late";
            src.m_288197_(() -> Component.m_237110_("brisabex.command.xpcurve.entry",
                Component.m_237115_(phaseKey), lvl, xp), false);
        }
        return 1;
    }

    /**
     * Tabela global de custo TP por atributo e por faixa.
     */
    private static int cmdTpCostTable(CommandSourceStack src) {
        // Static text only; the tier lines hold no computed numbers. Player-specific costs come
        // from cmdTpCostPlayer.
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.header"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.subtitle"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.tier1"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.tier2"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.tier3"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.tier4"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.tier5"), false);
        src.m_288197_(() -> Component.m_237115_("brisabex.command.tpcost.bonus"), false);
        return 1;
    }

    /**
     * Custos de upgrade atuais de um jogador específico.
     */
    private static int cmdTpCostPlayer(CommandSourceStack src, ServerPlayer target) {
        // Needs only the stats capability. Each line pairs two attributes with their current value
        // and the TP cost of the next upgrade as computed by the stats object.
        target.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            String who = isOther(src, target) ? "§b" + target.m_7755_().getString() + " §6— " : "";
            src.m_288197_(() -> Component.m_237110_("brisabex.command.tpcost.player_header", who), false);
            src.m_288197_(() -> Component.m_237110_("brisabex.command.tpcost.str_agi",
                stats.getStr(), stats.getUpgradeCostStr(),
                stats.getAgi(), stats.getUpgradeCostAgi()), false);
            src.m_288197_(() -> Component.m_237110_("brisabex.command.tpcost.vit_mag",
                stats.getVit(), stats.getUpgradeCostVit(),
                stats.getMag(), stats.getUpgradeCostMag()), false);
            src.m_288197_(() -> Component.m_237110_("brisabex.command.tpcost.end_spi",
                stats.getEnd(), stats.getUpgradeCostEnd(),
                stats.getSpi(), stats.getUpgradeCostSpi()), false);
        });
        return 1;
    }

    /**
     * Limpa o tracker anti-farm de um jogador específico.
     */
    private static int cmdClearExploit(CommandSourceStack src, ServerPlayer target) {
        // Clears the tracker by UUID without reading any capability, so the done message is sent
        // even if the player had nothing tracked.
        CombatEventHandler.clearPlayerKillTracker(target.m_20148_());
        // The name is empty when the executor clears their own tracker, and is the target's plain
        // name otherwise.
        String who = isOther(src, target) ? target.m_7755_().getString() : "";
        src.m_288197_(() -> Component.m_237110_("brisabex.command.clearexploit.done", who), true);
        return 1;
    }

    // ------------------------------------------------------------------ //
    //  Utilidades: sufixo "(nome)" quando opera em outro jogador
    // ------------------------------------------------------------------ //

    /** Retorna "" se src == target, caso contrário " (§bNome§r)" com o nome do alvo. */
    private static String whoSuffix(CommandSourceStack src, ServerPlayer target) {
        // For example, a target named <name> run on by another source gives " (§b<name>§r)", while
        // a player targeting themselves gets "".
        return isOther(src, target) ? " (§b" + target.m_7755_().getString() + "§r)" : "";
    }

    private static boolean isOther(CommandSourceStack src, ServerPlayer target) {
        // Returns false only when the source's entity is a ServerPlayer with the same UUID as the
        // target. Console, command blocks and non-player entities therefore count as "other", and
        // any exception during the check is also treated as "other".
        try {
            return !(src.m_81373_() instanceof ServerPlayer sp &&
                     sp.m_20148_().equals(target.m_20148_()));
        } catch (Exception e) {
            return true; // se não conseguir determinar, trata como outro
        }
    }

    // ------------------------------------------------------------------ //
    //  /nnt find fairy_forest — localiza o bioma da Floresta do Rei das
    //  Fadas no Overworld pela busca de bioma mais próximo.
    // ------------------------------------------------------------------ //

    /** /nnt find fairy_forest — localiza o bioma da Floresta do Rei das Fadas. */
    private static void findFairyForest(ServerPlayer player, Component label) {
        // The search always runs in the Overworld, whatever dimension the player is in. A null
        // result means the Overworld level could not be obtained.
        ServerLevel level =
            player.m_20194_().m_129880_(Level.f_46428_);
        if (level == null) {
            player.m_213846_(Component.m_237115_("brisabex.command.find.overworld_error"));
            return;
        }

        player.m_213846_(Component.m_237110_("brisabex.command.find.searching", label));

        // The player's block position is used as the search centre as-is, so its coordinates are
        // read as Overworld coordinates.
        BlockPos playerPos = player.m_20183_();

        // Busca o bioma mais próximo que satisfaz o predicado, até ~6400 blocos de distância.
        Pair<BlockPos, Holder<Biome>> result =
            level.m_215069_(
                b -> b.m_203565_(NNTBiomes.FAIRY_KING_FOREST),
                playerPos,
                6400,   // raio máximo de busca
                32,     // passo horizontal
                64      // passo vertical
            );

        if (result == null) {
            player.m_213846_(Component.m_237110_("brisabex.command.find.not_found", label));
            return;
        }

        BlockPos biomePos = result.getFirst();
        // Horizontal distance only, since height is left out, and truncated to an int. For
        // example, a player at 100, 0 and a biome at 400, 400 give sqrt(300² + 400²) = 500.
        int dist = (int) Math.sqrt(
            Math.pow(player.m_20185_() - biomePos.m_123341_(), 2) +
            Math.pow(player.m_20189_() - biomePos.m_123343_(), 2));
        player.m_213846_(Component.m_237110_("brisabex.command.find.found", label));
        player.m_213846_(
            Component.m_237110_("brisabex.command.find.coords",
                biomePos.m_123341_(), biomePos.m_123343_(), dist));
        // "~" is used for height because the biome search result is only used for its horizontal
        // coordinates; the teleport keeps the clicking player's current height relative to their
        // position.
        sendTpLink(player, biomePos.m_123341_(), "~", biomePos.m_123343_(), label);
    }

    // ------------------------------------------------------------------ //
    //  /nnt find boarhat — localiza a estrutura via BoarHatSavedData
    // ------------------------------------------------------------------ //

    /** /nnt find boarhat — localiza a estrutura via SavedData persistente. */
    private static void findBoarHat(ServerPlayer player, Component label) {
        ServerLevel overworld =
            player.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null) {
            player.m_213846_(Component.m_237115_("brisabex.command.find.overworld_error"));
            return;
        }

        // Reads the persistent record from Overworld storage. getOrCreate means a world with no
        // stored record yields an object that is not yet placed, rather than null.
        BoarHatSavedData savedData =
            BoarHatSavedData.getOrCreate(overworld);

        // Until a placement has been recorded, the search stops with not_generated and no
        // coordinates are computed.
        if (!savedData.isPlaced()) {
            player.m_213846_(
                Component.m_237110_("brisabex.command.find.not_generated", label));
            return;
        }

        BlockPos origin = savedData.getOrigin();
        // Horizontal distance from the player to the stored origin, truncated the same way as in
        // the biome search.
        int dist = (int) Math.sqrt(
            Math.pow(player.m_20185_() - origin.m_123341_(), 2) +
            Math.pow(player.m_20189_() - origin.m_123343_(), 2));

        player.m_213846_(
            Component.m_237110_("brisabex.command.find.found", label));
        player.m_213846_(
            Component.m_237110_("brisabex.command.find.coords_y",
                origin.m_123341_(), origin.m_123342_(), origin.m_123343_(), dist));
        // Height is origin y plus 1, so the teleport lands one block above the stored origin
        // instead of inside it.
        sendTpLink(player, origin.m_123341_(), String.valueOf(origin.m_123342_() + 1), origin.m_123343_(), label);
    }

    // ------------------------------------------------------------------ //
    //  /nnt find small_castle — localiza castelos gerados via SmallCastleSavedData
    // ------------------------------------------------------------------ //

    /** /nnt find small_castle — localiza o castelo mais próximo via SmallCastleSavedData. */
    private static void findSmallCastle(ServerPlayer player, Component label) {
        ServerLevel overworld =
            player.m_20194_().m_129880_(Level.f_46428_);
        if (overworld == null) {
            player.m_213846_(Component.m_237115_("brisabex.command.find.overworld_error"));
            return;
        }

        SmallCastleSavedData data =
            SmallCastleSavedData.getOrCreate(overworld);

        // Every recorded castle is considered. An empty list stops with not_generated, which also
        // guarantees that closest is set by the loop below.
        List<BlockPos> placements = data.getAllPlacements();

        if (placements.isEmpty()) {
            player.m_213846_(
                Component.m_237110_("brisabex.command.find.not_generated", label));
            return;
        }

        // Encontra o castelo mais próximo do jogador
        BlockPos closest = null;
        // Starting from Double.MAX_VALUE makes the first castle the initial closest. The strict
        // comparison keeps the earliest entry when two castles are equally far away.
        double closestDist = Double.MAX_VALUE;
        for (BlockPos pos : placements) {
            double d = Math.sqrt(
                Math.pow(player.m_20185_() - pos.m_123341_(), 2) +
                Math.pow(player.m_20189_() - pos.m_123343_(), 2));
            if (d < closestDist) { closestDist = d; closest = pos; }
        }

        // Reports how many castles are recorded in total, then the coordinates and truncated
        // distance of the nearest one.
        player.m_213846_(
            Component.m_237110_("brisabex.command.find.found_count",
                label, placements.size()));
        player.m_213846_(
            Component.m_237110_("brisabex.command.find.coords_y",
                closest.m_123341_(), closest.m_123342_(), closest.m_123343_(), (int) closestDist));
        // As with the boar hat, the link teleports one block above the stored castle position.
        sendTpLink(player, closest.m_123341_(), String.valueOf(closest.m_123342_() + 1), closest.m_123343_(), label);
    }

    /** Envia um link clicável /tp para o chat do jogador. */
    private static void sendTpLink(ServerPlayer player, int x, String y, int z,
            Component label) {
        // Builds a /tp command for the recipient's own name. RUN_COMMAND sends it as that player
        // when they click, so the click succeeds only if the player may use /tp, which holds for
        // anyone who could run /nnt find.
        String tpCmd = "/tp " + player.m_7755_().getString() + " " + x + " " + y + " " + z;
        MutableComponent link =
            Component.m_237110_("brisabex.command.find.tp_link", label)
              .m_6270_(Style.f_131099_
                  .m_131142_(new ClickEvent(
                      ClickEvent.Action.RUN_COMMAND, tpCmd))
                  .m_131162_(true));
        player.m_213846_(link);
    }
}
