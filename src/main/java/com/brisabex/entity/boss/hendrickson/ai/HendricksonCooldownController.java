/*
 * Keeps a remaining-tick count for every skill. tick() counts these down and reset() rearms one
 * from the base table. Integer.MAX_VALUE marks a skill that stays locked, and reset() always gives
 * it to TRANSFORMATION_BURST. enterDemonicPhase cuts running cooldowns, and all later resets, to
 * 75%.
 */
package com.brisabex.entity.boss.hendrickson.ai;

import java.util.EnumMap;
import java.util.Map;

public class HendricksonCooldownController {

    /**
     * Base cooldowns in ticks. The MAX_VALUE entry locks TRANSFORMATION_BURST for good once it is
     * reset.
     */
    private static final Map<HendricksonSkillId, Integer> BASE_COOLDOWNS = new EnumMap<>(HendricksonSkillId.class);
    static {
        BASE_COOLDOWNS.put(HendricksonSkillId.SWORD_DASH, 180);
        BASE_COOLDOWNS.put(HendricksonSkillId.SHADOW_SLASH, 240);
        BASE_COOLDOWNS.put(HendricksonSkillId.DARK_PRESSURE, 280);
        BASE_COOLDOWNS.put(HendricksonSkillId.DEMONIC_RUSH, 140);
        BASE_COOLDOWNS.put(HendricksonSkillId.ABYSSAL_CLEAVE, 200);
        BASE_COOLDOWNS.put(HendricksonSkillId.DARK_ERUPTION, 320);
        BASE_COOLDOWNS.put(HendricksonSkillId.SHADOW_LANCE, 160);
        BASE_COOLDOWNS.put(HendricksonSkillId.TRANSFORMATION_BURST, Integer.MAX_VALUE);
    }

    private final Map<HendricksonSkillId, Integer> current = new EnumMap<>(HendricksonSkillId.class);
    private boolean demonicPhase = false;

    /**
     * Every skill starts at 0 and is therefore ready. Filling the map here also means current.get
     * in tick() never returns null.
     */
    public HendricksonCooldownController() {
        for (HendricksonSkillId id : HendricksonSkillId.values()) {
            current.put(id, 0);
        }
    }

    public void tick() {
        for (HendricksonSkillId id : HendricksonSkillId.values()) {
            int remaining = current.get(id);
            // Integer.MAX_VALUE marks a skill that never comes off cooldown
            if (remaining > 0 && remaining != Integer.MAX_VALUE) {
                current.put(id, remaining - 1);
            }
        }
    }

    public boolean isReady(HendricksonSkillId id) {
        int remaining = current.getOrDefault(id, 0);
        // Any value of 0 or below counts as ready, including negatives written through setRaw.
        return remaining <= 0;
    }

    public void reset(HendricksonSkillId id) {
        if (id == HendricksonSkillId.TRANSFORMATION_BURST) {
            current.put(id, Integer.MAX_VALUE);
            return;
        }

        // Skills missing from the table fall back to 200. In the demonic phase the value is
        // truncated: SHADOW_SLASH gets 240 * 0.75 = 180, and SWORD_DASH gets 180 * 0.75 = 135.
        int base = BASE_COOLDOWNS.getOrDefault(id, 200);
        int cooldown = demonicPhase ? (int) (base * 0.75) : base;
        current.put(id, cooldown);
    }

    /**
     * Runs once; later calls return early. Truncation rounds remaining ticks down: 100 becomes 75,
     * and 1 becomes 0, which makes that skill ready at once.
     */
    public void enterDemonicPhase() {
        if (demonicPhase) {
            return;
        }
        demonicPhase = true;
        for (HendricksonSkillId id : HendricksonSkillId.values()) {
            if (id == HendricksonSkillId.TRANSFORMATION_BURST) continue;
            int remaining = current.get(id);
            if (remaining > 0 && remaining != Integer.MAX_VALUE) {
                current.put(id, (int) (remaining * 0.75));
            }
        }
    }

    public boolean isDemonicPhase() {
        return demonicPhase;
    }

    public int getRaw(HendricksonSkillId id) {
        return current.getOrDefault(id, 0);
    }

    /**
     * Writes without checks; a value of Integer.MAX_VALUE is never counted down by tick().
     */
    public void setRaw(HendricksonSkillId id, int value) {
        current.put(id, value);
    }

    public void setDemonicPhase(boolean value) {
        this.demonicPhase = value;
    }
}
