/*
 * Runs Hendrickson's special attacks as a small state machine. beginCasting stores one skill and a
 * countdown. The owner then calls tick once per game tick: it plays warning particles, fires the
 * skill once, and for dashes, the lance and the burst keeps moving the boss or lance or emitting
 * particles until that skill's own counter runs out. pendingSkill is the shared busy marker: while
 * it is set, every new cast is refused, and tick returns true only after it is cleared again. Hits
 * land on living entities found in boxes around the boss or the lance, mostly scaled from the boss
 * attack attribute. cancelCast resets every field at any phase.
 */
package com.brisabex.entity.boss.hendrickson.ai;

import com.brisabex.entity.boss.hendrickson.HendricksonEntity;
import com.brisabex.particle.NNTParticles;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Controlador central de habilidades de Hendrickson.
 *
 * FASE + TELEGRAFO: todas las habilidades muestran un telegrafo de ~1.5s antes de ejecutarse
 * (TRANSFORMATION_BURST: 2.5s).
 * SINGLE ACTIVE: solo puede haber una habilidad activa a la vez; mientras una se telegrafia
 * o ejecuta, cualquier otra peticion se rechaza.
 *
 * All damage/AOE fires from here on the server.
 */
public class HendricksonSkillController {

    /** ~1.5 seconds of telegraph.
     *  EXCEPTO TRANSFORMATION_BURST: 2.5s de telegrafo. */
    private static final int TELEGRAPH_TICKS = 30;

    /** Dash duration in ticks. */
    private static final int DASH_DURATION       = 10;
    /**
     * Velocity set on every dash tick along the unit dash direction, so 10 ticks nominally cover
     * about 14 blocks here and about 18.5 blocks at RUSH_SPEED before any friction or collision.
     */
    private static final double DASH_SPEED       = 1.4;
    private static final double RUSH_SPEED       = 1.85; // Demonic Rush es mas rapido
    /**
     * Used twice: as the amount the boss box is grown for the hit search, and as the radius of the
     * half-circle of slash particles.
     */
    private static final double SLASH_RADIUS     = 5.5;
    /**
     * Equals the outermost Dark Pressure particle ring, which is 3 rings times 3.0 blocks, so the
     * visual edge matches the reach.
     */
    private static final double PRESSURE_RANGE   = 9.0;
    /**
     * Split into four equal particle rings at 1.625, 3.25, 4.875 and 6.5 blocks.
     */
    private static final double ERUPTION_RADIUS  = 6.5;
    /**
     * Added to lancePos on every lance tick, so a lance that hits nothing travels at most 30 × 0.9
     * = 27 blocks.
     */
    private static final double LANCE_SPEED      = 0.9;

    private final HendricksonEntity boss;

    /**
     * Non-null from an accepted beginCasting until the skill ends or is cancelled; this is what
     * blocks a second cast and what isCasting reports.
     */
    private HendricksonSkillId pendingSkill = null;
    /**
     * Counts down once per tick during the warning phase; the skill fires on the first tick after
     * it reaches 0.
     */
    private int    telegraphTimer     = 0;
    /**
     * Remaining execution ticks for the dash skills and TRANSFORMATION_BURST; SHADOW_LANCE uses
     * lanceTicks instead.
     */
    private int    durationTimer      = 0;
    /**
     * Unit vector captured at cast time and reused by the telegraph trail, the per-tick push and
     * the hit knockback.
     */
    private Vec3   dashDirection      = null;
    /**
     * False during the telegraph and true once executeSkill has run, so the one-shot firing
     * happens exactly once per cast.
     */
    private boolean executing         = false;

    // Shadow Lance projectile state
    private Vec3 lancePos = null;
    /**
     * Fixed at cast time; the lance flies straight and does not follow a target that moves.
     */
    private Vec3 lanceDir = null;
    /**
     * Remaining flight ticks; tickLance sets it to 0 on a hit or when the lance is too far, so the
     * next check in tick ends the skill.
     */
    private int  lanceTicks = 0;
    /**
     * 30 ticks, which is 1.5 seconds at the standard 20 ticks per second.
     */
    private static final int LANCE_MAX_TICKS = 30;

    public HendricksonSkillController(HendricksonEntity boss) {
        this.boss = boss;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /** Begin the telegraph phase. Returns true if accepted. */
    public boolean beginCasting(HendricksonSkillId skill) {
        // Any cast is refused while another one is being telegraphed or run; callers must wait
        // until tick returns true or call cancelCast.
        if (executing || pendingSkill != null) return false;
        if (skill == HendricksonSkillId.SWORD_DASH || skill == HendricksonSkillId.DEMONIC_RUSH) {
            // Capture dash direction before entering telegraph
            LivingEntity t = boss.m_5448_();
            // The direction is fixed here, before the telegraph. If there is no target,
            // dashDirection is not assigned, and tickDash then moves the boss only if it already
            // holds a value.
            if (t != null) {
                dashDirection = t.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
            }
        }
        if (skill == HendricksonSkillId.SHADOW_LANCE) {
            LivingEntity t = boss.m_5448_();
            // A lance needs an aim, so with no target the whole cast is refused and no state
            // changes.
            if (t == null) return false;
            // Aims from half the boss height to half the target height, so the lance flies level
            // with the body rather than at the feet.
            lanceDir = t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0)
                               .m_82546_(boss.m_20182_().m_82520_(0, boss.m_20206_() * 0.5, 0))
                               .m_82541_();
            // Launch point at the boss's mid-height; the telegraph marks it, and tickLance moves
            // it from here.
            lancePos = boss.m_20182_().m_82520_(0, boss.m_20206_() * 0.5, 0);
        }
        pendingSkill   = skill;
        // The burst gets 50 ticks (2.5 s at 20 ticks/s) instead of 30; the countdown starts on the
        // next tick call.
        telegraphTimer = (skill == HendricksonSkillId.TRANSFORMATION_BURST) ? 50 : TELEGRAPH_TICKS;
        durationTimer  = 0;
        executing      = false;
        return true;
    }

    /**
     * Called every tick.
     * Returns true when the skill batch is fully done and AI may resume.
     */
    public boolean tick() {
        // With nothing pending, tick reports done at once, so an idle controller never holds the
        // AI.
        if (pendingSkill == null) return true;

        // With 30 ticks, calls see telegraphTimer at 30 down to 1, each one emitting particles and
        // decrementing, so 30 calls pass before the skill fires.
        if (telegraphTimer > 0) {
            doTelegraphParticles();
            telegraphTimer--;
            return false;
        }

        if (!executing) {
            // On telegraph exit: fire the actual skill.
            executing = true;
            // Hits for ABYSSAL_CLEAVE, DARK_ERUPTION, SHADOW_SLASH, DARK_PRESSURE and the burst
            // land on this single call; the dash and lance handlers do nothing here.
            executeSkill(pendingSkill);
            // For instant skills just clear and return done immediately.
            boolean hasDuration = (pendingSkill == HendricksonSkillId.SWORD_DASH
                                || pendingSkill == HendricksonSkillId.DEMONIC_RUSH
                                || pendingSkill == HendricksonSkillId.SHADOW_LANCE
                                || pendingSkill == HendricksonSkillId.TRANSFORMATION_BURST);
            // Instant skills finish on the same call that fires them, so a 30-tick telegraph
            // returns true on the 31st tick call.
            if (!hasDuration) {
                pendingSkill = null;
                executing    = false;
                return true;
            }
            // Duration-based skills: set timer
            if (pendingSkill == HendricksonSkillId.SWORD_DASH
                    || pendingSkill == HendricksonSkillId.DEMONIC_RUSH) {
                // For a dash, the firing call returns false, then 10 more calls push the boss, so
                // the whole cast returns true on call 30 + 1 + 10 = 41.
                durationTimer = DASH_DURATION;
            } else if (pendingSkill == HendricksonSkillId.SHADOW_LANCE) {
                lanceTicks = LANCE_MAX_TICKS;
            } else if (pendingSkill == HendricksonSkillId.TRANSFORMATION_BURST) {
                // 40 ticks of lingering particles (2 seconds) after the burst hit.
                durationTimer = 40;
            }
            return false;
        }

        // Execution tick
        switch (pendingSkill) {
            case SWORD_DASH, DEMONIC_RUSH -> {
                tickDash();
                durationTimer--;
                if (durationTimer <= 0) {
                    // Velocity is zeroed when the dash ends; otherwise the last dash velocity
                    // would carry the boss on past the dash.
                    boss.m_20256_(Vec3.f_82478_);
                    pendingSkill = null;
                    executing    = false;
                    return true;
                }
            }
            case SHADOW_LANCE -> {
                // tickLance may already have set lanceTicks to 0. The decrement then gives -1,
                // which still meets the end test below.
                tickLance();
                lanceTicks--;
                if (lanceTicks <= 0) {
                    pendingSkill = null;
                    executing    = false;
                    return true;
                }
            }
            case TRANSFORMATION_BURST -> {
                tickTransformationEffect();
                durationTimer--;
                if (durationTimer <= 0) {
                    pendingSkill = null;
                    executing    = false;
                    return true;
                }
            }
            // Fallback that ends any skill not handled above, so tick cannot stay stuck returning
            // false.
            default -> {
                pendingSkill = null;
                executing    = false;
                return true;
            }
        }
        return false;
    }

    /** Cancel current skill cleanly. */
    public void cancelCast() {
        // Only dashes leave the boss with a forced velocity, so only they need it zeroed on
        // cancel.
        if (pendingSkill == HendricksonSkillId.SWORD_DASH
                || pendingSkill == HendricksonSkillId.DEMONIC_RUSH) {
            // Stop dash movement immediately
            boss.m_20256_(Vec3.f_82478_);
        }
        pendingSkill   = null;
        executing      = false;
        // Every timer and captured vector is cleared, so the next beginCasting starts from a clean
        // state whatever phase was interrupted.
        telegraphTimer = 0;
        durationTimer  = 0;
        lanceTicks     = 0;
        lancePos       = null;
        lanceDir       = null;
        dashDirection  = null;
    }

    public boolean isCasting() { return pendingSkill != null; }
    public HendricksonSkillId getPendingSkill() { return pendingSkill; }

    // ── Skill dispatch ────────────────────────────────────────────────────────

    private void executeSkill(HendricksonSkillId skill) {
        // Covers all eight skill ids; the four handled per tick do their work in tick.
        switch (skill) {
            case SWORD_DASH          -> executeSwordDash();
            case DEMONIC_RUSH        -> executeDemonicRush();
            case ABYSSAL_CLEAVE      -> executeAbyssalCleave();
            case DARK_ERUPTION       -> executeDarkEruption();
            case SHADOW_SLASH        -> executeShadowSlash();
            case DARK_PRESSURE       -> executeDarkPressure();
            case SHADOW_LANCE        -> executeShadowLance();
            case TRANSFORMATION_BURST -> executeTransformationBurst();
        }
    }

    // ── SWORD_DASH ─────────────────────────────────────────────────────────────
    private void executeSwordDash() {
        // Direction already set at cast begin.
        // Per-tick movement applied in tickDash().
    }

    /**
     * A dash with no captured direction neither moves nor hits anything for its whole duration.
     */
    private void tickDash() {
        if (dashDirection == null) return;
        // The dash and the rush share this code and differ only in speed, damage multiplier and
        // trail particles.
        double speed = (pendingSkill == HendricksonSkillId.DEMONIC_RUSH) ? RUSH_SPEED : DASH_SPEED;
        boss.m_20256_(dashDirection.m_82490_(speed));
        boss.f_19812_ = true;

        // Damage check during dash
        float atkDmg = (float) boss.m_21133_(Attributes.f_22281_);
        // Example: with attack 10, each contact deals 18 in a sword dash and 21 in a demonic rush.
        float dmgMult = (pendingSkill == HendricksonSkillId.DEMONIC_RUSH) ? 2.1f : 1.8f;
        // The hit search runs on every dash tick in a box grown 1.3 blocks around the boss, so an
        // entity that stays in the path can be hit on more than one tick.
        boss.m_9236_().m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(1.3),
                e -> e != boss && e.m_6084_())
            .forEach(e -> {
                // Knockback is applied only when the damage call returns true: 2 blocks per tick
                // along the dash plus 0.5 upward, added to the entity's current velocity.
                if (e.m_6469_(boss.m_269291_().m_269333_(boss), atkDmg * dmgMult))
                    e.m_20256_(e.m_20184_().m_82549_(dashDirection.m_82490_(2.0)).m_82520_(0, 0.5, 0));
            });

        // Dash trail particles - mas intensas si es Demonic Rush
        if (durationTimer % 2 == 0 && boss.m_9236_() instanceof ServerLevel sl) {
            // Trail runs only when durationTimer is even. The method runs before the decrement, so
            // it sees 10, 8, 6, 4 and 2, giving five bursts per dash.
            if (pendingSkill == HendricksonSkillId.DEMONIC_RUSH) {
                sl.m_8767_(ParticleTypes.f_123745_,
                    boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(), 5, 0.3, 0.2, 0.3, 0.05);
                sl.m_8767_(ParticleTypes.f_123765_,
                    boss.m_20185_(), boss.m_20186_() + 0.3, boss.m_20189_(), 3, 0.4, 0.1, 0.4, 0.02);
            } else {
                sl.m_8767_(ParticleTypes.f_123808_,
                    boss.m_20185_(), boss.m_20186_() + 0.5, boss.m_20189_(), 4, 0.2, 0.2, 0.2, 0.05);
            }
        }
    }

    // ── SHADOW_SLASH ───────────────────────────────────────────────────────────
    // Half-circle slash in front of the boss (targets behind are spared).
    private void executeShadowSlash() {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        LivingEntity target = boss.m_5448_();
        // Forward points at the target when there is one. Otherwise it is taken from the boss
        // itself, so the arc still has a direction.
        Vec3 forward = (target != null)
                ? target.m_20182_().m_82546_(boss.m_20182_()).m_82541_()
                : boss.m_20154_();

        float atkDmg = (float) boss.m_21133_(Attributes.f_22281_);
        boss.m_9236_().m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(SLASH_RADIUS),
                e -> e != boss && e.m_6084_())
            .forEach(e -> {
                Vec3 toE = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                // Unit vectors give a dot of at least 0 only within 90 degrees of forward, so
                // exactly sideways entities are still hit. The search box is square, so its
                // corners reach farther than SLASH_RADIUS.
                double dot = forward.m_82526_(toE);
                if (dot >= 0) {
                    e.m_6469_(boss.m_269291_().m_269333_(boss), atkDmg * 1.5f);
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
                    // Sideways push, perpendicular to forward in the horizontal plane. Forward
                    // (1,0,0) gives (0,0.3,1), normalised and scaled to about (0,0.43,1.44).
                    Vec3 kb = new Vec3(-forward.f_82481_, 0.3, forward.f_82479_).m_82541_().m_82490_(1.5);
                    e.m_20256_(e.m_20184_().m_82549_(kb));
                }
            });

        double cx = boss.m_20185_(), cy = boss.m_20186_() + 1.0, cz = boss.m_20189_();
        // 20 points spread over half a circle: angle runs from 0 to 19/20 π.
        for (int i = 0; i < 20; i++) {
            double angle = (i / 20.0) * Math.PI;
            double rotAngle = Math.atan2(forward.f_82481_, forward.f_82479_);
            // The arc is centred on forward. For forward (1,0,0), rotAngle is 0 and the points
            // sweep from -π/2 to just under π/2, which is the front half.
            double finalAngle = rotAngle - Math.PI / 2 + angle;
            double px = cx + SLASH_RADIUS * Math.cos(finalAngle);
            double pz = cz + SLASH_RADIUS * Math.sin(finalAngle);
            sl.m_8767_(ParticleTypes.f_123765_, px, cy, pz, 2, 0.1, 0.2, 0.1, 0.03);
            sl.m_8767_(ParticleTypes.f_123746_, px, cy - 0.5, pz, 1, 0.1, 0.1, 0.1, 0.02);
        }
    }

    // ── DARK_PRESSURE ──────────────────────────────────────────────────────────
    private void executeDarkPressure() {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        float atkDmg = (float) boss.m_21133_(Attributes.f_22281_);
        boss.m_9236_().m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(PRESSURE_RANGE),
                e -> e != boss && e.m_6084_())
            .forEach(e -> {
                // Outward unit vector from the boss, used for a radial push of 2.5 plus 0.4
                // upward.
                Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                e.m_6469_(boss.m_269291_().m_269333_(boss), atkDmg * 1.2f);
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(2.5)).m_82520_(0, 0.4, 0));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, false, false));
            });

        for (int ring = 1; ring <= 3; ring++) {
            // Rings at 3, 6 and 9 blocks, each made of 24 points.
            double r = ring * 3.0;
            for (int i = 0; i < 24; i++) {
                double angle = (i / 24.0) * Math.PI * 2;
                sl.m_8767_(ParticleTypes.f_123746_,
                    boss.m_20185_() + r * Math.cos(angle),
                    boss.m_20186_() + 0.5,
                    boss.m_20189_() + r * Math.sin(angle),
                    1, 0.1, 0.3, 0.1, 0.02);
            }
        }
        sl.m_8767_(ParticleTypes.f_123765_,
            boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 15, 1.0, 0.5, 1.0, 0.05);
    }

    // ── DEMONIC_RUSH ───────────────────────────────────────────────────────────
    private void executeDemonicRush() {
        // Like SWORD_DASH: direction set at cast begin, movement in tickDash().
    }

    // ── ABYSSAL_CLEAVE ─────────────────────────────────────────────────────────
    private void executeAbyssalCleave() {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        float atkDmg = (float) boss.m_21133_(Attributes.f_22281_);
        // Local reach of 7 blocks, also the radius of the 32-point edge ring below.
        double radius = 7.0;
        boss.m_9236_().m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(radius),
                e -> e != boss && e.m_6084_())
            .forEach(e -> {
                e.m_6469_(boss.m_269291_().m_269333_(boss), atkDmg * 1.9f);
                Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(2.8)).m_82520_(0, 0.6, 0));
                // Every entity in range is hit, with no facing test, unlike Shadow Slash.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
            });

        for (int i = 0; i < 32; i++) {
            double angle = (i / 32.0) * Math.PI * 2;
            double px = boss.m_20185_() + radius * Math.cos(angle);
            double pz = boss.m_20189_() + radius * Math.sin(angle);
            sl.m_8767_(ParticleTypes.f_123745_,
                px, boss.m_20186_() + 0.5, pz, 2, 0.1, 0.4, 0.1, 0.04);
            sl.m_8767_(ParticleTypes.f_123765_,
                px, boss.m_20186_() + 1.0, pz, 1, 0.1, 0.3, 0.1, 0.03);
        }
        sl.m_8767_(ParticleTypes.f_123813_,
            boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
    }

    // ── DARK_ERUPTION ──────────────────────────────────────────────────────────
    private void executeDarkEruption() {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        float atkDmg = (float) boss.m_21133_(Attributes.f_22281_);
        boss.m_9236_().m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(ERUPTION_RADIUS),
                e -> e != boss && e.m_6084_())
            .forEach(e -> {
                // Highest multiplier of the instant skills: attack 10 deals 24.
                e.m_6469_(boss.m_269291_().m_269333_(boss), atkDmg * 2.4f);
                Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(3.5)).m_82520_(0, 1.0, 0));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 80, 1, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 2, false, false));
            });

        for (int ring = 1; ring <= 4; ring++) {
            // Splits ERUPTION_RADIUS into four evenly spaced rings.
            double r = ring * (ERUPTION_RADIUS / 4.0);
            for (int i = 0; i < 28; i++) {
                double angle = (i / 28.0) * Math.PI * 2;
                sl.m_8767_(ParticleTypes.f_123745_,
                    boss.m_20185_() + r * Math.cos(angle),
                    boss.m_20186_() + 0.3,
                    boss.m_20189_() + r * Math.sin(angle),
                    2, 0.1, 0.5, 0.1, 0.05);
            }
        }
        // Column from the boss's feet up to 5 blocks above, one burst per block.
        for (int h = 0; h < 6; h++) {
            sl.m_8767_(ParticleTypes.f_123765_,
                boss.m_20185_(), boss.m_20186_() + h, boss.m_20189_(), 8, 0.5, 0.1, 0.5, 0.06);
        }
        sl.m_8767_(ParticleTypes.f_123812_,
            boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
    }

    // ── SHADOW_LANCE ───────────────────────────────────────────────────────────
    private void executeShadowLance() {
        // Projectile direction already set at cast begin.
    }

    private void tickLance() {
        // A cast that was cancelled, or never aimed, leaves these null, and the lance then does
        // nothing.
        if (lancePos == null || lanceDir == null) return;
        // Move lance
        lancePos = lancePos.m_82549_(lanceDir.m_82490_(LANCE_SPEED));
        // Check hit
        float atkDmg = (float) boss.m_21133_(Attributes.f_22281_);
        boolean hit = false;
        // The hit box is 1.6 blocks wide around the lance tip. Every living entity inside it on
        // this tick is damaged, not just the first.
        for (LivingEntity e : boss.m_9236_().m_6443_(LivingEntity.class,
                new AABB(
                    lancePos.f_82479_ - 0.8, lancePos.f_82480_ - 0.8, lancePos.f_82481_ - 0.8,
                    lancePos.f_82479_ + 0.8, lancePos.f_82480_ + 0.8, lancePos.f_82481_ + 0.8),
                en -> en != boss && en.m_6084_())) {
            e.m_6469_(boss.m_269291_().m_269333_(boss), atkDmg * 2.0f);
            e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0, false, false));
            hit = true;
        }
        if (boss.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123745_,
                lancePos.f_82479_, lancePos.f_82480_, lancePos.f_82481_, 3, 0.2, 0.2, 0.2, 0.02);
            sl.m_8767_(ParticleTypes.f_123765_,
                lancePos.f_82479_, lancePos.f_82480_, lancePos.f_82481_, 2, 0.15, 0.15, 0.15, 0.01);
            if (hit) {
                sl.m_8767_(ParticleTypes.f_123813_,
                    lancePos.f_82479_, lancePos.f_82480_, lancePos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        // Squared distance is compared with 30 × 30 = 900, so the lance stops once it is more than
        // 30 blocks from the boss's current position.
        double distSq = boss.m_20182_().m_82557_(lancePos);
        // A hit or excessive range ends the lance on this tick, so it damages at most once per
        // cast.
        if (hit || distSq > 30 * 30) {
            lanceTicks = 0; // abort early
        }
    }

    // ── TRANSFORMATION_BURST ──────────────────────────────────────────────────
    // TELEGRAFO ESPECIAL: 2.5s (50 ticks).
    private void executeTransformationBurst() {
        // Unlike the other area skills, this one pushes before dealing damage.
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;

        // INSTANT BURST: massive knockback AOE + fixed damage
        boss.m_9236_().m_6443_(LivingEntity.class,
                boss.m_20191_().m_82400_(8.0),
                e -> e != boss && e.m_6084_())
            .forEach(e -> {
                Vec3 dir = e.m_20182_().m_82546_(boss.m_20182_()).m_82541_();
                e.m_20256_(e.m_20184_().m_82549_(dir.m_82490_(3.0)).m_82520_(0, 0.7, 0));
                // Flat 3.0 damage, not scaled by the attack attribute, so the burst acts mainly as
                // knockback.
                e.m_6469_(boss.m_269291_().m_269333_(boss), 3.0f);
            });

        // Burst particle rings
        for (int ring = 1; ring <= 3; ring++) {
            // Rings at 2.5, 5 and 7.5 blocks, 16 points each, just inside the 8-block search box.
            double r = ring * 2.5;
            for (int i = 0; i < 16; i++) {
                double angle = (i / 16.0) * Math.PI * 2;
                double px = boss.m_20185_() + r * Math.cos(angle);
                double pz = boss.m_20189_() + r * Math.sin(angle);
                sl.m_8767_(NNTParticles.DEMON_TRANSFORMATION.get(),
                    px, boss.m_20186_() + 0.5, pz, 2, 0.2, 0.5, 0.2, 0.05);
            }
        }
        // Columna central
        for (int h = 0; h < 5; h++) {
            sl.m_8767_(NNTParticles.DEMON_TRANSFORMATION.get(),
                boss.m_20185_(), boss.m_20186_() + h * 0.6, boss.m_20189_(), 6, 0.6, 0.1, 0.6, 0.08);
        }
        sl.m_8767_(ParticleTypes.f_123812_,
            boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
    }

    private void tickTransformationEffect() {
        // Particulas continuas durante los 2 segundos de efecto
        if (durationTimer % 5 == 0 && boss.m_9236_() instanceof ServerLevel sl) {
            // Random horizontal offset within ±1 block, and a random height of up to 2.5 blocks.
            double ox = (Math.random() - 0.5) * 2.0;
            double oz = (Math.random() - 0.5) * 2.0;
            sl.m_8767_(NNTParticles.DEMON_TRANSFORMATION.get(),
                boss.m_20185_() + ox, boss.m_20186_() + Math.random() * 2.5, boss.m_20189_() + oz,
                1, 0.1, 0.1, 0.1, 0.03);
        }
    }

    // ── Telegraph particles ───────────────────────────────────────────────────

    private void doTelegraphParticles() {
        if (!(boss.m_9236_() instanceof ServerLevel sl)) return;
        // The remainder check uses the value before tick decrements it, so a 30-tick telegraph
        // emits at 30, 25, …, 5 (six times) and the 50-tick burst telegraph emits ten times.
        if (pendingSkill == null) return;
        // Only emit every 5th tick to keep it subtle
        if (telegraphTimer % 5 != 0) return;

        switch (pendingSkill) {
            case SWORD_DASH -> {
                // Trail leading forward along the dash direction
                if (dashDirection != null) {
                    for (int i = 1; i <= 4; i++) {
                        // Four markers 1.8, 3.6, 5.4 and 7.2 blocks along the captured direction
                        // preview where the dash will go.
                        Vec3 p = boss.m_20182_().m_82549_(dashDirection.m_82490_(i * 1.8));
                        sl.m_8767_(ParticleTypes.f_123808_,
                            p.f_82479_, p.f_82480_ + 1.0, p.f_82481_, 2, 0.1, 0.1, 0.1, 0.02);
                    }
                }
                sl.m_8767_(ParticleTypes.f_123746_,
                    boss.m_20185_(), boss.m_20186_() + 1.2, boss.m_20189_(), 4, 0.3, 0.2, 0.3, 0.03);
            }
            case DEMONIC_RUSH -> {
                // Longer trail along the rush direction
                if (dashDirection != null) {
                    for (int i = 1; i <= 5; i++) {
                        // Five markers from 1.6 to 8.0 blocks, which looks longer than the sword
                        // dash preview.
                        Vec3 p = boss.m_20182_().m_82549_(dashDirection.m_82490_(i * 1.6));
                        sl.m_8767_(ParticleTypes.f_123745_,
                            p.f_82479_, p.f_82480_ + 0.5, p.f_82481_, 2, 0.1, 0.1, 0.1, 0.02);
                    }
                }
                sl.m_8767_(ParticleTypes.f_123765_,
                    boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 5, 0.5, 0.3, 0.5, 0.04);
            }
            case SHADOW_SLASH -> {
                // Ring at 2 blocks around the boss
                for (int i = 0; i < 8; i++) {
                    double a = (i / 8.0) * Math.PI * 2;
                    sl.m_8767_(ParticleTypes.f_123765_,
                        boss.m_20185_() + 2 * Math.cos(a), boss.m_20186_() + 1.0, boss.m_20189_() + 2 * Math.sin(a),
                        1, 0, 0.2, 0, 0.03);
                }
            }
            case DARK_PRESSURE -> {
                // Wide cloud around the boss
                sl.m_8767_(ParticleTypes.f_123746_,
                    boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 10, 2.0, 0.5, 2.0, 0.03);
            }
            case ABYSSAL_CLEAVE -> {
                // Ring at 3.5 blocks around the boss
                for (int i = 0; i < 12; i++) {
                    double a = (i / 12.0) * Math.PI * 2;
                    sl.m_8767_(ParticleTypes.f_123745_,
                        boss.m_20185_() + 3.5 * Math.cos(a), boss.m_20186_() + 1.0, boss.m_20189_() + 3.5 * Math.sin(a),
                        1, 0, 0.3, 0, 0.04);
                }
            }
            case DARK_ERUPTION -> {
                // Rising column above the boss
                for (int h = 0; h < 3; h++) {
                    sl.m_8767_(ParticleTypes.f_123745_,
                        boss.m_20185_(), boss.m_20186_() + h, boss.m_20189_(), 6, 0.6, 0.1, 0.6, 0.05);
                }
                sl.m_8767_(NNTParticles.DEMON_TRANSFORMATION.get(),
                    boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 8, 0.8, 0.5, 0.8, 0.04);
            }
            case SHADOW_LANCE -> {
                // Marks the lance launch point
                if (lancePos != null) {
                    sl.m_8767_(ParticleTypes.f_123745_,
                        lancePos.f_82479_, lancePos.f_82480_, lancePos.f_82481_, 5, 0.3, 0.3, 0.3, 0.04);
                }
            }
            case TRANSFORMATION_BURST -> {
                // Telegrafo de 2.5 segundos
                sl.m_8767_(NNTParticles.DEMON_TRANSFORMATION.get(),
                    boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 14, 1.2, 0.8, 1.2, 0.06);
                sl.m_8767_(ParticleTypes.f_123745_,
                    boss.m_20185_(), boss.m_20186_() + 1.0, boss.m_20189_(), 10, 1.0, 0.6, 1.0, 0.07);
            }
        }
    }
}
