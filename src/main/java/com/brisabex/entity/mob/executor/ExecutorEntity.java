/*
 * A tougher melee mob with a skill controller and a chat controller, both created in the
 * constructor. Both advance once per update, but only when the level's f_46443_ flag is false. The
 * skill controller reads this mob's current target and keeps its own cooldowns. The chat
 * controller messages a player when that player becomes the target and when the mob dies, with one
 * cooldown shared by both events. At spawn setup the mob gets a sword in the main hand and a
 * translated custom name.
 */
package com.brisabex.entity.mob.executor;

import com.brisabex.entity.mob.executor.ai.ExecutorChatController;
import com.brisabex.entity.mob.executor.ai.ExecutorSkillController;
import com.brisabex.item.NNTItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ExecutorEntity extends Monster {

    /**
     * Bound to this entity; it reads the entity's target and position on every tick.
     */
    private final ExecutorSkillController skills;
    /**
     * Shared by the aggro and death messages, so a death message soon after an aggro message can
     * be dropped by the same cooldown.
     */
    private final ExecutorChatController chat;

    public ExecutorEntity(EntityType<? extends ExecutorEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 50;
        this.skills = new ExecutorSkillController(this);
        this.chat = new ExecutorChatController();
    }

    /**
     * Seven attribute values, all set on the base monster builder.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 150.0)
                .m_22268_(Attributes.f_22281_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.27)
                .m_22268_(Attributes.f_22284_, 12.0)
                .m_22268_(Attributes.f_22285_, 4.0)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The same flag guards the speech calls below, so the cooldowns are counted down on the
        // side where messages are sent.
        if (!this.m_9236_().f_46443_) {
            skills.tick();
            chat.tick();
        }
    }

    /**
     * Sets the main-hand item and the translated name, and calls m_20340_(true), before deferring
     * to the superclass. The superclass result is returned unchanged.
     */
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {

        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.HOLY_KNIGHT_SWORD.get()));
        m_6593_(Component.m_237115_("entity.brisabex.executor.name"));
        m_20340_(true);
        return super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        // The superclass runs first. Null or non-player targets send nothing, and a running chat
        // cooldown silently drops the message.
        super.m_6710_(target);
        if (target instanceof Player player && !this.m_9236_().f_46443_) {
            chat.trySendSpeech(ExecutorChatController.ExecutorSpeechEvent.AGGRO, player, this);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The death speech goes to the nearest player within 20 after normal death handling. If no
        // player is that close, nothing is sent.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            Player nearest = this.m_9236_().m_45930_(this, 20);
            if (nearest != null) chat.trySendSpeech(ExecutorChatController.ExecutorSpeechEvent.DEATH, nearest, this);
        }
    }
}
