/*
 * Keeps one client-wide lock-on target and flag. toggle either acquires a nearby living entity or
 * releases the current lock, and tick drops the lock when the target dies, is removed or moves too
 * far away. Acquisition prefers the entity closest to the look direction inside a 45° cone within
 * 20 blocks, and otherwise takes the nearest entity in range. Each lock or unlock ends in
 * syncCamera, which passes the state to CombatCameraManager.
 */
package com.brisabex.client.lockon;

import com.brisabex.client.camera.CombatCameraManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side singleton managing lock-on state.
 *
 * ALL state here is LOCAL to the client — no packet, no NBT, no capability.
 * Call toggle() to lock/unlock.
 */
@OnlyIn(Dist.CLIENT)
public class TargetLockManager {

    private static final TargetLockManager INSTANCE = new TargetLockManager();

    public static TargetLockManager get() { return INSTANCE; }

    private TargetLockManager() {}

    // --- State (local client only) ---
    @Nullable private LivingEntity lockedTarget = null;
    /**
     * tryAcquireTarget sets both fields together and deactivate clears them together; isActive
     * still checks both.
     */
    private boolean active = false;

    // Max range for acquisition
    private static final double MAX_LOCK_DISTANCE = 20.0;
    // Acquisition angle cone
    private static final double PREFERRED_ANGLE = 45.0; // degrees

    /** Toggle lock. */
    public void toggle() {
        if (active) {
            deactivate();
        } else {
            tryAcquireTarget();
        }
    }

    public void deactivate() {
        active = false;
        lockedTarget = null;
        syncCamera();
    }

    /**
     * getLockedTarget goes through this check, so callers get null whenever either field is unset.
     */
    public boolean isActive() { return active && lockedTarget != null; }

    @Nullable
    public LivingEntity getLockedTarget() { return isActive() ? lockedTarget : null; }

    /** Called every client tick. Validates target is still alive, present and in range. */
    public void tick() {
        if (!active) return;
        Minecraft mc = Minecraft.m_91087_();
        // Losing the player or level clears the lock, so no entity reference is kept without a
        // world.
        if (mc.f_91074_ == null || mc.f_91073_ == null) { deactivate(); return; }

        // Drop lock if target died, was removed or went out of range
        if (!isTargetValid(mc.f_91074_, lockedTarget)) {
            deactivate();
            return;
        }

        // The camera flag is sent again on every tick that keeps the lock, not only when the lock
        // changes.
        syncCamera();
    }

    // ── Acquisition ────────────────────────────────────────────────────────────
    private void tryAcquireTarget() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Player player = mc.f_91074_;
        Vec3 eyePos = player.m_20299_(1f);
        Vec3 lookVec = player.m_20252_(1f).m_82541_();

        // The box is a cube of side 40 centred on the eyes. Its corners lie beyond 20 blocks, and
        // the distance check in the loop trims it down to a sphere.
        AABB searchBox = new AABB(
            eyePos.f_82479_ - MAX_LOCK_DISTANCE, eyePos.f_82480_ - MAX_LOCK_DISTANCE, eyePos.f_82481_ - MAX_LOCK_DISTANCE,
            eyePos.f_82479_ + MAX_LOCK_DISTANCE, eyePos.f_82480_ + MAX_LOCK_DISTANCE, eyePos.f_82481_ + MAX_LOCK_DISTANCE
        );

        // The filter drops the player and any entity that is dead or removed.
        List<LivingEntity> candidates = mc.f_91073_.m_6443_(
            LivingEntity.class, searchBox,
            e -> e != player && e.m_6084_() && !e.m_213877_()
        );

        if (candidates.isEmpty()) return;

        LivingEntity best    = null;
        // Starting at 45 turns the angle test into a cone filter: only entities strictly under 45°
        // can become best. closestDist starts past the range, so any entity in range beats it.
        double bestAngVal    = PREFERRED_ANGLE;
        LivingEntity closest = null;
        double closestDist   = MAX_LOCK_DISTANCE + 1;

        for (LivingEntity e : candidates) {
            // Distance is measured to the body's mid-height point; a mob 1.8 tall standing at y=64
            // is measured at y=64.9.
            double dist = eyePos.m_82554_(new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_()));
            if (dist > MAX_LOCK_DISTANCE) continue;

            if (dist < closestDist) { closestDist = dist; closest = e; }

            Vec3 toCenter = new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_())
                    .m_82546_(eyePos).m_82541_();
            // Clamping keeps acos from returning NaN when rounding pushes the dot product past 1.
            double dot   = Mth.m_14008_(lookVec.m_82526_(toCenter), -1, 1);
            double angle = Math.toDegrees(Math.acos(dot));

            if (angle < bestAngVal) { bestAngVal = angle; best = e; }
        }

        // For example, with a mob 5 blocks away at 60° and another 15 blocks away at 10°, the
        // second one wins. If both were outside the cone, the 5-block mob would be chosen instead.
        LivingEntity chosen = best != null ? best : closest;
        // chosen stays null only when every candidate is beyond 20 blocks, and then nothing
        // changes.
        if (chosen != null) {
            lockedTarget = chosen;
            active       = true;
            syncCamera();
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────────
    private boolean isTargetValid(Player player, @Nullable LivingEntity target) {
        if (target == null || !target.m_6084_() || target.m_213877_()) return false;
        // The limit for keeping a lock is 25 blocks, 5 more than for acquiring one, so a target
        // that steps just past the acquire range stays locked.
        return player.m_20270_(target) <= MAX_LOCK_DISTANCE + 5;
    }

    private void syncCamera() {
        try {
            // Any exception from the camera manager is caught and ignored, so the lock state
            // change still completes.
            CombatCameraManager.get().setLockOnActive(active && lockedTarget != null);
        } catch (Exception ignored) {}
    }
}
