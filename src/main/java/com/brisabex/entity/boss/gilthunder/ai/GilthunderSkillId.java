package com.brisabex.entity.boss.gilthunder.ai;

/**
 * All skill identifiers for the Gilthunder boss fight.
 */
public enum GilthunderSkillId {
    /** Close-range sword hit with knockback. */
    SWORD_STRIKE,

    /** Forward dash that hits the target on contact. Closes the gap. */
    THUNDER_DASH,

    /** Lightning strike on the target's location. Ranged to bridge distance. */
    LIGHTNING_STRIKE,

    /** Electric burst around the boss. Area damage with knockback. */
    SHOCK_BURST
}
