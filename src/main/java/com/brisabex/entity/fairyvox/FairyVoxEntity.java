/*
 * Defines a hovering GeckoLib mob that ignores gravity, hunts players not of the FAIRY race,
 * debuffs whatever its melee hit lands on, and rewards the player who kills it. The goal
 * registration decides who becomes its target, and whether a target exists then picks the looping
 * animation each frame. Its death hands the killing ServerPlayer one TP, a chat line and a data
 * sync packet built from both of that player's capabilities.
 */
package com.brisabex.entity.fairyvox;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.entity.fairy.ai.FairyHoverGoal;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.race.Race;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FairyVoxEntity extends PathfinderMob implements GeoEntity {

    /**
     * One cache per entity instance, handed to GeckoLib through the getter at the end of the
     * class.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Both animations loop and are shared by every instance, so the controller only swaps which
     * one plays.
     */
    private static final RawAnimation IDLE   = RawAnimation.begin().thenLoop("fairy_vox.idle");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenLoop("fairy_vox.attack");

    public FairyVoxEntity(EntityType<? extends FairyVoxEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true; // flies through blocks like a fairy
        this.m_20242_(true); // nor gravity, or it would sink through the ground
    }

    /**
     * Adds four base attribute values on top of the parent builder's defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_,      6.0)
                .m_22268_(Attributes.f_22279_,      0.28)
                .m_22268_(Attributes.f_22277_,      16.0)
                .m_22268_(Attributes.f_22281_,      2.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence when goals compete, so melee attack outranks hovering, and
        // hovering outranks looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(2, new FairyHoverGoal(this, 0.7f));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Target non-Fairy players (humans etc.)
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true,
                e -> {
                    if (e instanceof Player p) {
                        // A player with no stats capability falls through to true and is still
                        // targeted, so only a confirmed FAIRY is spared.
                        return p.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP)
                                .map(s -> s.getRace() != Race.FAIRY)
                                .orElse(true);
                    }
                    // Unreachable in practice because the goal only scans Player instances, but
                    // the predicate must still return a value.
                    return false;
                }));
    }

    /**
     * Fairy Vox applies brief debuffs on hit.
     */
    @Override
    public boolean m_7327_(Entity target) {
        // Effects are applied only when the parent call reports a hit, and that same result is
        // passed back unchanged.
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living) {
            // Each effect lasts 60 ticks (three seconds) at amplifier 0, which is level I.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0));
        }
        return hit;
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // The reward applies only when the level flag is false and the damage source's entity is a
        // ServerPlayer; other killers get nothing.
        if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof ServerPlayer killer) {
            killer.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(s -> {
                // TP is added before the packet is built, so the sync carries the new total; a
                // player without the magic capability is credited but never synced.
                s.addTp(1);
                killer.m_213846_(Component.m_237113_("§d✦ Fairy Vox §7| §e+1 TP"));
                killer.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp ->
                        NNTPacketHandler.sendToPlayer(new SyncPlayerDataPacket(mp, s), killer));
            });
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 4 is the blend time in ticks when switching between IDLE and ATTACK.
        controllers.add(new AnimationController<>(this, "controller", 4, state -> {
            // Any current target, even one out of reach, selects ATTACK; losing the target drops
            // back to IDLE.
            if (this.m_5448_() != null) {
                state.getController().setAnimation(ATTACK);
            } else {
                state.getController().setAnimation(IDLE);
            }
            return PlayState.CONTINUE;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
