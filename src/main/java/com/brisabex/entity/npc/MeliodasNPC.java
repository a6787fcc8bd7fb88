/*
 * A GeckoLib-animated NPC entity whose interaction opens the Meliodas dialog. Its goal list holds
 * only two look goals: at a player within 8 blocks, or around at random. createAttributes adds
 * three fixed values to PathfinderMob's base builder. m_6071_ calls
 * ClientInputHandler.openMeliodasDialog only where player.m_9236_().m_5776_() holds.
 * registerControllers registers two looping controllers, one for walk or idle by movement and one
 * for the head.
 */
package com.brisabex.entity.npc;

import com.brisabex.client.ClientInputHandler;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MeliodasNPC extends PathfinderMob implements GeoEntity {
    /**
     * Per-instance animation state for GeckoLib; getAnimatableInstanceCache must hand back this
     * same object.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Static, so every MeliodasNPC shares one walk and one idle animation; the movement controller
     * switches between them.
     */
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.meliodas.idle");
    private static final RawAnimation WALK_ANIM = RawAnimation.begin().thenLoop("animation.meliodas.walk");

    public MeliodasNPC(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 999.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22281_, 80.0D);
    }

    @Override
    protected void m_8099_() {
        // A lower priority number runs first, so looking at a player within 8 blocks beats random
        // looking around.
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    public boolean m_6785_(double distToEntitySqr) {
        return false;
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only where m_5776_() is true is the dialog opened. InteractionResult.m_19078_ receives
        // the same flag, so the result returned on each side follows that one check.
        if (player.m_9236_().m_5776_()) {
            ClientInputHandler.openMeliodasDialog();
        }
        return InteractionResult.m_19078_(player.m_9236_().m_5776_());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 5 is the GeckoLib transition time in ticks; the lambda runs on every animation update
        // and returns CONTINUE in both branches, so the controller never stops.
        controllers.add(new AnimationController<>(this, "movement_controller", 5, state -> {
            if (state.isMoving()) {
                state.getController().setAnimation(WALK_ANIM);
            } else {
                state.getController().setAnimation(IDLE_ANIM);
            }
            return PlayState.CONTINUE;
        }));

        controllers.add(new AnimationController<>(this, "head_controller", 5, state -> {
            // This looping head animation is created on each call rather than stored like
            // IDLE_ANIM and WALK_ANIM; it runs regardless of movement, beside the movement
            // controller.
            state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.meliodas.look_at_target"));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
