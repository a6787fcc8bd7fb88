/*
 * Holds the mod's balance numbers as static constants: level cap, TP and XP gain limits, cooldown
 * and damage-reduction tiers, mana, transformation multipliers, race affinity and keybinding
 * translation keys. It also has one helper, softCap, which turns a raw stat into a bonus that
 * rises quickly at first and then flattens toward a ceiling.
 */
package com.brisabex.util;

public class NNTConstants {

    // ─── Caps ────────────────────────────────────────────────────────────
    public static final int MAX_LEVEL = 1000;

    // ─── TP per Level ─────────────────────────────────────────────────────

    /**
     * TP per level. Humans get a multiplier bonus (HUMAN_TP_MULTIPLIER).
     */
    public static final int BASE_TP_PER_LEVEL = 5;
    /**
     * Multiplying BASE_TP_PER_LEVEL by this factor gives 6.5 TP per level before any rounding.
     */
    public static final float HUMAN_TP_MULTIPLIER = 1.3f;

    // ─── TP Cooldown Penalties ────────────────────────────────────────────
    public static final int TP_COOLDOWN_FULL_PENALTY = 60;
    /**
     * The three cooldown thresholds rise from 60 to 140 to 300. Each one pairs by name with a
     * factor below: FULL with 0.50, MID with 0.75 and SOFT with 0.90.
     */
    public static final int TP_COOLDOWN_MID_PENALTY = 140;
    public static final int TP_COOLDOWN_SOFT_PENALTY = 300;
    public static final float TP_COOLDOWN_FACTOR_FULL = 0.50f;
    public static final float TP_COOLDOWN_FACTOR_MID = 0.75f;
    public static final float TP_COOLDOWN_FACTOR_SOFT = 0.90f;

    // ─── Damage Reduction Tiers ───────────────────────────────────────────
    public static final int DR_TIER1_MAX = 15;
    /**
     * The four upper bounds rise from 15 to 80, but there are five factors. DR_FACTOR_T5 is the
     * only one without a matching bound.
     */
    public static final int DR_TIER2_MAX = 30;
    public static final int DR_TIER3_MAX = 50;
    public static final int DR_TIER4_MAX = 80;
    public static final float DR_FACTOR_T1 = 1.0f;
    public static final float DR_FACTOR_T2 = 0.8f;
    public static final float DR_FACTOR_T3 = 0.6f;
    public static final float DR_FACTOR_T4 = 0.4f;
    public static final float DR_FACTOR_T5 = 0.2f;

    // ─── TP (Tactical Points) ─────────────────────────────────────────────
    public static final float TP_WEAK_MOB_HP = 10f;
    /**
     * The weak, strong and boss HP thresholds rise from 10 to 40 to 100.
     */
    public static final float TP_STRONG_MOB_HP = 40f;
    public static final float TP_BOSS_MOB_HP = 100f;
    public static final float TP_WEAK_MOB_PENALTY = 0.3f;
    public static final float TP_STRONG_MOB_BONUS = 1.8f;
    public static final float TP_ATTACK_RISK_WEIGHT = 0.4f;

    // ─── TP / XP Gain Limits ──────────────────────────────────────────────
    public static final int TP_MIN_GAIN = 1;
    /**
     * A boss gain limit of 600 is ten times the normal limit of 60.
     */
    public static final int TP_MAX_GAIN_NORMAL = 60;
    public static final int TP_MAX_GAIN_BOSS = 600;
    public static final int XP_MIN_GAIN = 2;

    // ─── Mana Points (MP) ─────────────────────────────────────────────────
    public static final int BASE_MP_HUMAN = 1000;
    public static final int BASE_MP_DEMON = 2500;
    public static final int BASE_MP_FAIRY = 2000;
    public static final int BASE_MP_GIANT = 1500;
    public static final int BASE_MP_GODDESS = 2800;
    public static final int BASE_MP_VAMPIRE = 2000;
    public static final int BASE_MP_ANGEL = 2200;

    public static final int MP_REGEN_BASE = 5;
    public static final int MP_REGEN_TRANSFORMED = 2;
    /**
     * These two caps pair by name with the two pivots below, matching softCap's cap and pivot
     * parameters. softCap(150, MP_REGEN_SPI_CAP, MP_REGEN_SPI_PIVOT) gives 80 * (1 - 1/2) = 40.
     */
    public static final int MP_REGEN_SPI_CAP = 80;
    public static final int MP_REGEN_MAG_CAP = 40;
    public static final float MP_REGEN_SPI_PIVOT = 150f;
    public static final float MP_REGEN_MAG_PIVOT = 200f;
    public static final int MP_REGEN_COMBAT_DELAY = 60;

    public static final int MP_BONUS_PER_LEVEL_MAG = 15;
    public static final int MP_BONUS_PER_LEVEL_SPI = 8;

    // ─── Ability Costs ────────────────────────────────────────────────────

    /**
     * Base TP cost for Tier 1 abilities.
     */
    public static final int TP_COST_TIER1_BASE = 5;

    // ─── Stat Soft Caps ───────────────────────────────────────────────────
    public static final int MAX_STAT = 10000;
    /**
     * BASE_STAT is far below MAX_STAT, which leaves a span from 10 to 10000.
     */
    public static final int BASE_STAT = 10;

    /**
     * The formula equals cap * s / (s + pivot). It returns 0 when the stat is 0, exactly half the
     * cap when the stat equals pivot, and approaches the cap without reaching it as the stat
     * grows. For example, a stat of 300 with pivot 150 and cap 80 gives 80 * 2/3 ≈ 53.3.
     */
    public static float softCap(float statValue, float cap, float pivot) {
        return cap * (1.0f - (1.0f / (1.0f + statValue / pivot)));
    }

    // ─── Key Bindings ─────────────────────────────────────────────────────
    public static final String KEY_CHARACTER_SHEET = "key.brisabex.character_sheet";
    /**
     * Each value follows the pattern key.brisabex.<action> and is kept as a string constant.
     */
    public static final String KEY_CHARGE_MAGIC = "key.brisabex.charge_magic";
    public static final String KEY_TRANSFORM = "key.brisabex.transform";
    public static final String KEY_ABILITY_1 = "key.brisabex.ability_1";
    public static final String KEY_ABILITY_2 = "key.brisabex.ability_2";
    public static final String KEY_ABILITY_3 = "key.brisabex.ability_3";
    public static final String KEY_SUPPRESS_POWER = "key.brisabex.suppress_power";
    public static final String KEY_QUEST_LOG = "key.brisabex.quest_log";
    public static final String KEY_ABILITY_4 = "key.brisabex.ability_4";
    public static final String KEY_LOCK_ON = "key.brisabex.lock_on";

    // ─── Transformation Multipliers ───────────────────────────────────────
    public static final float DEMON_MARK_MULTIPLIER = 1.5f;
    /**
     * The multipliers range from 1.5 for DEMON_MARK to 5.0 for TRUE_DEMON. GODDESS_FORM and
     * ANGEL_ARK share the value 4.0.
     */
    public static final float ASSAULT_MODE_MULTIPLIER = 3.0f;
    public static final float TRUE_DEMON_MULTIPLIER = 5.0f;
    public static final float FAIRY_INCREASE_MULTIPLIER = 2.0f;
    public static final float GODDESS_FORM_MULTIPLIER = 4.0f;
    public static final float VAMPIRE_LORD_MULTIPLIER = 3.5f;
    public static final float ANGEL_ARK_MULTIPLIER = 4.0f;
    public static final float GIANT_FORM_MULTIPLIER = 2.5f;

    // ─── Race Affinity ────────────────────────────────────────────────────
    public static final float MAX_AFFINITY_BONUS = 0.40f;
    /**
     * If passed to softCap as cap and pivot, an affinity of 200 yields 0.20, which is half of
     * MAX_AFFINITY_BONUS.
     */
    public static final float AFFINITY_PIVOT = 200f;
    public static final float AFFINITY_BONUS_MULTIPLIER = 1.25f;

}
