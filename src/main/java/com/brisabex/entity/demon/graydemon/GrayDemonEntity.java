/*
 * Defines a hovering boss monster that, after it first gets a target, opens a 3600-tick window in
 * which it can summon up to three GrayDemonMinorEntity minions: the first after 200 ticks, then
 * one every 600 ticks. When the level's f_46443_ flag is set, the tick only emits ambient
 * particles; otherwise it advances the window timer and then calls tickSummon. The three summon
 * counters are written to the saved tag and read back, so the limits carry across reloads. Spawn
 * setup, death effects, goal registration and a looping animation round out the entity.
 */
package com.brisabex.entity.demon.graydemon;

import com.brisabex.entity.NNTEntities;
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
import net.minecraft.world.entity.LivingEntity;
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
 * Demônio Cinza Maior — boss flutuante.
 * Summon: até 3 Demônios Cinza Menores durante uma janela de combate.
 */
public class GrayDemonEntity extends Monster implements GeoEntity {

    /**
     * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // ── Summon controller ──
    private static final int MAX_SUMMONS          = 3;
    /**
     * The window starts on the first tick with a target and keeps counting down whether or not
     * that target remains; once it hits 0 no more summons happen, even with fewer than MAX_SUMMONS
     * made.
     */
    private static final int SUMMON_WINDOW_TICKS  = 3600; // 3 min
    /**
     * Reload value for summonCooldown after each successful spawn; with the initial 200, a target
     * held throughout gives spawns at 200, 800 and 1400 ticks, well inside the window.
     */
    private static final int SUMMON_INTERVAL      = 600;  // 30s entre spawns

    /**
     * Never reset outside loading, so the boss summons at most three minions over its whole life.
     */
    private int summonCount      = 0;
    /**
     * -1 means no window yet, a positive value counts down, and 0 means the window is closed for
     * good, since only a negative value reopens it.
     */
    private int summonWindowTimer = -1;
    /**
     * Counts down only on ticks where tickSummon gets past its first check.
     */
    private int summonCooldown   = 200;
    private int ambientTick      = 0;

    public GrayDemonEntity(EntityType<? extends GrayDemonEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 120;
        this.f_19811_ = true;
        this.m_20242_(true);
    }

    // ── Atributos ──
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster base builder and sets six attributes; the minor sets the same
        // six with its own values.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_,    280.0)
            .m_22268_(Attributes.f_22281_,      12.0)
            .m_22268_(Attributes.f_22279_,       0.26)
            .m_22268_(Attributes.f_22284_,       8.0)
            .m_22268_(Attributes.f_22277_,      40.0)
            .m_22268_(Attributes.f_22278_,       1.0);
    }

    // ── Navegação voadora ──
    @Override
    protected PathNavigation m_6037_(Level level) {
        // Built the same way as the minor's navigation, with the same three flag calls.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(true);
        nav.m_26443_(true);
        return nav;
    }

    /**
     * The empty body ignores the height, ground flag, block state and position it receives, so the
     * superclass handling never runs.
     */
    @Override
    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {}

    // ── Goals ──
    @Override
    protected void m_8099_() {
        // Lower priority numbers run first, so the movement goal (1) and the fireball goal (2)
        // outrank the look goals (5, 6).
        this.f_21345_.m_25352_(1, new GrayDemonAerialGoal(this, 1.1f, 10f, 6f, 14f));
        this.f_21345_.m_25352_(2, new GrayDemonFireballGoal(this, 80, 2.0f, 24.0));
        this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 20f));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));

        // Retaliation against whoever hurt the boss comes before picking the nearest Player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ── Tick ──
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true);

        // This branch returns before any summon state is touched, so the window and cooldown
        // advance only in the other branch.
        if (this.m_9236_().f_46443_) {
            ambientTick++;
            if (ambientTick % 10 == 0) {
                // (draw - 0.5) * 2.0 centres each puff on the boss horizontally; the height is the
                // draw times 3.0, and the puff drifts upward at 0.02.
                double ox = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                double oz = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                    this.m_20185_() + ox, this.m_20186_() + this.f_19796_.m_188500_() * 3.0, this.m_20189_() + oz,
                    0.0, 0.02, 0.0);
            }
            return;
        }

        LivingEntity target = this.m_5448_();
        // The window opens and is decremented in the same tick, so tickSummon first sees 3599.
        if (target != null && summonWindowTimer < 0) {
            summonWindowTimer = SUMMON_WINDOW_TICKS;
        }
        // Stops at 0 and never returns to -1, which keeps an expired window shut.
        if (summonWindowTimer > 0) summonWindowTimer--;

        tickSummon(target);
    }

    private void tickSummon(@Nullable LivingEntity target) {
        // Whenever target is non-null here, tick has already opened the window, so it is never -1
        // at this point.
        if (target == null || summonCount >= MAX_SUMMONS || summonWindowTimer == 0) return;
        summonCooldown--;
        // The check is > 0, so a cooldown at or below 0 retries on every eligible tick until a
        // spawn succeeds.
        if (summonCooldown > 0) return;

        if (this.m_9236_() instanceof ServerLevel sl) {
            GrayDemonMinorEntity minor = NNTEntities.GRAY_DEMON_MINOR.get().m_20615_(sl);
            // On null nothing changes, and the next eligible tick tries again.
            if (minor != null) {
                // A (draw - 0.5) * 6.0 horizontal offset scatters minions around the boss, 3
                // blocks above it, using the boss's m_146908_ value.
                double ox = (this.f_19796_.m_188500_() - 0.5) * 6.0;
                double oz = (this.f_19796_.m_188500_() - 0.5) * 6.0;
                minor.m_7678_(this.m_20185_() + ox, this.m_20186_() + 3.0, this.m_20189_() + oz, this.m_146908_(), 0f);
                // Runs the minion's own m_6518_ with MOB_SUMMONED, so it gets the same name and
                // effect as a naturally spawned one.
                minor.m_6518_(sl, sl.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
                // The boss's current target is handed over before the minion is added to the
                // level.
                minor.m_6710_(target);
                sl.m_7967_(minor);
                sl.m_8767_(ParticleTypes.f_123745_,
                    minor.m_20185_(), minor.m_20186_() + 1.0, minor.m_20189_(), 20, 0.5, 0.5, 0.5, 0.05);
                // Changes only after a successful add; the third spawn brings summonCount to 3,
                // and every later call returns at the first check.
                summonCount++;
                summonCooldown = SUMMON_INTERVAL;
            }
        }
    }

    // ── Spawn ──
    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                   @Nullable CompoundTag dataTag) {
        // The superclass result comes back unchanged; the extra steps add a colour-coded name,
        // m_20340_(true) and an effect lasting Integer.MAX_VALUE ticks at amplifier 0 with both
        // flags false.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        this.m_6593_(Component.m_237113_("§8☠ §7Demônio Cinza §8[Maior]"));
        this.m_20340_(true);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        return data;
    }

    // ── Morte ──
    @Override
    public void m_6667_(DamageSource source) {
        // Only when f_46443_ is false and the level is a ServerLevel: a strength-3.0 explosion
        // with ExplosionInteraction.NONE, then 30 particles 1 block up.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                3.0f, Level.ExplosionInteraction.NONE);
            sl.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                30, 1.5, 1.0, 1.5, 0.08);
        }
    }

    @Override public boolean m_5825_() { return true; }

    // ── NBT ──
    @Override
    public void m_7380_(CompoundTag tag) {
        // The keys must match those read in m_7378_, so a reload keeps the count, the window state
        // (including -1 or 0) and the cooldown.
        super.m_7380_(tag);
        tag.m_128405_("SummonCount", summonCount);
        tag.m_128405_("SummonWindowTimer", summonWindowTimer);
        tag.m_128405_("SummonCooldown", summonCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Replaces the field defaults of 0, -1 and 200 with the stored values.
        super.m_7378_(tag);
        summonCount       = tag.m_128451_("SummonCount");
        summonWindowTimer = tag.m_128451_("SummonWindowTimer");
        summonCooldown    = tag.m_128451_("SummonCooldown");
    }

    // ── GeckoLib ──
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Always plays the looping walk animation with a transition length of 5, changing only its
        // speed: 1.4 while m_5448_ is non-null, 0.9 otherwise.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            // Velocidade da animação aumenta quando há alvo
            double speed = this.m_5448_() != null ? 1.4 : 0.9;
            state.getController().setAnimationSpeed(speed);
            return state.setAndContinue(RawAnimation.begin().then("animation.graydemon.walk", Animation.LoopType.LOOP));
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
