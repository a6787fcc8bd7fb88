package com.brisabex.entity.boss.gilthunder.ai;

/**
 * Máquina de estados global do boss Gilthunder.
 */
public enum GilthunderBossState {
    /**
     * Boss states, switched by GilthunderStateController and saved by name.
     */
    IDLE,
    TARGETING,
    COMBAT,
    CASTING,
    AGGRESSIVE_COMBAT,
    RECOVERY
}
