/*
 * Identifies the four skills the boss can telegraph, cast and cool down.
 */
package com.brisabex.entity.boss.dreyfus.ai;

public enum DreyfusSkillId {
    HEAVY_SWORD_STRIKE,
    FORWARD_CHARGE,
    GROUND_IMPACT,
    COMMANDING_PRESSURE
}
