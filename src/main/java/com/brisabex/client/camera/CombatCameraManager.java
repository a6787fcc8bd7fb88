/*
 * Singleton client state machine that turns combat triggers into a smoothed FOV multiplier and a
 * decaying camera shake. onPlayerHit, onPlayerDamaged and setLockOnActive refresh an 80-tick
 * combat timer, and the first two may also start a shake. tick recomputes the state, then moves
 * the FOV multiplier toward that state's target, then advances the shake, in that order. Rendering
 * hooks read the results through the accessors between ticks. All state lives in the one
 * instance's fields.
 */
package com.brisabex.client.camera;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CombatCameraManager {

    /**
     * Created eagerly, and the constructor is private, so every caller shares this one set of
     * timers and offsets.
     */
    private static final CombatCameraManager INSTANCE = new CombatCameraManager();

    public static CombatCameraManager get() { return INSTANCE; }

    public enum State { IDLE, COMBAT, LOCKED_ON, IMPACT }

    // ── State ────────────────────────────────────────────────────────────────
    private State  currentState = State.IDLE;
    /**
     * Set to COMBAT_DURATION by each trigger and reduced by one on each tick that is not skipped.
     */
    private int    combatTimer  = 0;
    private static final int COMBAT_DURATION = 80; // ticks to stay in combat zoom

    // ── FOV ──────────────────────────────────────────────────────────────────
    private float fovTargetMultiplier  = 1.0f;
    /**
     * Moves toward fovTargetMultiplier each tick through Mth.m_14179_ with FOV_LERP_SPEED, rather
     * than jumping to it.
     */
    private float fovCurrentMultiplier = 1.0f;
    private static final float COMBAT_FOV_MULTIPLIER  = 0.93f;
    private static final float LOCKON_FOV_MULTIPLIER  = 0.90f;
    private static final float FOV_LERP_SPEED         = 0.05f;

    // ── Shake ────────────────────────────────────────────────────────────────
    private float  shakeIntensity   = 0f;
    private int    shakeTick        = 0;
    /**
     * While above zero, new hits still refresh combat but add no shake.
     */
    private int    shakeCooldown    = 0;
    private float  shakeOffsetYaw   = 0f;
    private float  shakeOffsetPitch = 0f;

    private static final float SHAKE_HIT_INTENSITY = 1.4f;
    private static final float SHAKE_DAMAGE_INTENSITY = 2.0f; // heavier for damage
    private static final float SHAKE_SMALL_INTENSITY  = 0.8f;
    /**
     * The intensity is multiplied by this each tick, and once it falls under 0.05 it is zeroed. A
     * 2.0 shake gives 2.0, 1.6, 1.28 and so on, and ends after 17 ticks.
     */
    private static final float SHAKE_DECAY            = 0.80f;
    private static final int   SHAKE_COOLDOWN_TICKS   = 6;
    private static final float DAMAGE_HEAVY_THRESHOLD = 6.0f; // hits at or above this feel heavier

    // ── Lock-on ──────────────────────────────────────────────────────────────
    private boolean lockOnActive = false;

    private CombatCameraManager() {}

    // ── Triggers ─────────────────────────────────────────────────────────────

    public void onPlayerHit(float damage) {
        enterCombat();
        if (shakeCooldown <= 0) {
            // Outgoing hits of 6 or more shake at 1.4, and lighter ones at 0.8 × 0.6 = 0.48.
            float intensity = damage >= DAMAGE_HEAVY_THRESHOLD
                ? SHAKE_HIT_INTENSITY : SHAKE_SMALL_INTENSITY * 0.6f;
            triggerShake(intensity);
        }
    }

    public void onPlayerDamaged(float damage) {
        enterCombat();
        if (shakeCooldown <= 0) {
            // Damage taken shakes harder than dealing it: 2.0 for hits of 6 or more, 0.8
            // otherwise.
            float intensity = damage >= DAMAGE_HEAVY_THRESHOLD
                ? SHAKE_DAMAGE_INTENSITY : SHAKE_SMALL_INTENSITY;
            triggerShake(intensity);
        }
    }

    /**
     * Turning lock-on off changes no state here, and the next tickState resolves it.
     */
    public void setLockOnActive(boolean active) {
        this.lockOnActive = active;
        if (active) enterCombat();
    }

    // ── Accessors ────────────────────────────────────────────────────────────

    public float getFovMultiplier()   { return fovCurrentMultiplier; }
    public float getShakeOffsetYaw()  { return shakeOffsetYaw; }
    public float getShakeOffsetPitch(){ return shakeOffsetPitch; }
    public boolean isInCombat()       { return currentState != State.IDLE; }

    // ── Tick ─────────────────────────────────────────────────────────────────

    public void tick() {
        // When mc.f_91074_ is null or m_91104_() is true, nothing advances: timers, FOV and shake
        // all stay frozen.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91104_()) return;

        // The state is settled first so tickFov picks its target from this tick's state.
        tickState();
        tickFov();
        tickShake();
    }

    private void enterCombat() {
        // The timer is refreshed to the full 80 ticks rather than added to. Only IDLE is changed
        // here, so an IMPACT or LOCKED_ON state is kept.
        combatTimer = COMBAT_DURATION;
        if (currentState == State.IDLE) {
            currentState = lockOnActive ? State.LOCKED_ON : State.COMBAT;
        }
    }

    private void triggerShake(float intensity) {
        // Shakes stack but are capped, so 2.0 + 2.0 gives 3.0. Resetting shakeTick restarts the
        // oscillation from its first step.
        shakeIntensity = Math.min(shakeIntensity + intensity, 3.0f); // cap stacking
        shakeTick      = 0;
        shakeCooldown  = SHAKE_COOLDOWN_TICKS;
        if (currentState != State.IMPACT) currentState = State.IMPACT;
    }

    private void tickState() {
        // The timer drops before the state is chosen, so 80 ticks after the last trigger it reads
        // 0 and the state leaves COMBAT.
        if (combatTimer > 0) combatTimer--;

        // While the shake is above 0.01 the state is IMPACT whatever the timer or lock-on. After
        // that, lock-on outranks the combat timer, which outranks IDLE.
        if (shakeIntensity > 0.01f) {
            currentState = combatTimer <= 0 && !lockOnActive
                ? State.IMPACT : State.IMPACT;
        } else if (lockOnActive) {
            currentState = State.LOCKED_ON;
        } else if (combatTimer > 0) {
            currentState = State.COMBAT;
        } else {
            currentState = State.IDLE;
        }
    }

    private void tickFov() {
        // LOCKED_ON narrows the view to 0.90, COMBAT and IMPACT to 0.93, and IDLE returns it to
        // 1.0.
        switch (currentState) {
            case LOCKED_ON  -> fovTargetMultiplier = LOCKON_FOV_MULTIPLIER;
            case COMBAT,
                 IMPACT     -> fovTargetMultiplier = COMBAT_FOV_MULTIPLIER;
            default         -> fovTargetMultiplier = 1.0f;
        }
        fovCurrentMultiplier = Mth.m_14179_(FOV_LERP_SPEED, fovCurrentMultiplier, fovTargetMultiplier);

        // Snap to 1.0 when very close to idle to avoid permanent tiny offsets
        if (Math.abs(fovCurrentMultiplier - 1f) < 0.0005f && currentState == State.IDLE) {
            fovCurrentMultiplier = 1f;
        }
    }

    private void tickShake() {
        // The cooldown counts down whether or not a shake is running.
        if (shakeCooldown > 0) shakeCooldown--;

        // A spent shake zeroes both offsets, so the angle hook stops applying them.
        if (shakeIntensity <= 0.01f) {
            shakeIntensity    = 0f;
            shakeOffsetYaw    = 0f;
            shakeOffsetPitch  = 0f;
            return;
        }

        shakeTick++;
        float t    = shakeTick;
        // Yaw and pitch use different step rates (1.8 and 2.3), so they drift out of phase, and
        // pitch swings at 60% of yaw. On the first tick at 1.4, yaw ≈ sin(1.8) × 1.4 ≈ 1.36.
        float sinV = (float) Math.sin(t * 1.8);
        float cosV = (float) Math.cos(t * 2.3);
        shakeOffsetYaw   = sinV * shakeIntensity;
        shakeOffsetPitch = cosV * shakeIntensity * 0.6f;

        // Decay
        shakeIntensity *= SHAKE_DECAY;
        // Cuts off the long tail of the decay so the shake ends in a bounded number of ticks.
        if (shakeIntensity < 0.05f) shakeIntensity = 0f;
    }
}
