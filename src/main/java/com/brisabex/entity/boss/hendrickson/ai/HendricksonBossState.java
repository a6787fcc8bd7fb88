/*
 * Enumerates the seven states that the Hendrickson boss AI can be in.
 */
package com.brisabex.entity.boss.hendrickson.ai;

public enum HendricksonBossState {
    IDLE,
    TARGETING,
    COMBAT,
    CASTING,
    TRANSFORMING,
    DEMONIC_COMBAT,
    RECOVERY
}
