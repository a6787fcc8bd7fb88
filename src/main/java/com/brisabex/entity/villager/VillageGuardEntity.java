/*
 * Defines a village guard mob with a level from 2 to 8 that scales its attributes and picks
 * diamond-branch or other gear. The level is rolled in m_6518_ and applied by setGuardLevel, which
 * stores it in the synced f_19804_ entry and then rescales attributes, equips and renames the mob
 * in that order. The target goals put VillageGuardGoal ahead of HurtByTargetGoal, and each
 * interaction where f_46443_ is false sends one random chat line. Only the level is saved, and
 * loading reapplies the level attributes while keeping the saved health and gear.
 */
package com.brisabex.entity.villager;

import com.brisabex.entity.villager.ai.VillageGuardGoal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Guarda de vila.
 * Level 2-8.
 * Raça: human (todo guarda é humano).
 */
public class VillageGuardEntity extends PathfinderMob {

    /**
     * Synced level value for guards, seeded with MIN_LEVEL in m_8097_.
     */
    private static final EntityDataAccessor<Integer> GUARD_LEVEL =
            SynchedEntityData.m_135353_(VillageGuardEntity.class, EntityDataSerializers.f_135028_);

    public static final int MIN_LEVEL = 2;
    public static final int MAX_LEVEL = 8;
    public static final String RACE = "human";

    public VillageGuardEntity(EntityType<? extends VillageGuardEntity> type, Level level) {
        super(type, level);
        // Starting f_21364_ value; applyLevelAttributes replaces it with 8 + 4 × level, giving 28
        // at level 5 and 40 at level 8.
        this.f_21364_ = 8;
        this.m_21553_(false);
    }

    /**
     * These defaults equal the level-2 ends of the lerps in applyLevelAttributes, so a guard that
     * was never leveled still matches level 2.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22284_, 4.0)
                .m_22268_(Attributes.f_22277_, 20.0)
                .m_22268_(Attributes.f_22278_, 0.1);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(GUARD_LEVEL, MIN_LEVEL);
    }

    public int getGuardLevel() {
        return this.f_19804_.m_135370_(GUARD_LEVEL);
    }

    public void setGuardLevel(int level) {
        // Levels outside 2 to 8 are clamped, so 12 becomes 8 and 0 becomes 2.
        int clamped = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        this.f_19804_.m_135381_(GUARD_LEVEL, clamped);
        applyLevelAttributes(clamped);
        equipForLevel(clamped);
        updateNameTag(clamped);
    }

    private void applyLevelAttributes(int lvl) {
        // Fraction over a six-level span: level 5 gives t = 3/6 = 0.5, so f_22276_ becomes 40,
        // f_22281_ and f_22284_ become 9, and f_22279_ becomes 0.325.
        double t = (double) (lvl - MIN_LEVEL) / (MAX_LEVEL - MIN_LEVEL);
        this.m_21051_(Attributes.f_22276_).m_22100_(lerp(20.0, 60.0, t));
        this.m_21051_(Attributes.f_22281_).m_22100_(lerp(4.0, 14.0, t));
        this.m_21051_(Attributes.f_22279_).m_22100_(lerp(0.30, 0.35, t));
        this.m_21051_(Attributes.f_22284_).m_22100_(lerp(4.0, 14.0, t));
        // Resets m_21153_ to the new f_22276_ value; m_7378_ saves and restores around this call.
        this.m_21153_((float) this.m_21051_(Attributes.f_22276_).m_22135_());
        this.f_21364_ = 8 + (lvl * 4);
    }

    private void equipForLevel(int lvl) {
        // Levels 6 to 8 take the useDiamond branch and 2 to 5 the other set; unlike the villager,
        // every guard gets the off-hand f_42740_ item.
        boolean useDiamond = lvl >= 6;
        ItemStack sword = new ItemStack(useDiamond ? Items.f_42388_ : Items.f_42383_);
        this.m_21008_(InteractionHand.MAIN_HAND, sword);
        this.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));

        if (useDiamond) {
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
            this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
        } else {
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42470_));
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42471_));
        }

        // Applies 0.0F through m_21409_ to each EquipmentSlot value after the gear is placed.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }
    }

    private void updateNameTag(int lvl) {
        this.m_6593_(Component.m_237113_("§6Guarda §e[Lv." + lvl + "] §7(human)"));
        this.m_20340_(true);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        // The bound of 7 counts levels 2 through 8, so either end can be rolled.
        int randomLevel = MIN_LEVEL + this.f_19796_.m_188503_(MAX_LEVEL - MIN_LEVEL + 1);
        setGuardLevel(randomLevel);
        return data;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // VillageGuardGoal takes the lower number in f_21346_, ahead of HurtByTargetGoal.
        this.f_21346_.m_25352_(0, new VillageGuardGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Chats on every interaction, even while the guard has a target, with one of five lines;
        // the last line shows the level.
        if (!this.m_9236_().f_46443_) {
            String[] falas = {
                "§7[Guard] §fStay out of trouble, traveler.",
                "§7[Guard] §fThis village is under my protection.",
                "§7[Guard] §fNothing wrong here... for now.",
                "§7[Guard] §fIf you need help, talk to the blacksmith.",
                "§7[Guard] §fLevel " + getGuardLevel() + ". I've seen worse."
            };
            int idx = this.f_19796_.m_188503_(falas.length);
            player.m_213846_(Component.m_237113_(falas[idx]));
        }
        // The result is m_19078_ of the same side flag, whether or not a line was sent.
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    public boolean m_5912_() {
        return this.m_5448_() != null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the level is written by this method.
        tag.m_128405_("GuardLevel", getGuardLevel());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("GuardLevel")) {
            // Só os atributos do level: a vida e o equipamento salvos já foram lidos acima.
            float health = this.m_21223_();
            // Clamps the saved value like setGuardLevel, then puts back the health read above,
            // since applyLevelAttributes would set it to the full f_22276_ value. Gear is not
            // re-rolled because setGuardLevel is not called.
            this.f_19804_.m_135381_(GUARD_LEVEL, Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, tag.m_128451_("GuardLevel"))));
            applyLevelAttributes(getGuardLevel());
            this.m_21153_(health);
        }
    }

    private double lerp(double a, double b, double t) {
        // t stays within 0..1 because both callers of applyLevelAttributes clamp the level first.
        return a + (b - a) * t;
    }
}
