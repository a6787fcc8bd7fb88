/*
 * Builds display text in either Brazilian Portuguese or English for race selection, the character
 * sheet, the HUD, transformations and system messages. Most builders pass a pair of literal
 * strings to t, which picks one through isPtBr, and wrap the result with Component.m_237113_. The
 * language is read again on every call and never cached, so a change of language shows up on the
 * next call. Lookups keyed by a String return the key itself when they have no entry, while the
 * Race switches have one case per constant. formatPowerLevel is the only formatter that does not
 * touch client state.
 */
package com.brisabex.util;

import com.brisabex.race.Race;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Helper de localização: escolhe entre pt-br e en_us conforme o idioma do cliente,
 * sem depender de arquivos .json de tradução em runtime.
 */
public class LangHelper {

    /**
     * Reads a string field through Minecraft.m_91087_() and counts it as Portuguese when it starts
     * with "pt" after lowercasing, so "pt_br" and "PT_PT" match and "en_us" does not. A null value
     * gives false. Any Exception thrown while reaching the field also gives false, for example a
     * NullPointerException from a null link in the chain, so the text falls back to English.
     */
    private static boolean isPtBr() {
        try {
            String code = Minecraft.m_91087_().f_91066_.f_92075_;
            return code != null && code.toLowerCase().startsWith("pt");
        } catch (Exception e) {
            return false; // idioma indisponível → usa inglês como fallback
        }
    }

    /**
     * Both arguments are built before the call, so text with numbers in it is assembled in both
     * languages and one is thrown away. Each call also repeats the language lookup.
     */
    private static String t(String ptbr, String en) {
        return isPtBr() ? ptbr : en;
    }

    // ─── Nomes das raças ──────────────────────────────────────────────────────

    public static MutableComponent raceName(Race race) {
        // There is no default branch. The switch expression names each Race constant, so a new
        // constant needs a case here, in raceLore and in raceAbility for these switches to stay
        // exhaustive.
        return Component.m_237113_(switch (race) {
            case HUMAN    -> t("Humano", "Human");
            case DEMON    -> t("Demonio", "Demon");
            case FAIRY    -> t("Fada", "Fairy");
            case GIANT    -> t("Gigante", "Giant");
            case GODDESS  -> t("Deusa", "Goddess");
            case VAMPIRE  -> t("Vampiro", "Vampire");
            case ANGEL    -> t("Anjo", "Angel");
        });
    }

    public static MutableComponent raceLore(Race race) {
        return Component.m_237113_(switch (race) {
            case HUMAN    -> t(
                "Humanos possuem incrivel potencial de crescimento. Sua determinacao os torna imprevisíveis.",
                "Humans possess incredible growth potential. Their determination makes them unpredictable."
            );
            case DEMON    -> t(
                "Demonios do Clan das Trevas. Dominam a Magia Sombria e os Dez Mandamentos.",
                "Demons of the Darkness Clan. They wield Shadow Magic and the Ten Commandments."
            );
            case FAIRY    -> t(
                "As Fadas vivem na Floresta do Rei das Fadas. Sao ageis e mestres da magia natural.",
                "Fairies dwell in the Fairy Kings Forest. Agile masters of natural magic."
            );
            case GIANT    -> t(
                "Os Gigantes sao conhecidos por sua forca bruta. Eles comandam a propria terra.",
                "Giants are known for their brute strength. They command the earth itself."
            );
            case GODDESS  -> t(
                "O Clan das Deusas, rivais eternas dos Demonios. Dominam a sagrada magia da luz.",
                "The Goddess Clan, eternal rivals of the Demons. They wield sacred light magic."
            );
            case VAMPIRE  -> t(
                "Os Vampiros do Reino de Edinbur. Drenam a vida e o poder magico dos inimigos.",
                "Vampires of Edinburg. They drain the life and magic power of their enemies."
            );
            case ANGEL    -> t(
                "Os Anjos servem ao Clan das Deusas. Carregam as Gracas divinas da Suprema Divindade.",
                "Angels serve the Goddess Clan. They carry the divine Graces of the Supreme Deity."
            );
        });
    }

    // ─── Habilidades por raça ─────────────────────────────────────────────────

    public static MutableComponent raceAbility(Race race, int index) {
        // Each race maps to an array of one-element rows, and only column 0 is read below. Every
        // row's t call runs on each invocation, even though only one entry is returned.
        String[][] abilities = switch (race) {
            case HUMAN   -> new String[][]{
                {t("Determinacao Humana", "Human Determination")},
                {t("Crescimento Acelerado", "Rapid Growth")}
            };
            case DEMON   -> new String[][]{
                {t("Magia das Trevas", "Darkness Magic")},
                {t("Regeneracao Demoniaca", "Demonic Regeneration")},
                {t("Marca do Demonio", "Demon Mark")}
            };
            case FAIRY   -> new String[][]{
                {t("Voo Natural", "Natural Flight")},
                {t("Magia da Natureza", "Nature Magic")},
                {t("Crescimento (Increase)", "Increase")}
            };
            case GIANT   -> new String[][]{
                {t("Forca Colossal", "Colossal Strength")},
                {t("Criacao", "Creation")},
                {t("Forma Gigante", "Giant Form")}
            };
            case GODDESS -> new String[][]{
                {t("Arca (Ark)", "Ark")},
                {t("Luz Sagrada", "Sacred Light")},
                {t("Stigma", "Stigma")}
            };
            case VAMPIRE -> new String[][]{
                {t("Dreno de Vida", "Life Drain")},
                {t("Hipnose", "Hypnosis")},
                {t("Senhor Vampiro", "Vampire Lord")}
            };
            case ANGEL   -> new String[][]{
                {t("Graca Divina", "Divine Grace")},
                {t("Voo Angelical", "Angelic Flight")},
                {t("Forma Arca", "Ark Form")}
            };
        };
        // An index past the row count gives an empty component instead of throwing. HUMAN has two
        // rows, so index 2 returns "" for it while the other races return their third name. A
        // negative index is not checked and throws ArrayIndexOutOfBoundsException.
        return index < abilities.length
            ? Component.m_237113_(abilities[index][0])
            : Component.m_237113_("");
    }

    // ─── Tela de seleção ─────────────────────────────────────────────────────

    public static MutableComponent raceSelectionTitle() {
        return Component.m_237113_(t("Escolha Sua Raca", "Choose Your Race"));
    }

    public static MutableComponent raceSelectionSubtitle() {
        return Component.m_237113_(t(
            "Sua escolha definira seus poderes e destino.",
            "Your choice will define your powers and destiny."
        ));
    }

    public static MutableComponent raceSelectionWarning() {
        return Component.m_237113_(t(
            "Atencao: Esta escolha e permanente!",
            "Warning: This choice is permanent!"
        ));
    }

    public static MutableComponent confirm() {
        return Component.m_237113_(t("Confirmar", "Confirm"));
    }

    public static MutableComponent back() {
        return Component.m_237113_(t("Voltar", "Back"));
    }

    // ─── Tela de ficha ────────────────────────────────────────────────────────

    public static MutableComponent characterSheetTitle() {
        return Component.m_237113_(t("Ficha do Personagem", "Character Sheet"));
    }

    public static MutableComponent tabStats() {
        return Component.m_237113_(t("Atributos", "Stats"));
    }

    public static MutableComponent tabAbilities() {
        return Component.m_237113_(t("Habilidades", "Abilities"));
    }

    public static MutableComponent tabQuests() {
        return Component.m_237113_(t("Missoes", "Quests"));
    }

    public static MutableComponent tabTransformations() {
        return Component.m_237113_(t("Transformacoes", "Transformations"));
    }

    /**
     * Produces, for example, "Custo: 25 TP" or "Cost: 25 TP". The number is appended unformatted,
     * and "TP" is the same in both languages.
     */
    public static MutableComponent tpCost(int cost) {
        return Component.m_237113_(t("Custo: ", "Cost: ") + cost + " TP");
    }

    public static MutableComponent maxed() {
        return Component.m_237113_(t("MAXIMO", "MAXED"));
    }

    public static MutableComponent notEnoughTp() {
        return Component.m_237113_(t("TP insuficiente!", "Not enough TP!"));
    }

    // ─── Stats ────────────────────────────────────────────────────────────────

    public static MutableComponent statName(String key) {
        // Matching is exact and case sensitive, so "STR" falls through to default and is shown
        // raw. A null key throws a NullPointerException from the String switch.
        return Component.m_237113_(switch (key) {
            case "str" -> t("Forca", "Strength");
            case "agi" -> t("Agilidade", "Agility");
            case "vit" -> t("Vitalidade", "Vitality");
            case "mag" -> t("Magia", "Magic");
            case "end" -> t("Resistencia", "Endurance");
            case "spi" -> t("Espirito", "Spirit");
            default    -> key;
        });
    }

    // ─── HUD ──────────────────────────────────────────────────────────────────

    public static MutableComponent hudMagicPower() {
        return Component.m_237113_(t("Poder Magico", "Magic Power"));
    }

    public static MutableComponent hudSuppressed() {
        return Component.m_237113_(t("SUPRIMIDO", "SUPPRESSED"));
    }

    public static MutableComponent hudCharging() {
        return Component.m_237113_(t("CARREGANDO", "CHARGING"));
    }

    public static MutableComponent hudPowerLevel(long pl) {
        // Only the prefix is translated. The number goes through formatPowerLevel, so 1_500 shows
        // as "PL: 1.5K".
        return Component.m_237113_(t("NP: ", "PL: ") + formatPowerLevel(pl));
    }

    // ─── Transformações ───────────────────────────────────────────────────────

    public static MutableComponent transformationName(String id) {
        // Unknown ids, including ones that differ only in case, are returned unchanged as the
        // visible text. A missing entry therefore shows the raw id rather than failing.
        return Component.m_237113_(switch (id) {
            case "none"            -> t("Forma Base", "Base Form");
            case "demon_mark"      -> t("Marca do Demonio", "Demon Mark");
            case "assault_mode"    -> t("Modo de Assalto", "Assault Mode");
            case "true_demon"      -> t("Forma Demoniaca Verdadeira", "True Demon Form");
            case "fairy_increase"  -> t("Crescimento (Increase)", "Increase");
            case "true_fairy"      -> t("Forma de Fada Verdadeira", "True Fairy Form");
            case "giant_form"      -> t("Forma Gigante", "Giant Form");
            case "goddess_form"    -> t("Forma de Deusa", "Goddess Form");
            case "stigma"          -> t("Stigma", "Stigma");
            case "vampire_lord"    -> t("Senhor Vampiro", "Vampire Lord");
            case "eternal_darkness"-> t("Trevas Eternas", "Eternal Darkness");
            case "angel_ark"       -> t("Forma Arca", "Ark Form");
            case "full_grace"      -> t("Graca Plena", "Full Grace");
            default                -> id;
        });
    }

    // ─── Mandamentos ─────────────────────────────────────────────────────────

    public static MutableComponent commandmentName(String id) {
        // Uses the same fallback as transformationName: an id with no case is shown as given.
        return Component.m_237113_(switch (id) {
            case "love"      -> t("Mandamento do Amor", "Commandment of Love");
            case "hatred"    -> t("Mandamento do Odio", "Commandment of Hatred");
            case "truth"     -> t("Mandamento da Verdade", "Commandment of Truth");
            case "piety"     -> t("Mandamento da Piedade", "Commandment of Piety");
            case "patience"  -> t("Mandamento da Paciencia", "Commandment of Patience");
            case "repose"    -> t("Mandamento do Repouso", "Commandment of Repose");
            case "silence"   -> t("Mandamento do Silencio", "Commandment of Silence");
            case "faith"     -> t("Mandamento da Fe", "Commandment of Faith");
            case "greed"     -> t("Mandamento da Ganancia", "Commandment of Greed");
            case "purity"    -> t("Mandamento da Pureza", "Commandment of Purity");
            default          -> id;
        });
    }

    // ─── Mensagens de sistema ─────────────────────────────────────────────────

    public static MutableComponent msgRaceSelected(Race race) {
        // Reads the localized race name back as a plain string with getString so it can be placed
        // between the two translated halves. The language is checked three times here, once per t
        // call, counting the one inside raceName.
        return Component.m_237113_(t(
            "Voce escolheu ser um(a) ",
            "You have chosen to be a "
        ) + raceName(race).getString() + t(". Seu destino comeca agora.", ". Your destiny begins now."));
    }

    public static MutableComponent msgLevelUp(int level, int tpGain) {
        return Component.m_237113_(t(
            "Subiu de Nivel! Voce agora e nivel " + level + ". Voce ganhou " + tpGain + " TP!",
            "Level Up! You are now level " + level + ". You gained " + tpGain + " TP!"
        ));
    }

    /**
     * Reuses transformationName, so an unknown id appears raw inside the message, as in
     * "Transformed into foo!".
     */
    public static MutableComponent msgTransform(String id) {
        return Component.m_237113_(t("Transformado em ", "Transformed into ")
            + transformationName(id).getString() + "!");
    }

    public static MutableComponent msgDetransform() {
        return Component.m_237113_(t(
            "Retornou a forma base.",
            "Returned to base form."
        ));
    }

    public static MutableComponent msgNotEnoughMP() {
        return Component.m_237113_(t("Poder Magico insuficiente!", "Not enough Magic Power!"));
    }

    public static MutableComponent msgPowerReleased() {
        return Component.m_237113_(t(
            "Poder Magico completamente liberado!",
            "Magic Power fully released!"
        ));
    }

    /**
     * pct is inserted as given with no clamping, so 40 gives "Magic Power suppressed. (40%)".
     */
    public static MutableComponent msgPowerSuppressed(int pct) {
        return Component.m_237113_(t(
            "Poder Magico suprimido. (" + pct + "%)",
            "Magic Power suppressed. (" + pct + "%)"
        ));
    }

    // ─── Formatadores ────────────────────────────────────────────────────────

    public static String formatPowerLevel(long pl) {
        // Thresholds are checked from largest to smallest, so each value takes the biggest suffix
        // that fits. For example, 2_345_678_901 gives "2.35B" and 1_234_567 gives "1.23M".
        // String.format uses the JVM default locale, so the decimal separator follows it. Values
        // below 1000, negatives included, print as plain digits.
        if (pl >= 1_000_000_000L) return String.format("%.2fB", pl / 1_000_000_000.0);
        if (pl >= 1_000_000L)     return String.format("%.2fM", pl / 1_000_000.0);
        if (pl >= 1_000L)         return String.format("%.1fK", pl / 1_000.0);
        return String.valueOf(pl);
    }

    /**
     * A public copy of the isPtBr check with the same rule and fallback. It is for callers outside
     * this class that need the language decision itself rather than a translated string.
     */
    public static boolean isPtBrStatic() {
        try {
            String code = Minecraft.m_91087_().f_91066_.f_92075_;
            return code != null && code.toLowerCase().startsWith("pt");
        } catch (Exception e) {
            return false;
        }
    }
}
