/*
 * Tracks the remaining ticks for each skill in an enum map and restarts them from fixed base
 * values. tick counts each timer down by one until it reaches zero, isReady reports a timer at or
 * below zero, and reset restarts it, shortened by 20% while the aggressive phase is on. The raw
 * getters and setters let the owning entity save and restore the timers.
 */
package com.brisabex.entity.boss.gilthunder.ai;

import java.util.EnumMap;
import java.util.Map;

/**
 * Gerencia timers de cooldown de todas as skills do Gilthunder.
 */
public class GilthunderCooldownController {

    private static final Map<GilthunderSkillId, Integer> BASE_COOLDOWNS = new EnumMap<>(GilthunderSkillId.class);

    private final Map<GilthunderSkillId, Integer> current = new EnumMap<>(GilthunderSkillId.class);
    private boolean aggressivePhase = false;

    static {
        BASE_COOLDOWNS.put(GilthunderSkillId.SWORD_STRIKE,    160);
        BASE_COOLDOWNS.put(GilthunderSkillId.THUNDER_DASH,    180);
        BASE_COOLDOWNS.put(GilthunderSkillId.LIGHTNING_STRIKE, 360);
        BASE_COOLDOWNS.put(GilthunderSkillId.SHOCK_BURST,     220);
    }

    public GilthunderCooldownController() {
        for (GilthunderSkillId id : GilthunderSkillId.values())
            current.put(id, id == GilthunderSkillId.LIGHTNING_STRIKE ? 180 : 0);
    }

    public void tick() {
        for (GilthunderSkillId id : GilthunderSkillId.values()) {
            int v = current.get(id);
            if (v > 0) current.put(id, v - 1);
        }
    }

    public boolean isReady(GilthunderSkillId id) {
        return current.getOrDefault(id, 0) <= 0;
    }

    public void reset(GilthunderSkillId id) {
        int base = BASE_COOLDOWNS.getOrDefault(id, 200);
        // Skills without a base value fall back to 200. In the aggressive phase SWORD_STRIKE
        // restarts at (int)(160 × 0.8) = 128 and LIGHTNING_STRIKE at 288, which is already above
        // the 260 floor.
        int cd   = aggressivePhase ? (int)(base * 0.8) : base;
        if (id == GilthunderSkillId.LIGHTNING_STRIKE) cd = Math.max(cd, 260); // min safe
        current.put(id, cd);
    }

    public void enterAggressivePhase() {
        if (aggressivePhase) return;
        aggressivePhase = true;
        for (GilthunderSkillId id : GilthunderSkillId.values()) {
            int v = current.get(id);
            // Running timers are scaled only once, when the phase first starts; timers already at
            // zero stay at zero.
            if (v > 0) current.put(id, (int)(v * 0.8));
        }
    }

    public boolean isAggressivePhase() { return aggressivePhase; }

    public int getRaw(GilthunderSkillId id) { return current.getOrDefault(id, 0); }
    public void setRaw(GilthunderSkillId id, int v) { current.put(id, v); }
    public void setAggressivePhase(boolean v) { aggressivePhase = v; }
}
