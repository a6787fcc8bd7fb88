/*
 * Keeps one countdown per DreyfusSkillId, all starting at 0 (ready). tick lowers each positive
 * value by one, isReady checks for values ≤ 0, and reset starts a skill's cooldown from its base
 * value. In the aggressive phase, new cooldowns are 80% of base, and entering the phase also cuts
 * the time already remaining to 80%.
 */
package com.brisabex.entity.boss.dreyfus.ai;

import java.util.EnumMap;
import java.util.Map;

public class DreyfusCooldownController {
    private static final Map<DreyfusSkillId, Integer> BASE_COOLDOWNS = new EnumMap<>(DreyfusSkillId.class);
    private final Map<DreyfusSkillId, Integer> current = new EnumMap<>(DreyfusSkillId.class);
    private boolean aggressivePhase = false;

    public DreyfusCooldownController() {
        for (DreyfusSkillId id : DreyfusSkillId.values()) {
            this.current.put(id, 0);
        }
    }

    public void tick() {
        for (DreyfusSkillId id : DreyfusSkillId.values()) {
            int v = this.current.get(id);
            if (v <= 0) continue;
            this.current.put(id, v - 1);
        }
    }

    public boolean isReady(DreyfusSkillId id) {
        // Values of 0 or below count as ready, so a negative value restored through setRaw is also
        // ready.
        return this.current.getOrDefault(id, 0) <= 0;
    }

    public void reset(DreyfusSkillId id) {
        // A skill with no entry in BASE_COOLDOWNS falls back to 200. The cast truncates the
        // result: GROUND_IMPACT 260 becomes 208 in the aggressive phase, and a base of 220 becomes
        // 176.
        int base = BASE_COOLDOWNS.getOrDefault(id, 200);
        int cd = this.aggressivePhase ? (int)(base * 0.8) : base;
        this.current.put(id, cd);
    }

    public void enterAggressivePhase() {
        if (this.aggressivePhase) {
            return;
        }
        this.aggressivePhase = true;
        for (DreyfusSkillId id : DreyfusSkillId.values()) {
            int v = this.current.get(id);
            if (v <= 0) continue;
            // Only cooldowns still running are scaled, with truncation: 100 becomes 80, and 7
            // becomes 5 (from 5.6).
            this.current.put(id, (int)(v * 0.8));
        }
    }

    public boolean isAggressivePhase() {
        return this.aggressivePhase;
    }

    public int getRaw(DreyfusSkillId id) {
        return this.current.getOrDefault(id, 0);
    }

    public void setRaw(DreyfusSkillId id, int v) {
        this.current.put(id, v);
    }

    /**
     * Unlike enterAggressivePhase, this changes no running cooldowns, which suits restoring saved
     * values that were already scaled.
     */
    public void setAggressivePhase(boolean v) {
        this.aggressivePhase = v;
    }

    static {
        BASE_COOLDOWNS.put(DreyfusSkillId.HEAVY_SWORD_STRIKE, 220);
        BASE_COOLDOWNS.put(DreyfusSkillId.FORWARD_CHARGE, 180);
        BASE_COOLDOWNS.put(DreyfusSkillId.GROUND_IMPACT, 260);
        BASE_COOLDOWNS.put(DreyfusSkillId.COMMANDING_PRESSURE, 400);
    }
}
