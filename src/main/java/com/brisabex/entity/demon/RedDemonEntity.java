/*
 * Defines a hostile monster whose strength scales with a level from 2 to 9, held in synced entity
 * data. setDemonLevel is the single entry point: it clamps the level, rescales five base
 * attributes by linear interpolation, refills health and rewrites the displayed name; spawning
 * picks a random level and loading restores the saved one. Each tick where f_46443_ is false
 * counts down two cooldowns that gate a short-range fire attack on the current target and, from
 * level 6, a low-health rage buff, and death at level 7 or above triggers an explosion.
 */
package com.brisabex.entity.demon;

import com.brisabex.entity.demon.ai.DemonAggressiveGoal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class RedDemonEntity extends Monster {

    /**
     * Synced integer holding the level; m_8097_ registers it with MIN_LEVEL as default, so
     * getDemonLevel returns 2 until a level is set.
     */
    private static final EntityDataAccessor<Integer> DEMON_LEVEL = 
            SynchedEntityData.m_135353_(RedDemonEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Both counters start at 0, so the first eligible tick can use the ability at once; they keep
     * decreasing below zero while unused, and each check treats any value at or below 0 as ready.
     */
    private int fireBreathCooldown = 0;
    private int rageCooldown = 0;

    public static final int MIN_LEVEL = 2;
    public static final int MAX_LEVEL = 9;

    public RedDemonEntity(EntityType<? extends RedDemonEntity> type, Level level) {
        super(type, level);
        // Starting value that applyLevelAttributes later replaces with 5 + lvl * 3.
        this.f_21364_ = 5;
    }

    /**
     * These base values equal the level-2 ends of the ranges in applyLevelAttributes, so a level-2
     * demon has the same stats before and after setDemonLevel.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.28)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 0.1);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The default MIN_LEVEL keeps getDemonLevel valid before any spawn or load sets a level.
        this.f_19804_.m_135372_(DEMON_LEVEL, MIN_LEVEL);
    }

    public int getDemonLevel() {
        return this.f_19804_.m_135370_(DEMON_LEVEL);
    }

    public void setDemonLevel(int level) {
        // Out-of-range input is clamped, not rejected: 12 becomes 9 and 0 becomes 2.
        int clamped = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        this.f_19804_.m_135381_(DEMON_LEVEL, clamped);
        // Attributes and name are built from the clamped value; the attribute step also refills
        // health, which m_7378_ has to undo after loading.
        this.applyLevelAttributes(clamped);
        this.updateNameTag(clamped);
    }

    private void applyLevelAttributes(int lvl) {
        // t maps the level onto 0..1: level 2 gives 0, level 9 gives 1, and level 5 gives 3/7 ≈
        // 0.43, yielding hp ≈ 45.7, damage ≈ 6.9 and armor ≈ 4.6.
        double t = (lvl - MIN_LEVEL) / (double)(MAX_LEVEL - MIN_LEVEL);

        double hp    = lerp(20.0, 80.0,  t);
        double damage= lerp(3.0,  12.0,  t);
        double speed = lerp(0.28, 0.34,  t);
        double armor = lerp(2.0,  8.0,   t);
        double kbRes = lerp(0.1,  0.4,   t);

        this.m_21051_(Attributes.f_22276_).m_22100_(hp);
        this.m_21051_(Attributes.f_22281_).m_22100_(damage);
        this.m_21051_(Attributes.f_22279_).m_22100_(speed);
        this.m_21051_(Attributes.f_22284_).m_22100_(armor);
        this.m_21051_(Attributes.f_22278_).m_22100_(kbRes);
        // Health is set to the new hp value, so every level change refills the demon to its new
        // maximum.
        this.m_21153_((float) hp);
        // Level 2 gives 11 and level 9 gives 32.
        this.f_21364_ = 5 + lvl * 3;
    }

    private double lerp(double min, double max, double t) {
        return min + (max - min) * t;
    }

    private void updateNameTag(int lvl) {
        // The § codes color the label and the level tag; the level shown is the clamped one.
        this.m_6593_(Component.m_237113_("§cDemônio Vermelho §7[Lv." + lvl + "]"));
        this.m_20340_(true);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                   @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        // MAX_LEVEL - MIN_LEVEL + 1 = 8 is the bound of the random draw added to MIN_LEVEL;
        // setDemonLevel clamps the result into 2..9 either way.
        int randomLevel = MIN_LEVEL + this.f_19796_.m_188503_(MAX_LEVEL - MIN_LEVEL + 1);
        // Called after the parent spawn setup, so the level-based stats replace whatever that call
        // left.
        this.setDemonLevel(randomLevel);
        return data;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // The custom aggressive goal gets the top target priority, ahead of retaliation and the
        // nearest-player search.
        this.f_21346_.m_25352_(0, new DemonAggressiveGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            this.fireBreathCooldown--;
            this.rageCooldown--;

            LivingEntity target = this.m_5448_();
            // When the cooldown is ready but the target is farther than 4.0, nothing is reset, so
            // the check repeats every tick until the target comes close.
            if (target != null && this.fireBreathCooldown <= 0) {
                // Level 2 gives 100 ticks; from level 8 up the 40 floor applies, since level 9
                // would otherwise give 30.
                int cd = this.getFireBreathCooldown();
                if (this.m_20270_(target) <= 4.0) {
                    this.useFireBreath(target);
                    this.fireBreathCooldown = cd;
                }
            }

            // Rage needs level 6 or more, a ready cooldown and health under 40% of maximum: a
            // level-6 demon with about 54.3 maximum health must drop below about 21.7.
            if (this.getDemonLevel() >= 6 && this.rageCooldown <= 0 && this.m_21223_() < this.m_21233_() * 0.4F) {
                this.activateRage();
                // Set after activation, so rage can fire again at most once every 200 ticks while
                // health stays low.
                this.rageCooldown = 200;
            }
        }
    }

    private void useFireBreath(LivingEntity target) {
        // fireTicks is divided by 20 with integer division before being passed on: level 2 gives
        // 40/20 = 2, level 5 gives 70/20 = 3, level 9 gives 110/20 = 5.
        int fireTicks = 20 + this.getDemonLevel() * 10;
        target.m_20254_(fireTicks / 20);
    }

    private void activateRage() {
        // Levels 8 and 9 get amplifier 1 on the first effect; both effects last 100 ticks and are
        // built with both boolean flags false.
        int amplifier = this.getDemonLevel() >= 8 ? 1 : 0;
        this.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, amplifier, false, false));
        this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 0, false, false));
    }

    private int getFireBreathCooldown() {
        return Math.max(40, 120 - this.getDemonLevel() * 10);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Runs after the parent death handling, only where f_46443_ is false and only for levels 7
        // to 9, with power 1.5 and ExplosionInteraction.NONE.
        if (!this.m_9236_().f_46443_ && this.getDemonLevel() >= 7) {
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    1.5F, Level.ExplosionInteraction.NONE);
        }
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Read from the synced data, so the saved value is always a clamped level.
        tag.m_128405_("DemonLevel", this.getDemonLevel());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Read after super so they hold the loaded values rather than the defaults.
        float health = this.m_21223_();
        Component name = this.m_7770_();
        // A tag without DemonLevel skips setDemonLevel, leaving the default level 2 alongside
        // whatever attributes the parent load restored.
        if (tag.m_128441_("DemonLevel")) this.setDemonLevel(tag.m_128451_("DemonLevel"));
        this.m_21153_(health); // setDemonLevel heals to full and renames: keep the saved health and name
        this.m_6593_(name);
    }
}
