/*
 * Client-side event hooks that drive the combat camera and apply its output. At the end of each
 * client tick they advance target lock and then the camera manager. During each FOV or
 * camera-angle computation they fold the manager's current FOV multiplier and shake offsets into
 * the event's values, leaving the event untouched when a value is effectively neutral.
 */
package com.brisabex.client.camera;

import com.brisabex.client.lockon.TargetLockManager;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class CombatCameraEventHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so both managers advance exactly once per client tick rather
        // than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Target lock is ticked before the camera manager in each tick.
        TargetLockManager.get().tick();
        CombatCameraManager.get().tick();
    }

    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        float mult = CombatCameraManager.get().getFovMultiplier();
        // A multiplier within 0.0002 of 1 counts as neutral, so the FOV computed by the game is
        // left as is.
        if (Math.abs(mult - 1f) < 0.0002f) return;
        event.setNewFovModifier(event.getFovModifier() * mult);
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float yawOff   = CombatCameraManager.get().getShakeOffsetYaw();
        float pitchOff = CombatCameraManager.get().getShakeOffsetPitch();
        // Offsets both under 0.001 are skipped, so an idle camera's angles are never rewritten.
        if (Math.abs(yawOff) < 0.001f && Math.abs(pitchOff) < 0.001f) return;
        event.setYaw(event.getYaw()     + yawOff);
        event.setPitch(event.getPitch() + pitchOff);
    }
}
