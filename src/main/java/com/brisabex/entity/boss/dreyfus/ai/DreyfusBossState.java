/*
 * Lists the named states a Dreyfus boss can be in.
 */
package com.brisabex.entity.boss.dreyfus.ai;

public enum DreyfusBossState {
    IDLE,
    TARGETING,
    COMBAT,
    CASTING,
    AGGRESSIVE_COMBAT,
    RECOVERY;
}
