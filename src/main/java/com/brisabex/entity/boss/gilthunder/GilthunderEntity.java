/*
 * Defines a hostile boss mob that wires four AI controllers together and hands its server-side
 * behaviour to them. The constructor builds the cooldown, skill and chat controllers first, then
 * passes all three to the state controller. Each server tick runs that state controller, then
 * applies a one-time stat boost once the cooldown controller reports the aggressive phase; client
 * ticks only emit ambient particles. Death triggers a one-off speech and a particle ring. Saving
 * and loading copy the phase flags, boosted stats, state, per-skill timers and chat timers in and
 * out of the entity's tag.
 */
package com.brisabex.entity.boss.gilthunder;

import com.brisabex.entity.boss.gilthunder.ai.GilthunderChatController;
import com.brisabex.entity.boss.gilthunder.ai.GilthunderCooldownController;
import com.brisabex.entity.boss.gilthunder.ai.GilthunderSkillController;
import com.brisabex.entity.boss.gilthunder.ai.GilthunderSkillId;
import com.brisabex.entity.boss.gilthunder.ai.GilthunderStateController;
import com.brisabex.item.NNTItems;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Gilthunder – "Cavaleiro Sagrado" (Boss Custom do BrisaBex)
 *
 * ✔ Entity Monster (NÃO usa ServerBossEvent)
 * ✔ Chat Controller sem spam global
 * ✔ Lógica de habilidades em GilthunderSkillController
 * ✔ Estado global em GilthunderStateController
 */
public class GilthunderEntity extends Monster {

    // ── Controllers ──────────────────────────────────────────
    private final GilthunderCooldownController cooldowns;
    private final GilthunderSkillController    skills;
    /**
     * Left without private, unlike the other controllers, so code in this package can reach it;
     * the entity itself uses it for the death speech and for saving and loading chat timers.
     */
    final                 GilthunderChatController   chat;
    private final GilthunderStateController  stateCtrl;

    // ── Partículas client-side ────────────────────────────────
    private int ambientParticleTick = 0;
    /**
     * Client ticks between ambient particles; since the counter starts at 0 and is incremented
     * before the check, the first particle appears on the 10th client tick.
     */
    private static final int AMBIENT_INTERVAL = 10;

    // ── Atributos base ────────────────────────────────────────
    private static final double BASE_MOVEMENT_SPEED = 0.28;
    private static final double BASE_ATTACK_DAMAGE  = 14.0;

    // ── Flags de persistência ─────────────────────────────────
    private boolean aggressiveBuffsApplied = false;

    // ── Construtor ────────────────────────────────────────────

    public GilthunderEntity(EntityType<? extends GilthunderEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 90;
        this.cooldowns  = new GilthunderCooldownController();
        this.skills     = new GilthunderSkillController(this);
        this.chat       = new GilthunderChatController();
        // Built last because it takes the other three controllers; the cooldown and chat instances
        // it shares are the same ones this entity saves and loads.
        this.stateCtrl  = new GilthunderStateController(this, cooldowns, skills, chat);
    }

    // ── Atributos ─────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster defaults and overrides seven attribute values; the two taken
        // from constants are the same bases that applyAggressivePhaseBuffs scales.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 350.0)
                .m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22279_, BASE_MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22285_, 3.0)
                .m_22268_(Attributes.f_22277_, 28.0)
                .m_22268_(Attributes.f_22278_, 0.65);
    }

    // ── Spawn ─────────────────────────────────────────────────

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
                                  DifficultyInstance difficulty,
                                  MobSpawnType spawnType,
                                  @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag dataTag) {
        // The base spawn data is computed first and returned unchanged; the name tag and sword are
        // added on top of it.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        setupNameTag();
        equipSword();
        return data;
    }

    private void setupNameTag() {
        m_6593_(Component.m_237113_("§b⚡ §3Gilthunder §7[Cavaleiro Sagrado]"));
        m_20340_(true);
    }

    private void equipSword() {
        // Creates a fresh stack on each call; this runs both at spawn and on load, when m_41619_
        // holds for the main-hand stack.
        ItemStack sword = new ItemStack(NNTItems.HOLY_KNIGHT_SWORD.get());
        m_8061_(EquipmentSlot.MAINHAND, sword);
        m_21409_(EquipmentSlot.MAINHAND, 0.05f);
    }

    // ── Goals ─────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        // Goals with lower numbers win when goals conflict, so floating at 0 outranks the melee
        // attack at 1, which outranks wandering and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.72));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 20.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Retaliating against whoever hurt the boss (priority 0) takes precedence over picking the
        // nearest player (priority 1).
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ── Tick ──────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When the level's f_46443_ flag is set, only the ambient particle routine runs and all
        // the logic below is skipped.
        if (m_9236_().f_46443_) { tickClient(); return; }
        // The state controller runs before the buff check, so if anything in it switches the
        // cooldowns into the aggressive phase, the boost is applied in the same tick.
        stateCtrl.tick();
        applyAggressivePhaseBuffs();
    }

    private void applyAggressivePhaseBuffs() {
        // The values come from the constants rather than the current stats, so they are absolute:
        // speed becomes 0.28 × 1.15 = 0.322 and damage 14 × 1.10 = 15.4. The flag limits this to a
        // single write.
        if (cooldowns.isAggressivePhase() && !aggressiveBuffsApplied) {
            aggressiveBuffsApplied = true;
            m_21051_(Attributes.f_22279_).m_22100_(BASE_MOVEMENT_SPEED * 1.15);
            m_21051_(Attributes.f_22281_).m_22100_(BASE_ATTACK_DAMAGE * 1.10);
        }
    }

    // ── Death ─────────────────────────────────────────────────

    @Override
    public void m_6667_(DamageSource source) {
        // Runs before super.m_6667_, so the state controller is put idle before the base death
        // logic runs.
        stateCtrl.forceIdle();
        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            // The killer gets the line when the source's m_7639_ is a Player; otherwise the Player
            // that m_45930_ returns within 40.0 gets it, and nothing is sent if none is found.
            // DEATH ignores the chat's global timer, so it is only blocked if it was already said.
            if (source.m_7639_() instanceof Player killer) {
                chat.trySendSpeech(GilthunderChatController.GilthunderSpeechEvent.DEATH, killer);
            } else {
                Player nearest = m_9236_().m_45930_(this, 40.0);
                if (nearest != null) chat.trySendSpeech(GilthunderChatController.GilthunderSpeechEvent.DEATH, nearest);
            }
            if (m_9236_() instanceof ServerLevel sl) {
                // Twenty points evenly spaced on a circle of radius 2.5 around the boss, 0.3
                // higher; i = 5 gives angle π/2, which places that burst 2.5 along +z from the
                // centre.
                for (int i = 0; i < 20; i++) {
                    double angle = (double) i / 20 * 2 * Math.PI;
                    double r = 2.5;
                    sl.m_8767_(ParticleTypes.f_175830_,
                            m_20185_() + r * Math.cos(angle), m_20186_() + 0.3,
                            m_20189_() + r * Math.sin(angle), 2, 0.1, 0.3, 0.1, 0.05);
                }
                // One extra particle at the centre, 1.0 above the boss position.
                sl.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_()+1.0, m_20189_(), 1, 0, 0, 0, 0);
            }
        }
    }

    // ── Tick client ───────────────────────────────────────────

    private void tickClient() {
        ambientParticleTick++;
        // Each horizontal offset is (draw − 0.5) × 0.8, so a draw of 0.75 shifts the particle by
        // 0.2; the height adds 0.3 plus 1.8 times a third draw.
        if (ambientParticleTick % AMBIENT_INTERVAL == 0) {
            double ox = (f_19796_.m_188500_() - 0.5) * 0.8;
            double oz = (f_19796_.m_188500_() - 0.5) * 0.8;
            m_9236_().m_7106_(ParticleTypes.f_175830_,
                    m_20185_() + ox, m_20186_() + 0.3 + f_19796_.m_188500_() * 1.8,
                    m_20189_() + oz, 0, 0.02, 0);
        }
    }

    // ── Save / Load ───────────────────────────────────────────

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The phase flag and the boosted stat values are both written, so loading can restore the
        // boost without recomputing it.
        tag.m_128379_("IsAggressivePhase",      cooldowns.isAggressivePhase());
        tag.m_128379_("AggressiveBuffsApplied",  aggressiveBuffsApplied);
        tag.m_128347_("FinalMovementSpeed",      m_21051_(Attributes.f_22279_).m_22115_());
        tag.m_128347_("FinalAttackDamage",       m_21051_(Attributes.f_22281_).m_22115_());
        tag.m_128359_("BossState",              stateCtrl.getStateName());
        tag.m_128405_("RecoveryTimer",          stateCtrl.getRecoveryTimer());
        tag.m_128379_("AggPhaseTriggered",      stateCtrl.isAggressivePhaseTriggered());

        // Writes one key per skill, named "cd_" plus the enum constant name (for example
        // "cd_THUNDER_DASH"), holding that skill's remaining ticks.
        for (GilthunderSkillId id : GilthunderSkillId.values())
            tag.m_128405_("cd_" + id.name(), cooldowns.getRaw(id));

        // Chat flags and timers are saved so that a reload neither repeats one-time lines such as
        // the aggro line nor clears the speech cooldowns.
        tag.m_128379_("ChatSaidAggro",            chat.isSaidAggro());
        tag.m_128379_("ChatSaidDeath",            chat.isSaidDeath());
        tag.m_128379_("ChatUsedLowHealth",        chat.isUsedLowHealth());
        tag.m_128405_("ChatGlobalCooldown",       chat.getGlobalCooldown());
        tag.m_128405_("ChatContextualCooldown",   chat.getContextualCooldown());
        tag.m_128405_("ChatLowHealthCooldown",    chat.getLowHealthRepeatCooldown());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // This only ever turns the phase on, and it uses setAggressivePhase rather than
        // enterAggressivePhase, so the saved skill timers restored below are not scaled by 0.8 a
        // second time.
        if (tag.m_128471_("IsAggressivePhase")) cooldowns.setAggressivePhase(true);
        aggressiveBuffsApplied = tag.m_128471_("AggressiveBuffsApplied");
        // The saved stat values are restored only when both flags are true; if the phase is on but
        // the flag is false, the next tick applies the boost instead.
        if (cooldowns.isAggressivePhase() && aggressiveBuffsApplied) {
            if (tag.m_128441_("FinalMovementSpeed"))
                m_21051_(Attributes.f_22279_).m_22100_(tag.m_128459_("FinalMovementSpeed"));
            if (tag.m_128441_("FinalAttackDamage"))
                m_21051_(Attributes.f_22281_).m_22100_(tag.m_128459_("FinalAttackDamage"));
        }
        if (tag.m_128441_("BossState"))
            stateCtrl.setStateByName(tag.m_128461_("BossState"));
        // Read without a presence check, unlike BossState and the per-skill keys.
        stateCtrl.setRecoveryTimer(tag.m_128451_("RecoveryTimer"));
        stateCtrl.setAggressivePhaseTriggered(tag.m_128471_("AggPhaseTriggered"));

        for (GilthunderSkillId id : GilthunderSkillId.values()) {
            String key = "cd_" + id.name();
            // Skipping absent keys leaves the constructor's starting timers in place, such as 180
            // for LIGHTNING_STRIKE.
            if (tag.m_128441_(key)) cooldowns.setRaw(id, tag.m_128451_(key));
        }
        chat.setSaidAggro(tag.m_128471_("ChatSaidAggro"));
        chat.setSaidDeath(tag.m_128471_("ChatSaidDeath"));
        chat.setUsedLowHealth(tag.m_128471_("ChatUsedLowHealth"));
        chat.setGlobalCooldown(tag.m_128451_("ChatGlobalCooldown"));
        chat.setContextualCooldown(tag.m_128451_("ChatContextualCooldown"));
        chat.setLowHealthRepeatCooldown(tag.m_128451_("ChatLowHealthCooldown"));

        // Repeats the spawn-time setup when m_7770_ is null or m_41619_ holds for the m_21205_
        // stack, so a loaded boss ends up with the same name and sword as a freshly spawned one.
        if (m_7770_() == null) setupNameTag();
        if (m_21205_().m_41619_()) equipSword();
    }
}
