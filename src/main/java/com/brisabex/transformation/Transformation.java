/*
 * Defines the fixed set of forms a player can take, each pairing a lookup key with the race
 * allowed to use it, an MP cost paid once on activation, an MP drain per second while active, and
 * a list of flat attribute bonuses. Callers resolve a stored key to a form with fromKey, check
 * race with isAvailableFor, and read the cost, drain and modifier list from the public fields.
 * getTier ranks forms separately from those fields. NONE is the neutral form: free, open to every
 * race and carrying no modifiers.
 */
package com.brisabex.transformation;

import com.brisabex.race.Race;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public enum Transformation {
    /**
     * NONE's race is never consulted, since isAvailableFor accepts NONE for any race; its zero
     * cost and empty modifier list make it the fallback for unknown keys.
     */
    NONE("none", Race.HUMAN, 0, 0, List.of()),

    /**
     * Arguments run key, required race, activation MP, MP drained per second, modifiers; this form
     * takes 500 MP up front and then 1.5 MP a second, which TransformationManager charges as 1 and
     * 2 in alternating seconds.
     */
    DEMON_MARK("demon_mark", Race.DEMON, 500, 1.5f,
        List.of(
            new StatModifier(Attributes.f_22281_,      0.5,  "demon_mark_str"),
            new StatModifier(Attributes.f_22279_,      0.1,  "demon_mark_spd"),
            new StatModifier(Attributes.f_22276_,      4.0,  "demon_mark_hp")
        )),
    ASSAULT_MODE("assault_mode", Race.DEMON, 1500, 3.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      2.0,  "assault_str"),
            new StatModifier(Attributes.f_22279_,      0.3,  "assault_spd"),
            new StatModifier(Attributes.f_22276_,      10.0, "assault_hp"),
            new StatModifier(Attributes.f_22284_,      4.0,  "assault_armor")
        )),

    TRUE_DEMON("true_demon", Race.DEMON, 4000, 5.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      5.0,  "true_demon_str"),
            new StatModifier(Attributes.f_22279_,      0.6,  "true_demon_spd"),
            new StatModifier(Attributes.f_22276_,      30.0, "true_demon_hp"),
            new StatModifier(Attributes.f_22284_,      8.0,  "true_demon_armor"),
            new StatModifier(Attributes.f_22278_,      0.5,  "true_demon_kb")
        )),

    FAIRY_INCREASE("fairy_increase", Race.FAIRY, 600, 2.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      1.0,  "fairy_inc_str"),
            new StatModifier(Attributes.f_22279_,      0.4,  "fairy_inc_spd"),
            new StatModifier(Attributes.f_22276_,      6.0,  "fairy_inc_hp")
        )),

    TRUE_FAIRY("true_fairy", Race.FAIRY, 3000, 4.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      3.0,  "true_fairy_str"),
            new StatModifier(Attributes.f_22279_,      0.8,  "true_fairy_spd"),
            new StatModifier(Attributes.f_22276_,      16.0, "true_fairy_hp"),
            new StatModifier(Attributes.f_22284_,      3.0,  "true_fairy_armor")
        )),

    /**
     * The negative amount is added like the others, so this form lowers that attribute by 0.1
     * while raising the rest.
     */
    GIANT_FORM("giant_form", Race.GIANT, 800, 2.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      4.0,  "giant_str"),
            new StatModifier(Attributes.f_22276_,      20.0, "giant_hp"),
            new StatModifier(Attributes.f_22284_,      6.0,  "giant_armor"),
            new StatModifier(Attributes.f_22278_,      0.8,  "giant_kb"),
            new StatModifier(Attributes.f_22279_,      -0.1, "giant_spd")
        )),

    GODDESS_FORM("goddess_form", Race.GODDESS, 800, 3.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      3.5,  "goddess_str"),
            new StatModifier(Attributes.f_22279_,      0.4,  "goddess_spd"),
            new StatModifier(Attributes.f_22276_,      14.0, "goddess_hp"),
            new StatModifier(Attributes.f_22284_,      5.0,  "goddess_armor")
        )),

    STIGMA("stigma", Race.GODDESS, 4000, 5.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      6.0,  "stigma_str"),
            new StatModifier(Attributes.f_22279_,      0.5,  "stigma_spd"),
            new StatModifier(Attributes.f_22276_,      24.0, "stigma_hp"),
            new StatModifier(Attributes.f_22284_,      8.0,  "stigma_armor"),
            new StatModifier(Attributes.f_22278_,      0.6,  "stigma_kb")
        )),

    VAMPIRE_LORD("vampire_lord", Race.VAMPIRE, 700, 3.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      3.0,  "vamp_str"),
            new StatModifier(Attributes.f_22279_,      0.3,  "vamp_spd"),
            new StatModifier(Attributes.f_22276_,      12.0, "vamp_hp"),
            new StatModifier(Attributes.f_22284_,      4.0,  "vamp_armor")
        )),

    ETERNAL_DARKNESS("eternal_darkness", Race.VAMPIRE, 2000, 4.5f,
        List.of(
            new StatModifier(Attributes.f_22281_,      6.0,  "eternal_dark_str"),
            new StatModifier(Attributes.f_22279_,      0.5,  "eternal_dark_spd"),
            new StatModifier(Attributes.f_22276_,      20.0, "eternal_dark_hp"),
            new StatModifier(Attributes.f_22284_,      7.0,  "eternal_dark_armor")
        )),

    ANGEL_ARK("angel_ark", Race.ANGEL, 800, 3.5f,
        List.of(
            new StatModifier(Attributes.f_22281_,      4.0,  "angel_str"),
            new StatModifier(Attributes.f_22279_,      0.5,  "angel_spd"),
            new StatModifier(Attributes.f_22276_,      18.0, "angel_hp"),
            new StatModifier(Attributes.f_22284_,      6.0,  "angel_armor")
        )),

    FULL_GRACE("full_grace", Race.ANGEL, 2500, 5.0f,
        List.of(
            new StatModifier(Attributes.f_22281_,      8.0,  "full_grace_str"),
            new StatModifier(Attributes.f_22279_,      0.7,  "full_grace_spd"),
            new StatModifier(Attributes.f_22276_,      28.0, "full_grace_hp"),
            new StatModifier(Attributes.f_22284_,      9.0,  "full_grace_armor"),
            new StatModifier(Attributes.f_22278_,      0.7,  "full_grace_kb")
        ));

    /**
     * Matched exactly by fromKey and stored in the player stats as the current form, so each
     * constant needs a distinct key.
     */
    public final String key;
    public final Race requiredRace;
    public final int mpCostToActivate;
    public final float mpDrainPerSecond;
    /**
     * The ids are distinct across all forms, which keeps the modifier UUIDs derived from them
     * apart; the lists are built with List.of and cannot be changed.
     */
    public final List<StatModifier> modifiers;

    Transformation(String key, Race race, int mpCost, float drain, List<StatModifier> mods) {
        this.key = key;
        this.requiredRace = race;
        this.mpCostToActivate = mpCost;
        this.mpDrainPerSecond = drain;
        this.modifiers = mods;
    }

    /**
     * Scans the constants in declaration order and returns the first whose key equals the
     * argument; a null or unknown key gives NONE rather than an exception, so a stale stored key
     * reads as untransformed.
     */
    public static Transformation fromKey(String key) {
        for (Transformation t : values()) {
            if (t.key.equals(key)) return t;
        }
        return NONE;
    }

    public boolean isAvailableFor(Race race) {
        // NONE passes for any race, and every other form passes only for the exact race it lists.
        return this == NONE || requiredRace == race;
    }

    /**
     * Returns the progression tier. Base forms = 1, upgraded forms = 2, supreme forms = 3.
     */
    public int getTier() {
        // The switch names every constant with no default, so adding a form without giving it a
        // tier will not compile; tiers are fixed here and do not follow from cost or drain.
        return switch (this) {
            case NONE              -> 0;
            case DEMON_MARK, FAIRY_INCREASE, GIANT_FORM, GODDESS_FORM, VAMPIRE_LORD, ANGEL_ARK -> 1;
            case ASSAULT_MODE, ETERNAL_DARKNESS -> 2;
            case TRUE_DEMON, TRUE_FAIRY, STIGMA, FULL_GRACE -> 3;
        };
    }

    /**
     * Each entry becomes one ADDITION modifier on the player, with its UUID and name derived from
     * id and amount added to the attribute.
     */
    public record StatModifier(Attribute attribute,
                                double amount, String id) {}
}
