/*
 * Defines a hostile melee mob on top of Monster. createAttributes adds five fixed attribute values
 * to Monster.m_33035_(), m_8099_ fills two goal selectors, and m_6518_ puts a HOLY_KNIGHT_SWORD in
 * the main hand before handing over to the superclass. createAttributes is static and reads no
 * instance state.
 */
package com.brisabex.entity.mob.holyknight;

import com.brisabex.item.NNTItems;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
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

public class HolyKnightEntity extends Monster {

    public HolyKnightEntity(EntityType<? extends HolyKnightEntity> type, Level level) {
        super(type, level);
        // Sets the inherited f_21364_ to 15; the lightning knight sets 35 in the same field.
        this.f_21364_ = 15;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Each m_22268_ call pairs an attribute with a fixed base value; the lightning knight uses
        // the same five attributes with higher numbers (60, 6, 0.28, 8, 24 against 30, 5, 0.25, 6,
        // 20).
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22277_, 20.0D);
    }

    @Override
    protected void m_8099_() {
        // Goals in f_21345_ are ranked by the number, lowest first, so FloatGoal at 0 is ranked
        // ahead of attacking, strolling and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1D, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // f_21346_ holds the target-choosing goals: strike back at whatever hurt this mob
        // (priority 1), otherwise pick the nearest Player (priority 2).
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag tag) {
        // Runs on every call of this hook and replaces any stack already in MAINHAND; the
        // superclass call comes last and its result is returned unchanged.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.HOLY_KNIGHT_SWORD.get()));
        // Passes 0.05F to m_21409_ for the MAINHAND slot; the lightning knight skips this call.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.05F);
        return super.m_6518_(level, difficulty, spawnType, spawnGroupData, tag);
    }
}
