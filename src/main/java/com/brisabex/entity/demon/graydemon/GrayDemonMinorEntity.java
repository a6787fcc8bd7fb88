/*
 * Defines the lighter flying minion that the boss summons. It copies the boss's navigation, goal
 * layout, spawn setup, death effects and animation with smaller numbers, but has no summon logic
 * and no extra saved state. Its tick only repeats m_20242_(true) and, when the level's f_46443_
 * flag is set, emits a particle every 14th tick.
 */
package com.brisabex.entity.demon.graydemon;

import com.brisabex.entity.demon.graydemon.ai.GrayDemonAerialGoal;
import com.brisabex.entity.demon.graydemon.ai.GrayDemonFireballGoal;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Demônio Cinza Menor — minion flutuante leve.
 * Mesma mecânica de voo do Maior mas stats menores.
 */
public class GrayDemonMinorEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Advanced only in the particle branch and never saved, so the particle rhythm restarts from 0
     * after a reload.
     */
    private int ambientTick = 0;

    public GrayDemonMinorEntity(EntityType<? extends GrayDemonMinorEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 35;
        this.f_19811_ = true;
        this.m_20242_(true);
    }

    // ── Atributos ──
    public static AttributeSupplier.Builder createAttributes() {
        // Same six attributes as the boss; every value is lower except 0.28, which is slightly
        // above the boss's 0.26.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,    80.0)
            .m_22268_(Attributes.f_22281_,     6.0)
            .m_22268_(Attributes.f_22279_,     0.28)
            .m_22268_(Attributes.f_22284_,     4.0)
            .m_22268_(Attributes.f_22277_,    32.0)
            .m_22268_(Attributes.f_22278_,     0.4);
    }

    @Override
    protected PathNavigation m_6037_(Level level) {
        // Same three flag calls as the boss's navigation.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    /**
     * The empty override ignores its four arguments, so the superclass handling does not run.
     */
    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {}

    @Override
    protected void m_8099_() {
        // Same priority layout as the boss, but the movement goal gets 1.2, 7, 4, 10 and the
        // fireball goal gets 100, 1.0, 20.0.
        this.f_21345_.m_25352_(1, new GrayDemonAerialGoal(this, 1.2f, 7f, 4f, 10f));
        this.f_21345_.m_25352_(2, new GrayDemonFireballGoal(this, 100, 1.0f, 20.0));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 16f));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        // The targeting order matches the boss's, and a summoned minion already holds the boss's
        // target from the moment it spawns.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Repeats the constructor's call on every tick, after the superclass tick.
        this.m_20242_(true);
        if (this.m_9236_().f_46443_) {
            ambientTick++;
            // Every 14th tick, with a narrower 1.2 horizontal spread, a height of up to 2.0 and a
            // slower 0.015 upward drift than the boss.
            if (ambientTick % 14 == 0) {
                double ox = (this.f_19796_.m_188500_() - 0.5) * 1.2;
                double oz = (this.f_19796_.m_188500_() - 0.5) * 1.2;
                this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    this.m_20185_() + ox, this.m_20186_() + this.f_19796_.m_188500_() * 2.0, this.m_20189_() + oz,
                    0.0, 0.015, 0.0);
            }
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                   @Nullable CompoundTag dataTag) {
        // Same steps as the boss's m_6518_ with a shorter name; the boss calls this for each
        // minion it creates, so summoned minions also get the name and the effect.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        this.m_6593_(Component.m_237113_("§8☠ §7Demônio Cinza"));
        this.m_20340_(true);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        return data;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // A scaled-down version of the boss's death: a strength-1.5 explosion with
        // ExplosionInteraction.NONE and 12 particles, under the same flag and ServerLevel checks.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                1.5f, Level.ExplosionInteraction.NONE);
            sl.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                12, 0.8, 0.5, 0.8, 0.06);
        }
    }

    /**
     * Returns true unconditionally, as the boss does.
     */
    @Override public boolean m_5825_() { return true; }

    // ── GeckoLib ──
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Transition length 5 and the boss's looping walk animation, at speed 1.5 while m_5448_ is
        // non-null and 1.0 otherwise.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            double speed = this.m_5448_() != null ? 1.5 : 1.0;
            state.getController().setAnimationSpeed(speed);
            return state.setAndContinue(RawAnimation.begin().then("animation.graydemon.walk", Animation.LoopType.LOOP));
        }));
    }

    /**
     * Returns the cache created when the field was initialised.
     */
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
