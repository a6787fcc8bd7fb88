/*
 * A hostile Monster that keeps away from players, targets them, and passes its summoning and chat
 * work to two controller objects it owns. Each m_8119_ call runs the parent logic first. Then,
 * only when the level's f_46443_ flag is false, it advances the skill controller and after it the
 * chat controller, where the summon and speech cooldowns count down. Setting a Player as the
 * target sends the AGGRO line, and m_6667_ sends the DEATH line to the nearest player; both go
 * through the chat controller's one shared cooldown.
 */
package com.brisabex.entity.mob.summoner;

import com.brisabex.entity.mob.summoner.ai.SummonerChatController;
import com.brisabex.entity.mob.summoner.ai.SummonerSkillController;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class SummonerEntity extends Monster {
    /**
     * Built with this entity so it can read the summoner's target and level; each summoner has its
     * own, so the summon cooldown and summon list are per instance.
     */
    private final SummonerSkillController skills;
    /**
     * One chat controller per summoner, so its single cooldown covers both AGGRO and DEATH lines
     * for every player.
     */
    private final SummonerChatController chat;

    public SummonerEntity(EntityType<? extends SummonerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 40;
        this.skills = new SummonerSkillController(this);
        this.chat = new SummonerChatController();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster base builder and sets five attributes to fixed values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // AvoidEntityGoal for Player, with a 8.0F range, comes ahead of strolling and looking, so
        // backing away from nearby players takes precedence over them.
        this.f_21345_.m_25352_(1, new AvoidEntityGoal<>(this, Player.class, 8.0F, 1.0D, 1.2D));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        
        // Target goals go in f_21346_, apart from the movement goals above; HurtByTargetGoal is
        // listed before the player search, so hitting back comes before picking the nearest
        // player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Both controllers tick only under this check, so their cooldowns drop by one per m_8119_
        // call only when f_46443_ is false; skills tick before chat.
        if (!this.m_9236_().f_46443_) {
            this.skills.tick();
            this.chat.tick();
        }
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
        // Gives each newly spawned summoner the translatable name before the parent hook runs,
        // then returns the parent's SpawnGroupData as is.
        this.m_6593_(Component.m_237115_("entity.brisabex.summoner.name"));
        this.m_20340_(true);
        return super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
    }

    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        // Only Player targets trigger speech; null or non-player targets still reach super but
        // send nothing.
        if (target instanceof Player player && !this.m_9236_().f_46443_) {
            this.chat.trySendSpeech(SummonerChatController.SummonerSpeechEvent.AGGRO, player, this);
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            // Looks for a player within 20.0 of this entity; with none in range, or with a line
            // already sent in the last 100 chat ticks, the DEATH line is dropped.
            Player nearest = this.m_9236_().m_45930_(this, 20.0D);
            if (nearest != null) {
                this.chat.trySendSpeech(SummonerChatController.SummonerSpeechEvent.DEATH, nearest, this);
            }
        }
    }
}
