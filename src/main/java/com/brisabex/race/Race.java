package com.brisabex.race;

import com.brisabex.capability.PlayerStats;
import com.brisabex.util.NNTConstants;

import net.minecraft.network.chat.Component;

/**
 * Enum que define todas as raças do jogo.
 *
 * Cada raça possui:
 * - id: identificador único
 * - displayName: nome exibido na UI
 * - baseMagicPower: poder mágico base (início o jogo)
 * - baseStr, baseAgi, baseVit, baseMag, baseEnd, baseSpi: status base iniciais
 * - lore: descrição narrativa
 * - abilities: lista de habilidades exclusivas da raça
 * A afinidade primária de cada raça é dada por getPrimaryAffinity().
 */
public enum Race {

    /**
     * The six numbers are str, agi, vit, mag, end and spi, in constructor parameter order.
     */
    HUMAN(
            "human",
            "Humano",
            NNTConstants.BASE_MP_HUMAN, // baseMagicPower
            10, 10, 10, 10, 10, 10, // str, agi, vit, mag, end, spi
            "Humanos possuem alto potencial de crescimento. Sua determinação os torna imprevisíveis.",
            new String[]{"Determinação Humana", "Crescimento Acelerado"}
    ),

    DEMON(
            "demon",
            "Demônio",
            NNTConstants.BASE_MP_DEMON,
            15, 12, 8, 14, 10, 12,
            "Os Demônios do Clan das Trevas. Possuem Magia Sombria e acesso aos Dez Mandamentos.",
            new String[]{"Magia das Trevas", "Regeneração Demoníaca", "Marca do Demônio"}
    ),

    FAIRY(
            "fairy",
            "Fada",
            NNTConstants.BASE_MP_FAIRY,
            8, 18, 6, 15, 8, 14,
            "As Fadas vivem na Floresta do Rei das Fadas. São ágeis e dominam a magia natural.",
            new String[]{"Voo Natural", "Magia da Natureza", "Crescimento (Increase)"}
    ),

    GIANT(
            "giant",
            "Gigante",
            NNTConstants.BASE_MP_GIANT,
            20, 6, 20, 10, 18, 6,
            "Os Gigantes são conhecidos por sua força bruta e resistência. Dominam a terra.",
            new String[]{"Força Colossal", "Criação", "Forma Gigante"}
    ),

    GODDESS(
            "goddess",
            "Deusa",
            NNTConstants.BASE_MP_GODDESS,
            10, 14, 10, 20, 12, 18,
            "O Clan das Deusas, rivais eternas dos Demônios. Dominam a luz sagrada.",
            new String[]{"Arca (Ark)", "Luz Sagrada", "Stigma"}
    ),

    VAMPIRE(
            "vampire",
            "Vampiro",
            NNTConstants.BASE_MP_VAMPIRE,
            14, 14, 12, 14, 12, 14,
            "Os Vampiros do Reino de Edinbur. Drenam a vida e o poder mágico dos inimigos.",
            new String[]{"Dreno de Vida", "Hipnose", "Senhor Vampiro"}
    ),

    ANGEL(
            "angel",
            "Anjo",
            NNTConstants.BASE_MP_ANGEL,
            10, 16, 8, 18, 10, 16,
            "Os Anjos servem ao Clan das Deusas. Carregam as Graças divinas.",
            new String[]{"Graça Divina", "Voo Angelical", "Forma Arca"}
    );

    // ─── Fields ──────────────────────────────────────────────────────────────

    public final String id;
    public final String displayName;
    public final int baseMagicPower;
    public final int baseStr;
    public final int baseAgi;
    public final int baseVit;
    public final int baseMag;
    public final int baseEnd;
    public final int baseSpi;
    public final String lore;
    /**
     * The array reference is final, but its elements can still be changed by any caller, and the
     * change is shared by everyone using this constant.
     */
    public final String[] abilities;

    /**
     * Parameter order must match the six stat numbers in each constant above.
     */
    Race(String id, String displayName, int baseMagicPower,
         int str, int agi, int vit, int mag, int end, int spi,
         String lore, String[] abilities) {
        this.id = id;
        this.displayName = displayName;
        this.baseMagicPower = baseMagicPower;
        this.baseStr = str;
        this.baseAgi = agi;
        this.baseVit = vit;
        this.baseMag = mag;
        this.baseEnd = end;
        this.baseSpi = spi;
        this.lore = lore;
        this.abilities = abilities;
    }

    // ─── Methods ─────────────────────────────────────────────────────────────

    /**
     * Retorna a raça a partir do seu id.
     */
    public static Race fromId(String id) {
        // The comparison is exact and case-sensitive, with no trimming.
        for (Race r : values()) {
            if (r.id.equals(id)) return r;
        }
        // An unknown or null id silently becomes HUMAN rather than failing. A bad saved id
        // therefore loads as a human.
        return HUMAN; // fallback
    }

    /**
     * Retorna o componente literal do nome de exibição.
     */
    public Component getDisplayComponent() {
        // displayName is shown as-is, not as a translation key.
        return Component.m_237113_(displayName);
    }

    /**
     * Status que pode ser a afinidade primária de uma raça.
     */
    public enum Affinity { STRENGTH, AGILITY, VITALITY, MAGIC, ENDURANCE, SPIRIT }

    public Affinity getPrimaryAffinity() {
        // The affinity is set by hand, not taken from the highest base stat. DEMON has STR 15 as
        // its highest stat but gets MAGIC, and HUMAN has all stats at 10 but gets AGILITY. The
        // switch has no default, so adding a Race constant without a case here fails to compile.
        return switch (this) {
            case HUMAN   -> Affinity.AGILITY;
            case DEMON   -> Affinity.MAGIC;
            case FAIRY   -> Affinity.MAGIC;
            case GIANT   -> Affinity.STRENGTH;
            case GODDESS -> Affinity.SPIRIT;
            case VAMPIRE -> Affinity.AGILITY;
            case ANGEL   -> Affinity.MAGIC;
        };
    }

    /**
     * Retorna o valor do status primário de afinidade para o PlayerStats fornecido.
     */
    public int getAffinityStat(PlayerStats stats) {
        // Reads the player's current stat value, not the race's base value.
        return switch (getPrimaryAffinity()) {
            case STRENGTH  -> stats.getStr();
            case AGILITY   -> stats.getAgi();
            case VITALITY  -> stats.getVit();
            case MAGIC     -> stats.getMag();
            case ENDURANCE -> stats.getEnd();
            case SPIRIT    -> stats.getSpi();
        };
    }

    /**
     * Nome legível do status de afinidade.
     */
    public String getAffinityLabel() {
        // The labels are fixed Portuguese text, not translation keys.
        return switch (getPrimaryAffinity()) {
            case STRENGTH  -> "Força (STR)";
            case AGILITY   -> "Agilidade (AGI)";
            case VITALITY  -> "Vitalidade (VIT)";
            case MAGIC     -> "Magia (MAG)";
            case ENDURANCE -> "Resistência (END)";
            case SPIRIT    -> "Espírito (SPI)";
        };
    }
}
