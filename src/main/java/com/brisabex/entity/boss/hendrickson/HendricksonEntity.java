/*
 * Defines a boss monster whose combat logic is split across controllers built in the constructor.
 * The state controller receives the cooldown, skill and chat controllers and is ticked on each
 * server tick. The cooldown controller's demonic-phase flag drives a one-time stat buff and a
 * synced data flag. Clients never tick the controllers; they read that synced flag to choose
 * ambient particles. Death sends a closing speech, draws particle rings and applies an effect to
 * nearby living entities, and save and load carry timers, cooldowns and chat flags so a reloaded
 * boss resumes its phase.
 */
package com.brisabex.entity.boss.hendrickson;

import com.brisabex.entity.boss.hendrickson.ai.HendricksonChatController;
import com.brisabex.entity.boss.hendrickson.ai.HendricksonCooldownController;
import com.brisabex.entity.boss.hendrickson.ai.HendricksonSkillController;
import com.brisabex.entity.boss.hendrickson.ai.HendricksonSkillId;
import com.brisabex.entity.boss.hendrickson.ai.HendricksonStateController;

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
import net.minecraft.world.entity.Entity;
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

public class HendricksonEntity extends Monster {

    /**
     * Given its default of false in m_8097_. The server overwrites it every tick from the cooldown
     * controller, and clients read it through isDemonicFormClient.
     */
    public static final EntityDataAccessor<Boolean> IS_DEMONIC_FORM = SynchedEntityData.m_135353_(HendricksonEntity.class, EntityDataSerializers.f_135035_);

    private final HendricksonCooldownController cooldowns;
    private final HendricksonSkillController skills;
    final HendricksonChatController      chat;
    private final HendricksonStateController    stateCtrl;

    /**
     * Advanced only on the client; tickClient uses just its remainder modulo the intervals.
     */
    private int ambientParticleTick = 0;
    private static final int AMBIENT_INTERVAL        = 8;
    private static final int AMBIENT_DEMONIC_INTERVAL = 5;

    /**
     * Kept as constants so the demonic buff multiplies the same base values that createAttributes
     * registers.
     */
    private static final double BASE_MOVEMENT_SPEED  = 0.30;
    private static final double BASE_ATTACK_DAMAGE   = 22.0;

    public HendricksonEntity(EntityType<? extends HendricksonEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 200;
        this.cooldowns = new HendricksonCooldownController();
        this.skills    = new HendricksonSkillController(this);
        this.chat      = new HendricksonChatController();
        // Built last because it takes the other three controllers; constructing it earlier would
        // hand it null references.
        this.stateCtrl = new HendricksonStateController(this, cooldowns, skills, chat);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,  600.0D)
                .m_22268_(Attributes.f_22281_,  BASE_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22279_, BASE_MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22284_,      16.0D)
                .m_22268_(Attributes.f_22285_,       5.0D)
                .m_22268_(Attributes.f_22277_,      32.0D)
                .m_22268_(Attributes.f_22278_,   0.85D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_DEMONIC_FORM, false);
    }

    public boolean isDemonicFormClient() {
        return this.f_19804_.m_135370_(IS_DEMONIC_FORM);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                   MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                   @Nullable CompoundTag dataTag) {
        // The parent result is returned unchanged. The name tag and an effect lasting
        // Integer.MAX_VALUE ticks at amplifier 0 are added on top, with both trailing flags false.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        setupNameTag();
        m_7292_(new MobEffectInstance(MobEffects.f_19607_, Integer.MAX_VALUE, 0, false, false));
        return data;
    }

    private void setupNameTag() {
        this.m_6593_(Component.m_237113_("§4☠ §cHendrickson §7[Cavaleiro das Trevas]"));
        this.m_20340_(true);
    }


    @Override
    protected void m_8099_() {
        // Lower numbers take precedence when goals conflict, so floating outranks melee, which
        // outranks wandering and looking. Targeting first answers whoever hurt the boss, then
        // picks the nearest player.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.75D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 20.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client instances take only the particle path and skip the controllers, so state and
        // cooldowns advance only on the server.
        if (this.m_9236_().f_46443_) {
            tickClient();
            return;
        }

        stateCtrl.tick();
        // Mirrored after the state controller ticks, so a phase change made during this tick
        // reaches clients in the same tick.
        this.f_19804_.m_135381_(IS_DEMONIC_FORM, cooldowns.isDemonicPhase());
        applyDemonicPhaseBuffs();
    }

    /**
     * One-shot latch: once set, applyDemonicPhaseBuffs does nothing more, and only loading from a
     * tag can set it back to false.
     */
    private boolean demonicBuffsApplied = false;

    private void applyDemonicPhaseBuffs() {
        if (cooldowns.isDemonicPhase() && !demonicBuffsApplied) {
            demonicBuffsApplied = true;
            // Sets absolute base values instead of multiplying the current ones, so reapplying
            // cannot stack: speed becomes 0.30 × 1.2 = 0.36 and damage 22 × 1.15 = 25.3.
            this.m_21051_(Attributes.f_22279_).m_22100_(BASE_MOVEMENT_SPEED * 1.2D);
            this.m_21051_(Attributes.f_22281_).m_22100_(BASE_ATTACK_DAMAGE * 1.15D);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The state controller is forced idle before the parent death logic runs.
        stateCtrl.forceIdle();
        super.m_6667_(source);

        if (!this.m_9236_().f_46443_) {
            // The speech goes to the player returned by the source's m_7639_, otherwise to the
            // nearest player within 40 blocks. With neither, no death speech is sent.
            if (source.m_7639_() instanceof Player killer) {
                chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.DEATH, killer);
            } else {
                Player nearest = this.m_9236_().m_45930_(this, 40.0D);
                if (nearest != null) chat.trySendSpeech(HendricksonChatController.HendricksonSpeechEvent.DEATH, nearest);
            }

            if (this.m_9236_() instanceof ServerLevel sl) {
                // Four rings of radius 2, 4, 6 and 8 blocks, each with 24 points spaced 15 degrees
                // apart. Point i = 6 on ring 1 lies at angle π/2, giving an x,z offset of (0, 2).
                // Each point requests 2 particles with a small spread.
                for (int ring = 1; ring <= 4; ring++) {
                    double r = ring * 2.0D;
                    for (int i = 0; i < 24; i++) {
                        double a = i / 24.0D * 2.0D * Math.PI;
                        sl.m_8767_(ParticleTypes.f_123745_,
                                this.m_20185_() + r * Math.cos(a), this.m_20186_() + 0.5D, this.m_20189_() + r * Math.sin(a),
                                2, 0.2D, 0.4D, 0.2D, 0.05D);
                    }
                }
                sl.m_8767_(ParticleTypes.f_123812_, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 1, 0, 0, 0, 0);
            }

            // Each living entity in the bounding box grown by 6 blocks, other than the boss and
            // passing the m_6084_ check, gets a 100-tick effect at amplifier 1.
            this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(6.0D), e -> e != this && e.m_6084_())
                    .forEach(e -> e.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1, false, false)));
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        return super.m_7327_(target);
    }

    private void tickClient() {
        ambientParticleTick++;
        // Demonic form runs two independent intervals, every 5 and every 10 ticks, so tick 10
        // spawns one particle of each kind.
        if (isDemonicFormClient()) {
            if (ambientParticleTick % AMBIENT_DEMONIC_INTERVAL == 0) {
                // Offsets are centred on zero: a draw of 0.25 gives (0.25 − 0.5) × 1.6 = −0.4
                // blocks, twice the spread of the normal form's 0.8 factor.
                double ox = (f_19796_.m_188500_() - 0.5D) * 1.6D;
                double oz = (f_19796_.m_188500_() - 0.5D) * 1.6D;
                m_9236_().m_7106_(ParticleTypes.f_123745_,
                        m_20185_() + ox, m_20186_() + f_19796_.m_188500_() * 2.5D, m_20189_() + oz, 0, 0.04D, 0);
            }
            if (ambientParticleTick % 10 == 0) {
                double ox = (f_19796_.m_188500_() - 0.5D) * 1.0D;
                double oz = (f_19796_.m_188500_() - 0.5D) * 1.0D;
                m_9236_().m_7106_(ParticleTypes.f_123765_,
                        m_20185_() + ox, m_20186_() + 0.5D + f_19796_.m_188500_() * 1.5D, m_20189_() + oz, 0, 0.02D, 0);
            }
        } else if (ambientParticleTick % AMBIENT_INTERVAL == 0) {
            double ox = (f_19796_.m_188500_() - 0.5D) * 0.8D;
            double oz = (f_19796_.m_188500_() - 0.5D) * 0.8D;
            m_9236_().m_7106_(ParticleTypes.f_123746_,
                    m_20185_() + ox, m_20186_() + f_19796_.m_188500_() * 2.0D, m_20189_() + oz, 0, 0.02D, 0);
        }
    }

    @Override public boolean m_5825_() { return true; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("IsDemonicForm", cooldowns.isDemonicPhase());
        tag.m_128379_("DemonicBuffsApplied", demonicBuffsApplied);
        // The final attribute values are stored so that load can restore buffed stats directly
        // instead of recomputing them.
        tag.m_128347_("FinalMovementSpeed", this.m_21051_(Attributes.f_22279_).m_22115_());
        tag.m_128347_("FinalAttackDamage", this.m_21051_(Attributes.f_22281_).m_22115_());
        tag.m_128359_("BossState", stateCtrl.getStateName());
        tag.m_128405_("RecoveryTimer", stateCtrl.getRecoveryTimer());
        tag.m_128405_("TransformTimer", stateCtrl.getTransformTimer());
        // Keys are built from enum constant names, so renaming a constant orphans its saved value.
        // Load then skips the missing key and keeps the current cooldown.
        for (HendricksonSkillId id : HendricksonSkillId.values())
            tag.m_128405_("cd_" + id.name(), cooldowns.getRaw(id));
        tag.m_128379_("ChatSaidAggro", chat.isSaidAggro());
        tag.m_128379_("ChatSaidTransform", chat.isSaidTransform());
        tag.m_128379_("ChatSaidDeath", chat.isSaidDeath());
        tag.m_128405_("ChatGlobalCooldown", chat.getGlobalCooldown());
        tag.m_128405_("ChatLowHealthCooldown", chat.getLowHealthRepeatCooldown());
        tag.m_128379_("ChatUsedLowHealth", chat.isUsedLowHealth());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Only a stored true changes the phase; a false or missing flag leaves the controller as
        // constructed.
        if (tag.m_128471_("IsDemonicForm")) cooldowns.setDemonicPhase(true);
        demonicBuffsApplied = tag.m_128471_("DemonicBuffsApplied");
        // Stored attributes are reapplied only when both flags are set. If the phase is demonic
        // but the latch is false, applyDemonicPhaseBuffs applies the buffs on the next server tick
        // instead.
        if (cooldowns.isDemonicPhase() && demonicBuffsApplied) {
            if (tag.m_128441_("FinalMovementSpeed"))
                this.m_21051_(Attributes.f_22279_).m_22100_(tag.m_128459_("FinalMovementSpeed"));
            if (tag.m_128441_("FinalAttackDamage"))
                this.m_21051_(Attributes.f_22281_).m_22100_(tag.m_128459_("FinalAttackDamage"));
        }
        if (tag.m_128441_("BossState")) stateCtrl.setStateByName(tag.m_128461_("BossState"));
        stateCtrl.setRecoveryTimer(tag.m_128451_("RecoveryTimer"));
        stateCtrl.setTransformTimer(tag.m_128451_("TransformTimer"));
        for (HendricksonSkillId id : HendricksonSkillId.values()) {
            String key = "cd_" + id.name();
            if (tag.m_128441_(key)) cooldowns.setRaw(id, tag.m_128451_(key));
        }
        chat.setSaidAggro(tag.m_128471_("ChatSaidAggro"));
        chat.setSaidTransform(tag.m_128471_("ChatSaidTransform"));
        chat.setSaidDeath(tag.m_128471_("ChatSaidDeath"));
        chat.setGlobalCooldown(tag.m_128451_("ChatGlobalCooldown"));
        chat.setLowHealthRepeatCooldown(tag.m_128451_("ChatLowHealthCooldown"));
        chat.setUsedLowHealth(tag.m_128471_("ChatUsedLowHealth"));
        // The name tag is rebuilt only when m_7770_ returns null, so an existing non-null value is
        // left alone.
        if (this.m_7770_() == null) setupNameTag();
    }
}
