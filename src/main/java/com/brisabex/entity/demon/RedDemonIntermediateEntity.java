/*
 * A hostile boss mob whose strength scales with a level from 10 to 20, picked at random when it
 * first spawns and kept in synced entity data so clients can read it. Each server tick advances
 * the state controller, runs the timed area damage started by activateHeatZone, grants periodic
 * regeneration once the cooldown controller reports phase 2, mirrors that phase flag to clients
 * and applies a one-time attribute boost. Clients only spawn ambient particles. Save and load
 * carry level, phase, heat-zone timing, state and every skill cooldown, and loading must reapply
 * the level before restoring health and name.
 */
package com.brisabex.entity.demon;

import com.brisabex.entity.demon.ai.BossCooldownController;
import com.brisabex.entity.demon.ai.BossSkillController;
import com.brisabex.entity.demon.ai.BossStateController;
import com.brisabex.entity.demon.ai.DemonAggressiveGoal;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

/**
 * Demônio Vermelho Intermediário — níveis 10-20.
 *
 * <h3>Mecânicas exclusivas:</h3>
 * <ul>
 *   <li>Zona de Calor (área de dano por fogo ao redor)</li>
 *   <li>Regeneração passiva na fase 2</li>
 *   <li>Buff de velocidade e dano ao entrar na fase 2</li>
 * </ul>
 */
public class RedDemonIntermediateEntity extends Monster {

    // ── SynchedData ───────────────────────────────────────────────────────────
    private static final EntityDataAccessor<Integer> DEMON_LEVEL =
        SynchedEntityData.m_135353_(RedDemonIntermediateEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Server-written copy of cooldowns.isPhase2(), refreshed every server tick, so clients (which
     * never run the controllers) can read the phase through isPhase2Client.
     */
    private static final EntityDataAccessor<Boolean> IS_PHASE2 =
        SynchedEntityData.m_135353_(RedDemonIntermediateEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Inclusive bounds used to clamp setDemonLevel, draw the random spawn level and normalise t in
     * applyLevelAttributes; MAX_LEVEL must stay above MIN_LEVEL or that normalisation divides by
     * zero.
     */
    public static final int MIN_LEVEL = 10;
    public static final int MAX_LEVEL = 20;

    // ── AI Core ───────────────────────────────────────────────────────────────
    private final BossCooldownController cooldowns;
    /**
     * skills and stateCtrl are built from this entity and share the same cooldowns instance, so
     * phase and cooldown changes made by the state controller are what this class reads.
     */
    private final BossSkillController    skills;
    private final BossStateController   stateCtrl;

    // ── Mecânica: Zona de Calor ───────────────────────────────────────────────
    private boolean heatZoneActive  = false;
    /**
     * Ticks left in the current heat zone; the zone is switched off once this reaches zero.
     */
    private int     heatZoneTimer   = 0;
    /**
     * 200 ticks normally; activateHeatZone adds 100 when phase 2 is already active.
     */
    private static final int    HEAT_ZONE_DURATION = 200;
    private static final double HEAT_ZONE_RADIUS   = 4.5;
    private static final int    HEAT_ZONE_TICK_DAMAGE_INTERVAL = 20;
    /**
     * Counts down to the next damage pulse; reset to 0 on activation so the first pulse lands on
     * the very next tick.
     */
    private int heatZoneDamageTick = 0;

    // ── Regeneração Fase 2 ────────────────────────────────────────────────────
    private int regenCooldown = 0;

    // ═════════════════════════════════════════════════════════════════════════

    public RedDemonIntermediateEntity(EntityType<? extends RedDemonIntermediateEntity> type, Level level) {
        super(type, level);
        // Replaced by applyLevelAttributes with 80 + level * 15, e.g. 230 at level 10 and 380 at
        // level 20.
        this.f_21364_    = 80;
        this.cooldowns   = new BossCooldownController();
        this.skills      = new BossSkillController(this);
        // cooldowns and skills must be created first because the state controller receives both.
        this.stateCtrl   = new BossStateController(this, cooldowns, skills);
    }

    /**
     * Each value equals the level-10 end of its range in applyLevelAttributes, so an entity
     * matches level 10 before setDemonLevel runs; f_22277_ stays at 28 because no level scales it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 200.0)
            .m_22268_(Attributes.f_22281_,  14.0)
            .m_22268_(Attributes.f_22279_,   0.30)
            .m_22268_(Attributes.f_22284_,  10.0)
            .m_22268_(Attributes.f_22285_,   3.0)
            .m_22268_(Attributes.f_22277_,  28.0)
            .m_22268_(Attributes.f_22278_,   0.75);
    }

    // ── SynchedData helpers ───────────────────────────────────────────────────
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults hold until setDemonLevel or the server tick overwrite them.
        this.f_19804_.m_135372_(DEMON_LEVEL, MIN_LEVEL);
        this.f_19804_.m_135372_(IS_PHASE2,   false);
    }

    public int     getDemonLevel()       { return this.f_19804_.m_135370_(DEMON_LEVEL); }
    public boolean isPhase2Client()      { return this.f_19804_.m_135370_(IS_PHASE2); }

    public void setDemonLevel(int level) {
        // Out-of-range input is clamped, e.g. 25 becomes 20 and 3 becomes 10, before anything uses
        // it.
        level = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        this.f_19804_.m_135381_(DEMON_LEVEL, level);
        applyLevelAttributes(level);
        updateNameTag(level);
    }

    private void applyLevelAttributes(int lvl) {
        // t runs from 0 at level 10 to 1 at level 20; level 15 gives t = 0.5, so f_22276_ becomes
        // 350 and f_22281_ 23.
        double t = (double)(lvl - MIN_LEVEL) / (MAX_LEVEL - MIN_LEVEL);
        this.m_21051_(Attributes.f_22276_).m_22100_(lerp(200,  500,  t));
        this.m_21051_(Attributes.f_22281_).m_22100_(lerp(14,   32,   t));
        this.m_21051_(Attributes.f_22279_).m_22100_(lerp(0.30, 0.40, t));
        this.m_21051_(Attributes.f_22284_).m_22100_(lerp(10,   22,   t));
        this.m_21051_(Attributes.f_22285_).m_22100_(lerp(3,    8,    t));
        this.m_21051_(Attributes.f_22278_).m_22100_(lerp(0.75, 0.95, t));
        // Health is set to the new f_22276_ value, so every level change heals fully; the loading
        // path restores the saved health afterwards.
        this.m_21153_((float) this.m_21051_(Attributes.f_22276_).m_22135_());
        this.f_21364_ = 80 + lvl * 15;
    }

    private double lerp(double a, double b, double t) { return a + (b - a) * t; }

    private void updateNameTag(int lvl) {
        // The displayed name embeds the level, so it must be rebuilt whenever the level changes.
        this.m_6593_(Component.m_237113_("§4☠ §cDemônio Vermelho §4[Intermediário] §7[Lv." + lvl + "]"));
        this.m_20340_(true);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, 
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        // m_188503_(11) yields 0 to 10, giving levels 10 to 20 inclusive.
        int randomLevel = MIN_LEVEL + f_19796_.m_188503_(MAX_LEVEL - MIN_LEVEL + 1);
        setDemonLevel(randomLevel);
        // Effect lasts Integer.MAX_VALUE ticks at amplifier 0 with the ambient and visible flags
        // off.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        return data;
    }

    // ── AI Goals ──────────────────────────────────────────────────────────────
    @Override
    protected void m_8099_() {
        // Lower numbers run first; the target selector puts DemonAggressiveGoal ahead of
        // retaliation and nearest-player targeting.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 16f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(0, new DemonAggressiveGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ── Tick ──────────────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        super.m_8119_();
        // When f_46443_ is set only the particle code runs; everything below is server-only.
        if (this.m_9236_().f_46443_) { tickClient(); return; }
        // Order matters: the state controller may change the phase first, then the heat zone and
        // regeneration read it, then the flag is synced and the boost applied.
        stateCtrl.tick();
        tickHeatZone();
        tickPhase2Regen();
        this.f_19804_.m_135381_(IS_PHASE2, cooldowns.isPhase2());
        applyPhase2SpeedBuff();
    }

    // ── Zona de Calor ─────────────────────────────────────────────────────────
    public void activateHeatZone() {
        heatZoneActive = true;
        // Length is fixed at activation (300 ticks in phase 2, otherwise 200); calling again while
        // active restarts both timers.
        heatZoneTimer  = cooldowns.isPhase2() ? HEAT_ZONE_DURATION + 100 : HEAT_ZONE_DURATION;
        heatZoneDamageTick = 0;
    }

    private void tickHeatZone() {
        if (!heatZoneActive) return;
        heatZoneTimer--;
        // Pre-decrement from 0 fires on the first tick, then every 20 ticks: a 200-tick zone
        // pulses at ticks 1, 21 … 181, ten pulses; a 300-tick zone gives fifteen.
        if (--heatZoneDamageTick <= 0) {
            heatZoneDamageTick = HEAT_ZONE_TICK_DAMAGE_INTERVAL;
            // Damage is chosen per pulse, so entering phase 2 mid-zone raises later pulses from
            // 2.5 to 4.
            float dmg = cooldowns.isPhase2() ? 4f : 2.5f;
            // The area is the bounding box grown by 4.5 on every axis, a box rather than a sphere,
            // and excludes this entity and any for which m_6084_ is false.
            this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(HEAT_ZONE_RADIUS),
                e -> e != this && e.m_6084_()
            ).forEach(e -> {
                e.m_6469_(this.m_269291_().m_269549_(), dmg);
                e.m_20254_(2);
            });
            // Eight particles spread over 60 percent of the radius mark each pulse.
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    8, HEAT_ZONE_RADIUS * 0.6, 0.1, HEAT_ZONE_RADIUS * 0.6, 0.02);
            }
        }
        // Checked after the pulse, so a pulse due on the last tick still happens.
        if (heatZoneTimer <= 0) heatZoneActive = false;
    }

    // ── Buff de velocidade fase 2 ─────────────────────────────────────────────
    private boolean phase2BuffApplied = false;

    /**
     * The flag makes the boost one-shot; without it the multipliers would compound every tick. At
     * level 20, f_22279_ goes 0.40 to 0.48 and f_22281_ 32 to 35.2.
     */
    private void applyPhase2SpeedBuff() {
        if (cooldowns.isPhase2() && !phase2BuffApplied) {
            phase2BuffApplied = true;
            this.m_21051_(Attributes.f_22279_).m_22100_(
                this.m_21051_(Attributes.f_22279_).m_22115_() * 1.2);
            this.m_21051_(Attributes.f_22281_).m_22100_(
                this.m_21051_(Attributes.f_22281_).m_22115_() * 1.1);
        }
    }

    // ── Regeneração na Fase 2 ─────────────────────────────────────────────────
    private void tickPhase2Regen() {
        // regenCooldown starts at 0, so the first phase-2 tick applies the effect; after that a
        // 60-tick effect is reapplied every 140 ticks.
        if (!cooldowns.isPhase2()) return;
        if (--regenCooldown <= 0) {
            regenCooldown = 140;
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0, false, false));
        }
    }

    // ── Partículas cliente ────────────────────────────────────────────────────
    private int ambientParticleTick = 0;

    private void tickClient() {
        // One counter drives both streams: every 8th tick a particle within ±0.6 blocks
        // horizontally and up to 2 high, and in phase 2 every 6th tick one within ±0.9 and up to
        // 2.5 high; ticks divisible by 24 emit both.
        ambientParticleTick++;
        if (ambientParticleTick % 8 == 0) {
            double ox = (this.f_19796_.m_188500_() - 0.5) * 1.2;
            double oz = (this.f_19796_.m_188500_() - 0.5) * 1.2;
            this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                this.m_20185_() + ox, this.m_20186_() + this.f_19796_.m_188500_() * 2.0, this.m_20189_() + oz,
                0, 0.02, 0);
        }
        if (isPhase2Client() && ambientParticleTick % 6 == 0) {
            double ox = (this.f_19796_.m_188500_() - 0.5) * 1.8;
            double oz = (this.f_19796_.m_188500_() - 0.5) * 1.8;
            this.m_9236_().m_7106_(ParticleTypes.f_123745_,
                this.m_20185_() + ox, this.m_20186_() + this.f_19796_.m_188500_() * 2.5, this.m_20189_() + oz,
                0, 0.03, 0);
        }
    }

    // ── Morte ─────────────────────────────────────────────────────────────────
    @Override
    public void m_6667_(DamageSource source) {
        // Everything after the superclass call runs only on the server.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            // Power grows 0.15 per level above 10: 2.0 at level 10, 3.5 at level 20.
            float power = 2f + (getDemonLevel() - MIN_LEVEL) * 0.15f;
            this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), power, Level.ExplosionInteraction.NONE);
            if (this.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 1, 0, 0, 0, 0);
                for (int i = 0; i < 20; i++) {
                    // Twenty points 18 degrees apart on a ring of radius 3 around the body.
                    double angle = (i / 20.0) * 2 * Math.PI;
                    sl.m_8767_(ParticleTypes.f_123745_,
                        this.m_20185_() + 3 * Math.cos(angle), this.m_20186_() + 0.5,
                        this.m_20189_() + 3 * Math.sin(angle), 2, 0.2, 0.3, 0.2, 0.05);
                }
            }
            // Living entities in the box grown by 5 receive an effect for 120 ticks at amplifier
            // 1.
            this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(5),
                e -> e != this && e.m_6084_()
            ).forEach(e -> e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120, 1, false, false)));
        }
    }

    // ── Flags ─────────────────────────────────────────────────────────────────
    @Override public boolean m_5825_()    { return true; }

    // ── NBT ───────────────────────────────────────────────────────────────────
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Cooldown keys use the enum constant's name, so reordering SkillId keeps saves valid
        // while renaming one drops its saved value on load.
        tag.m_128405_("DemonLevel",        getDemonLevel());
        tag.m_128379_("Phase2",            cooldowns.isPhase2());
        tag.m_128379_("Phase2BuffApplied", phase2BuffApplied);
        tag.m_128359_("BossState",         stateCtrl.getStateName());
        tag.m_128405_("RecoveryTimer",     stateCtrl.getRecoveryTimer());
        tag.m_128379_("HeatZoneActive",    heatZoneActive);
        tag.m_128405_("HeatZoneTimer",     heatZoneTimer);
        for (BossCooldownController.SkillId id : BossCooldownController.SkillId.values()) {
            tag.m_128405_("cd_" + id.name(), cooldowns.getRaw(id));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Health and name loaded by super are captured first because setDemonLevel refills health
        // and rewrites the name.
        float health = this.m_21223_();
        Component name = this.m_7770_();
        if (tag.m_128441_("DemonLevel"))       setDemonLevel(tag.m_128451_("DemonLevel"));
        this.m_21153_(health); // setDemonLevel heals to full and renames: keep the saved health and name
        this.m_6593_(name);
        // Phase 2 is only ever switched on here, never off, and must be set before the boost
        // below, which only applies while isPhase2() is true.
        if (tag.m_128471_("Phase2"))           cooldowns.setPhase2(true);
        phase2BuffApplied = tag.m_128471_("Phase2BuffApplied");
        // setDemonLevel reset f_22279_ and f_22281_ to level values, so clearing the flag lets the
        // one-shot boost run again.
        if (phase2BuffApplied) { phase2BuffApplied = false; applyPhase2SpeedBuff(); } // setDemonLevel reset speed and damage
        if (tag.m_128441_("BossState"))        stateCtrl.setStateByName(tag.m_128461_("BossState"));
        stateCtrl.setRecoveryTimer(tag.m_128451_("RecoveryTimer"));
        heatZoneActive = tag.m_128471_("HeatZoneActive");
        heatZoneTimer  = tag.m_128451_("HeatZoneTimer");
        for (BossCooldownController.SkillId id : BossCooldownController.SkillId.values()) {
            String key = "cd_" + id.name();
            // Absent cooldown keys leave the controller's current values untouched.
            if (tag.m_128441_(key)) cooldowns.setRaw(id, tag.m_128451_(key));
        }
    }

}
