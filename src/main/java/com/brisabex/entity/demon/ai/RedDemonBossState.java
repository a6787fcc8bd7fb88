package com.brisabex.entity.demon.ai;

/**
 * États possibles du Boss IA.
 */
public enum RedDemonBossState {
    /**
     * States are saved by name, so renaming a constant makes stored bosses load as IDLE.
     */
    IDLE,       // En attente, pas de cible
    TARGETING,  // Cible détectée, approche en cours
    COMBAT,     // Au contact, basic attacks
    CASTING,    // Exécution d'une compétence spéciale (phase télegraph + execute)
    ENRAGED,    // Phase 2 active (HP ≤ 50%)
    RECOVERY    // Courte pause après compétence lourde
}
