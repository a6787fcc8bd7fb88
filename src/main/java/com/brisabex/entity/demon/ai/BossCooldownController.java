package com.brisabex.entity.demon.ai;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gestionnaire de cooldowns du Boss IA (Red Demon).
 * Les cooldowns sont RÉDUITS en phase 2 (enragé).
 */
public class BossCooldownController {

    /**
     * Skill keys for both cooldown tracking and casting. Every constant has an entry in
     * BASE_COOLDOWNS, so the 200 fallback in reset is never used.
     */
    public enum SkillId {
        FIRE_CHARGE,
        HEAT_ZONE,
        DEMONIC_SLAM,
        BERSERK_SURGE,
        BASIC_ATTACK
    }

    // Cooldowns de base (en ticks)
    private static final Map<SkillId, Integer> BASE_COOLDOWNS = new EnumMap<>(SkillId.class);
    static {
        BASE_COOLDOWNS.put(SkillId.FIRE_CHARGE,    220);
        BASE_COOLDOWNS.put(SkillId.HEAT_ZONE,      300);
        BASE_COOLDOWNS.put(SkillId.DEMONIC_SLAM,   160);
        BASE_COOLDOWNS.put(SkillId.BERSERK_SURGE,  Integer.MAX_VALUE); // Une seule fois
        BASE_COOLDOWNS.put(SkillId.BASIC_ATTACK,   20);
    }

    private final Map<SkillId, Integer> current = new EnumMap<>(SkillId.class);
    private boolean phase2 = false;

    public BossCooldownController() {
        for (SkillId id : SkillId.values()) {
            // Every skill starts ready at 0 except BERSERK_SURGE. It starts at MAX_VALUE, so
            // isReady stays false for it unless setRaw lowers the value.
            current.put(id, id == SkillId.BERSERK_SURGE ? Integer.MAX_VALUE : 0);
        }
    }

    /** Appelé chaque tick du boss. */
    public void tick() {
        for (SkillId id : SkillId.values()) {
            int v = current.get(id);
            // Never goes below 0. MAX_VALUE also loses one per tick, but it stays far from zero.
            if (v > 0) current.put(id, v - 1);
        }
    }

    /** Renvoie true si la compétence est prête à l'emploi. */
    public boolean isReady(SkillId id) {
        return current.getOrDefault(id, 0) <= 0;
    }

    /** Réinitialise le cooldown après avoir utilisé la compétence. */
    public void reset(SkillId id) {
        int base = BASE_COOLDOWNS.getOrDefault(id, 200);
        if (id == SkillId.BERSERK_SURGE) {
            // On ne remet jamais à 0 le berserk
            current.put(id, Integer.MAX_VALUE);
            return;
        }
        // En phase 2, cooldowns réduits de 30%
        int cd = phase2 ? (int)(base * 0.70) : base;
        current.put(id, cd);
    }

    /** Passe en Phase 2 (enragé), réduit tous les cooldowns courants de 30%. */
    public void enterPhase2() {
        // This guard keeps a second call from cutting the remaining cooldowns again.
        if (phase2) return;
        phase2 = true;
        for (SkillId id : SkillId.values()) {
            if (id == SkillId.BERSERK_SURGE) continue;
            int v = current.get(id);
            // Scales the time left, for example 100 gives 70. BERSERK_SURGE is skipped so it keeps
            // MAX_VALUE.
            current.put(id, (int)(v * 0.70));
        }
    }

    public boolean isPhase2() { return phase2; }

    // ---- Accesseurs pour la sérialisation ----
    public int getRaw(SkillId id) { return current.getOrDefault(id, 0); }
    /**
     * Restores stored values as they are. Unlike enterPhase2, setPhase2 does not rescale the
     * current cooldowns.
     */
    public void setRaw(SkillId id, int v) { current.put(id, v); }
    public void setPhase2(boolean v) { this.phase2 = v; }
}
