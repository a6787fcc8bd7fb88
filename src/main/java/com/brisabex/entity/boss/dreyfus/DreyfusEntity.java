/*
 * Defines a boss monster whose combat logic lives in four helper objects: a cooldown controller, a
 * skill controller, a chat controller, and a state controller built from the first three so that
 * all of them share the same timers. On the server, each m_8119_ call advances the state
 * controller and then checks whether the cooldown controller has entered the aggressive phase, in
 * which case it raises two stats once. On the client, m_8119_ only emits ambient particles.
 * m_7380_ and m_7378_ save and restore the phase flags, buffed stats, state name, recovery timer,
 * per-skill cooldowns and chat timers so that a reloaded boss resumes where it was. On death,
 * m_6667_ idles the state controller, speaks a death line and spawns a particle ring.
 */
package com.brisabex.entity.boss.dreyfus;

import com.brisabex.entity.boss.dreyfus.ai.DreyfusChatController;
import com.brisabex.entity.boss.dreyfus.ai.DreyfusCooldownController;
import com.brisabex.entity.boss.dreyfus.ai.DreyfusSkillController;
import com.brisabex.entity.boss.dreyfus.ai.DreyfusSkillId;
import com.brisabex.entity.boss.dreyfus.ai.DreyfusStateController;
import com.brisabex.item.NNTItems;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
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

public class DreyfusEntity extends Monster {
    private final DreyfusCooldownController cooldowns;
    private final DreyfusSkillController skills;
    /**
     * Unlike the other controllers this field is not private, but it is the same instance the
     * state controller uses, so speech timers advanced there are the ones saved below and used on
     * death.
     */
    final DreyfusChatController chat;
    private final DreyfusStateController stateCtrl;
    /**
     * Counts client-side calls only and is never saved, so the particle rhythm restarts after a
     * reload.
     */
    private int ambientParticleTick = 0;
    private static final int AMBIENT_INTERVAL = 12;
    private static final double BASE_MOVEMENT_SPEED = 0.27;
    private static final double BASE_ATTACK_DAMAGE = 14.0;
    /**
     * Keeps the aggressive buff to a single application and is saved, so a reloaded boss neither
     * loses nor re-derives its buffed stats.
     */
    private boolean aggressiveBuffsApplied = false;

    public DreyfusEntity(EntityType<? extends DreyfusEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 80;
        this.cooldowns = new DreyfusCooldownController();
        this.skills = new DreyfusSkillController(this);
        this.chat = new DreyfusChatController();
        // The state controller is built last because it takes the other three controllers, which
        // makes phase changes, skill use and speech all read and write the same instances.
        this.stateCtrl = new DreyfusStateController(this, this.cooldowns, this.skills, this.chat);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // f_22281_ and f_22279_ start from the BASE_ constants, so the multipliers in
        // applyAggressivePhaseBuffs scale from these same starting values.
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 350.0)
            .m_22268_(Attributes.f_22281_, BASE_ATTACK_DAMAGE)
            .m_22268_(Attributes.f_22279_, BASE_MOVEMENT_SPEED)
            .m_22268_(Attributes.f_22284_, 10.0)
            .m_22268_(Attributes.f_22285_, 3.0)
            .m_22268_(Attributes.f_22277_, 28.0)
            .m_22268_(Attributes.f_22278_, 0.65);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
        // Runs the parent spawn setup first, then adds the name tag and sword, and passes the
        // parent's return value through unchanged.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        setupNameTag();
        equipSword();
        return data;
    }

    private void setupNameTag() {
        m_6593_(Component.m_237113_("§6⚔ §eDreyfus §7[Cavaleiro Sagrado]"));
        m_20340_(true);
    }

    private void equipSword() {
        ItemStack sword = new ItemStack(NNTItems.HOLY_KNIGHT_SWORD.get());
        m_8061_(EquipmentSlot.MAINHAND, sword);
        m_21409_(EquipmentSlot.MAINHAND, 0.05F);
    }

    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 20.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public void m_8119_() {
        super.m_8119_();
        // The early return keeps the state controller and the stat buffs out of the client branch.
        // Only tickClient runs there.
        if (this.m_9236_().f_46443_) {
            tickClient();
            return;
        }
        // The buff check runs after the state controller. If that tick switches the cooldown
        // controller into its aggressive phase, the buffs land in the same call.
        this.stateCtrl.tick();
        applyAggressivePhaseBuffs();
    }

    private void applyAggressivePhaseBuffs() {
        // The new values are computed from the BASE_ constants rather than the current ones. For
        // example, speed 0.27 × 1.12 = 0.3024 and damage 14.0 × 1.1 ≈ 15.4. The flag stops the
        // check from firing again on every later tick.
        if (this.cooldowns.isAggressivePhase() && !this.aggressiveBuffsApplied) {
            this.aggressiveBuffsApplied = true;
            // Aggressive phase: 12% faster, 10% more damage
            this.m_21051_(Attributes.f_22279_).m_22100_(BASE_MOVEMENT_SPEED * 1.12);
            this.m_21051_(Attributes.f_22281_).m_22100_(BASE_ATTACK_DAMAGE * 1.1);
        }
    }

    public void m_6667_(DamageSource source) {
        // The state controller is forced idle before super.m_6667_ runs, so no state action
        // continues during the rest of the death handling.
        this.stateCtrl.forceIdle();
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            // The speech goes to the player found by source.m_7639_ if there is one; otherwise it
            // goes to the nearest player within 40.0. If neither exists, nothing is said. The
            // DEATH event ignores the global chat cooldown but can fire only once.
            if (source.m_7639_() instanceof Player killer) {
                this.chat.trySendSpeech(DreyfusChatController.DreyfusSpeechEvent.DEATH, killer);
            } else {
                Player nearest = this.m_9236_().m_45930_(this, 40.0);
                if (nearest != null) {
                    this.chat.trySendSpeech(DreyfusChatController.DreyfusSpeechEvent.DEATH, nearest);
                }
            }
            if (this.m_9236_() instanceof ServerLevel sl) {
                for (int i = 0; i < 16; ++i) {
                    // Spaces 16 points evenly on a circle of radius 2 in 22.5° steps. For example,
                    // i = 4 gives angle π/2, which places the particle at x + 0, z + 2.
                    double angle = i / 16.0 * 2.0 * Math.PI;
                    double r = 2.0;
                    sl.m_8767_(ParticleTypes.f_123759_, this.m_20185_() + r * Math.cos(angle), this.m_20186_() + 0.3, this.m_20189_() + r * Math.sin(angle), 2, 0.1, 0.2, 0.1, 0.03);
                }
                // Adds one extra particle at the center, one block above the boss's position.
                sl.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    public boolean m_7327_(Entity target) {
        return super.m_7327_(target);
    }

    private void tickClient() {
        // The pre-increment means the first particle appears on the 12th call, then on every 12th
        // call after that.
        if (++this.ambientParticleTick % AMBIENT_INTERVAL == 0) {
            // Subtracting 0.5 centers each random value on zero before scaling by 0.6. The
            // vertical offset below is a random value times 1.8.
            double ox = (this.f_19796_.m_188500_() - 0.5) * 0.6;
            double oz = (this.f_19796_.m_188500_() - 0.5) * 0.6;
            this.m_9236_().m_7106_(ParticleTypes.f_123797_, this.m_20185_() + ox, this.m_20186_() + this.f_19796_.m_188500_() * 1.8, this.m_20189_() + oz, 0.0, 0.01, 0.0);
        }
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("IsAggressivePhase", this.cooldowns.isAggressivePhase());
        tag.m_128379_("AggressiveBuffsApplied", this.aggressiveBuffsApplied);
        // These store the current stat values as they are, buffed or not, so loading can write
        // them back without redoing the multiplication.
        tag.m_128347_("FinalMovementSpeed", this.m_21051_(Attributes.f_22279_).m_22115_());
        tag.m_128347_("FinalAttackDamage", this.m_21051_(Attributes.f_22281_).m_22115_());
        tag.m_128359_("BossState", this.stateCtrl.getStateName());
        tag.m_128405_("RecoveryTimer", this.stateCtrl.getRecoveryTimer());
        tag.m_128379_("AggPhaseTriggered", this.stateCtrl.isAggressivePhaseTriggered());
        for (DreyfusSkillId id : DreyfusSkillId.values()) {
            // Each skill's remaining cooldown is stored under "cd_" plus the enum constant's name.
            // Renaming a DreyfusSkillId constant would leave its saved value unread.
            tag.m_128405_("cd_" + id.name(), this.cooldowns.getRaw(id));
        }
        tag.m_128379_("ChatSaidAggro", this.chat.isSaidAggro());
        tag.m_128379_("ChatSaidDeath", this.chat.isSaidDeath());
        tag.m_128379_("ChatUsedLowHealth", this.chat.isUsedLowHealth());
        tag.m_128405_("ChatGlobalCooldown", this.chat.getGlobalCooldown());
        tag.m_128405_("ChatContextualCooldown", this.chat.getContextualCooldown());
        tag.m_128405_("ChatLowHealthCooldown", this.chat.getLowHealthRepeatCooldown());
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // This can only switch the phase on. A missing or false tag leaves the freshly built
        // controller in its default, non-aggressive phase.
        if (tag.m_128471_("IsAggressivePhase")) {
            this.cooldowns.setAggressivePhase(true);
        }
        this.aggressiveBuffsApplied = tag.m_128471_("AggressiveBuffsApplied");
        // The saved stats are restored only when the boss was both in the aggressive phase and
        // already buffed, so a non-aggressive boss keeps the attribute values set by
        // createAttributes.
        if (this.cooldowns.isAggressivePhase() && this.aggressiveBuffsApplied) {
            if (tag.m_128441_("FinalMovementSpeed")) {
                this.m_21051_(Attributes.f_22279_).m_22100_(tag.m_128459_("FinalMovementSpeed"));
            }
            if (tag.m_128441_("FinalAttackDamage")) {
                this.m_21051_(Attributes.f_22281_).m_22100_(tag.m_128459_("FinalAttackDamage"));
            }
        }
        if (tag.m_128441_("BossState")) {
            this.stateCtrl.setStateByName(tag.m_128461_("BossState"));
        }
        // Unlike BossState and the cooldown keys, these are read without checking that the key is
        // present.
        this.stateCtrl.setRecoveryTimer(tag.m_128451_("RecoveryTimer"));
        this.stateCtrl.setAggressivePhaseTriggered(tag.m_128471_("AggPhaseTriggered"));
        for (DreyfusSkillId id : DreyfusSkillId.values()) {
            String key = "cd_" + id.name();
            // A skill with no saved key keeps the 0 set in the cooldown controller's constructor,
            // which makes it ready at once.
            if (tag.m_128441_(key)) {
                this.cooldowns.setRaw(id, tag.m_128451_(key));
            }
        }
        this.chat.setSaidAggro(tag.m_128471_("ChatSaidAggro"));
        this.chat.setSaidDeath(tag.m_128471_("ChatSaidDeath"));
        this.chat.setUsedLowHealth(tag.m_128471_("ChatUsedLowHealth"));
        this.chat.setGlobalCooldown(tag.m_128451_("ChatGlobalCooldown"));
        this.chat.setContextualCooldown(tag.m_128451_("ChatContextualCooldown"));
        this.chat.setLowHealthRepeatCooldown(tag.m_128451_("ChatLowHealthCooldown"));
        // Re-applies the name tag and the sword that m_6518_ gives at spawn, but only when m_7770_
        // returns null or when m_21205_().m_41619_() reports an empty main hand.
        if (this.m_7770_() == null) {
            setupNameTag();
        }
        if (this.m_21205_().m_41619_()) {
            equipSword();
        }
    }
}
