/*
 * Builds a stronger hostile knight that adds two helpers to the Monster base: a skill controller
 * that picks lightning or dash attacks by distance to the target, and a chat controller that sends
 * speech lines to players. The constructor creates both helpers. m_8119_ ticks them only when the
 * level's f_46443_ flag is false, and the speech calls in m_6710_ and m_6667_ check the same flag.
 * m_6710_ speaks AGGRO when the new target is a Player, and m_6667_ speaks DEATH to a player found
 * within 20.0. Both events share one chat cooldown, so one speech can suppress the other for 100
 * ticks.
 */
package com.brisabex.entity.mob.lightningknight;

import com.brisabex.entity.mob.lightningknight.ai.LightningKnightChatController;
import com.brisabex.entity.mob.lightningknight.ai.LightningKnightSkillController;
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

public class LightningKnightEntity extends Monster {

    /**
     * Holds a reference back to this knight so that target and position are read fresh on every
     * tick.
     */
    private final LightningKnightSkillController skills;
    /**
     * Holds the one speech cooldown shared by every speech event of this knight.
     */
    private final LightningKnightChatController chat;

    public LightningKnightEntity(EntityType<? extends LightningKnightEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 35;
        // Passing this from the constructor works because the controller's constructor only stores
        // the reference.
        this.skills = new LightningKnightSkillController(this);
        this.chat = new LightningKnightChatController();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 60.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.15D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        // The superclass update runs first, so the skills read this tick's target and position.
        super.m_8119_();
        // Both cooldowns count down only on this side, so they advance once per update and not on
        // both sides.
        if (!this.m_9236_().f_46443_) {
           skills.tick();
           chat.tick();
        }
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.HOLY_KNIGHT_SWORD.get()));
        // Sets a translatable name with a fixed key each time this hook runs, then passes true to
        // m_20340_.
        this.m_6593_(Component.m_237115_("entity.brisabex.lightning_knight.name"));
        this.m_20340_(true);
        return super.m_6518_(level, difficulty, spawnType, spawnGroupData, tag);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        // The pattern match also rejects a null or non-player target, so clearing the target sends
        // nothing. Speech still depends on the chat cooldown, so quick retargeting does not repeat
        // the line.
        if (target instanceof Player player && !this.m_9236_().f_46443_) {
            chat.trySendSpeech(LightningKnightChatController.LightningKnightSpeechEvent.AGGRO, player, this);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            // Looks up a Player within 20.0 of this mob through m_45930_; a null result means
            // nobody hears the death line.
            Player nearest = this.m_9236_().m_45930_(this, 20.0D);
            if (nearest != null) {
                chat.trySendSpeech(LightningKnightChatController.LightningKnightSpeechEvent.DEATH, nearest, this);
            }
        }
    }
}
