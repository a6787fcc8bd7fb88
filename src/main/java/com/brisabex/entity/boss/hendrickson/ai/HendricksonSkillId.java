package com.brisabex.entity.boss.hendrickson.ai;

/**
 * Identifies every skill Hendrickson can use.
 */
public enum HendricksonSkillId {
    SWORD_DASH,
    SHADOW_SLASH,
    DARK_PRESSURE,
    DEMONIC_RUSH,
    ABYSSAL_CLEAVE,
    DARK_ERUPTION,
    SHADOW_LANCE,
    /**
     * The only skill with a 50-tick telegraph and fixed damage.
     */
    TRANSFORMATION_BURST
}
