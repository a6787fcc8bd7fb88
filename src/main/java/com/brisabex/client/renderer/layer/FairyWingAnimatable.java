/*
 * Wraps a Player as a GeckoLib animatable so wing animations can be played for that player without
 * a dedicated entity. A single controller picks a looping animation each tick from the player's
 * state, and the animation clock is read from the player, so each instance runs on its own
 * player's timing.
 */
package com.brisabex.client.renderer.layer;

import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FairyWingAnimatable implements GeoAnimatable {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.fairywinglayer.idle");
    private static final RawAnimation VOO = RawAnimation.begin().thenLoop("animation.fairywinglayer.voo");

    /**
     * One cache per instance, so animation state is per player as long as the instance is reused.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final Player player;

    public FairyWingAnimatable(Player player) {
        this.player = player;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition length in ticks when the controller switches between IDLE and
        // VOO.
        controllers.add(new AnimationController<>(this, "wing_controller", 5, state -> {
            // VOO is chosen when any of the three player checks holds (the first one negated),
            // otherwise IDLE; returning CONTINUE keeps the controller running every tick.
            boolean flying = !player.m_20096_() || player.m_21255_() || player.m_150110_().f_35935_;
            state.setAnimation(flying ? VOO : IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public double getTick(Object data) {
        // The clock comes from the wrapped player, not a global counter, so two players' wings are
        // not in phase.
        return player.f_19797_;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
