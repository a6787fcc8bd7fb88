/*
 * Defines a passive animal that follows and eats four kinds of food, counts feedings and, on every
 * third one, sprays heart particles above its head. The interaction handler, the food check and
 * the particle routine share the foodCount field, which save and load keep across reloads under
 * the key FoodCount. Movement comes from a prioritized goal list, while a GeckoLib controller
 * picks a run, walk or idle clip from the entity's movement state.
 */
package com.brisabex.entity.deer;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DeerEntity extends Animal implements GeoEntity {

    /**
     * GeckoLib keeps this entity's animation state here; getAnimatableInstanceCache hands out this
     * one instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Feedings since the last heart burst; after a feeding it stays in 0..2 because it resets to 0
     * as soon as it reaches 3.
     */
    private int foodCount = 0; // Registra os 3 alimentos necessários

    public DeerEntity(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Animal.m_21183_()
            .m_22268_(Attributes.f_22276_, 10.0) // 5 corações
            .m_22268_(Attributes.f_22279_, 0.25)
            .m_22268_(Attributes.f_22277_, 16.0);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first: floating and panicking win over following food, which in turn
        // wins over wandering and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new PanicGoal(this, 2.0));
        // These four items must match isValidFood, otherwise the deer would follow an item it
        // refuses to eat, or eat one it never follows.
        this.f_21345_.m_25352_(2, new TemptGoal(this, 1.1, Ingredient.m_43929_(
            Items.f_42405_,
            Items.f_42410_,
            Items.f_42575_,
            Items.f_42780_
        ), false));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    /**
     * Checks the held stack against the same four items as the tempt goal; anything else falls
     * through to the parent interaction.
     */
    private boolean isValidFood(ItemStack stack) {
        return stack.m_150930_(Items.f_42405_) ||
               stack.m_150930_(Items.f_42410_) ||
               stack.m_150930_(Items.f_42575_) ||
               stack.m_150930_(Items.f_42780_);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack item = player.m_21120_(hand);
        if (isValidFood(item)) {
            // Consuming the item, the sound and the counting happen only where f_46443_ is false,
            // so one click adds exactly one to the count.
            if (!m_9236_().f_46443_) {
                if (!player.m_150110_().f_35937_) {
                    // The held stack shrinks by one unless the player's ability flag f_35937_ is
                    // set.
                    item.m_41774_(1);
                }
                this.m_5496_(SoundEvents.f_11912_, 1.0F, 1.0F);
                // Trace: the first two feedings leave the count at 1 and 2; the third makes it 3,
                // which resets it to 0 and triggers the hearts.
                foodCount++;
                if (foodCount >= 3) {
                    foodCount = 0;
                    spawnHeartParticles();
                }
            }
            // Valid food always returns here with a result built from f_46443_, so food never
            // reaches the parent handler, even on the side that skipped the counting.
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    private void spawnHeartParticles() {
        // Particles are sent only through a ServerLevel, which matches the branch of the
        // interaction that calls this.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 7; i++) {
                // Each of the seven particles gets a small horizontal offset scaled by 0.2 and a
                // height of 0.5 plus half of a random draw above the entity's y plus m_20206_.
                double dx = f_19796_.m_188583_() * 0.2;
                double dy = 0.5 + f_19796_.m_188500_() * 0.5;
                double dz = f_19796_.m_188583_() * 0.2;
                // A count of 1 with zero spread and zero speed places each particle exactly at its
                // computed point.
                serverLevel.m_8767_(ParticleTypes.f_123750_, 
                    this.m_20185_() + dx, 
                    this.m_20186_() + this.m_20206_() + dy, 
                    this.m_20189_() + dz, 
                    1, 0, 0, 0, 0.0);  
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved so a deer fed once or twice keeps its progress toward the next heart burst after a
        // reload.
        tag.m_128405_("FoodCount", foodCount);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without FoodCount reads back as 0, so older saves start counting from zero.
        foodCount = tag.m_128451_("FoodCount");
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob mate) {
        // Returns null for any mate, so no offspring object comes from this method.
        return null;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition time in ticks when the clip changes; the lambda picks exactly
        // one looping clip each time it runs.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                // Moving while m_20142_ is true plays the run clip, moving otherwise plays walk,
                // and standing still falls through to idle.
                if (this.m_20142_()) {
                    return state.setAndContinue(RawAnimation.begin().then("animation.deer.run", Animation.LoopType.LOOP));
                } else {
                    return state.setAndContinue(RawAnimation.begin().then("animation.deer.walk", Animation.LoopType.LOOP));
                }
            }
            return state.setAndContinue(RawAnimation.begin().then("animation.deer.idle", Animation.LoopType.LOOP));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
