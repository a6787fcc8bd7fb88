package com.brisabex.entity.mob;

import com.brisabex.entity.mob.ai.SacredArcherRetreatGoal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Ranged monster. RangedAttackGoal fires the arrows and SacredArcherRetreatGoal keeps it at range.
 * Its bow, off-hand arrows and drop chances come from equipArcherGear, not from normal loot rules.
 */
public class SacredArcherEntity extends Monster implements RangedAttackMob {

    // Preferred shooting distance band (in blocks).
    public static final float SHOOT_MIN_DIST = 5.0f;
    /**
     * SHOOT_MAX_DIST is passed to RangedAttackGoal as its firing radius, so a target beyond 20
     * blocks is not shot at.
     */
    public static final float SHOOT_MAX_DIST = 20.0f;

    // Attack cooldown bounds (in ticks).
    private static final int ATTACK_INTERVAL_MIN = 40;
    /**
     * The cooldown range passed to RangedAttackGoal, 40 to 60 ticks, works out to two to three
     * seconds between arrows.
     */
    private static final int ATTACK_INTERVAL_MAX = 60;

    // Arrow speed multiplier (1.0 = normal bow draw)
    private static final float ARROW_POWER = 1.0f;

    public SacredArcherEntity(EntityType<? extends SacredArcherEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
        this.m_21553_(false); // never picks up loot
    }

    // -----------------------------------------------------------------------
    // Attributes
    // -----------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,     22.0)
                .m_22268_(Attributes.f_22279_,      0.28)
                .m_22268_(Attributes.f_22284_,      2.0)
                .m_22268_(Attributes.f_22285_,      0.0)
                .m_22268_(Attributes.f_22278_,      0.0)
                .m_22268_(Attributes.f_22277_,     25.0)
                .m_22268_(Attributes.f_22281_,      3.0);
    }

    // -----------------------------------------------------------------------
    // AI
    // -----------------------------------------------------------------------

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // Primary ranged attack — fires arrows
        this.f_21345_.m_25352_(1, new RangedAttackGoal(
                this,
                1.0,                       // speed multiplier when shooting
                ATTACK_INTERVAL_MIN,
                ATTACK_INTERVAL_MAX,
                SHOOT_MAX_DIST             // effective firing range
        ));

        // Retreat + keep distance goal — overrides default approach behaviour
        this.f_21345_.m_25352_(2, new SacredArcherRetreatGoal(this));

        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        // Fight back if hit; otherwise target the nearest player
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // -----------------------------------------------------------------------
    // Spawning
    // -----------------------------------------------------------------------

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag dataTag) {
        // The gear is set after the super call, so it overwrites anything the base spawn logic
        // placed in the hands.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        equipArcherGear();
        return data;
    }

    /**
     * Equips a bow in the main hand and some arrows in the off hand
     * so the entity renderer shows them correctly.
     */
    private void equipArcherGear() {
        this.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42411_));
        this.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42412_, 32));

        // Equipment never drops
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Every slot, armor slots included, gets drop chance 0. This applies even to slots
            // this class never fills.
            this.m_21409_(slot, 0.0f);
        }
    }

    // -----------------------------------------------------------------------
    // Ranged attack behaviour
    // -----------------------------------------------------------------------

    /**
     * Called by RangedAttackGoal every N ticks while a target is visible.
     * Fires an arrow at the target's torso height with a slight upward arc.
     *
     * @param target        the entity to shoot at
     * @param distanceFactor 0-1 scalar based on how far the target is
     */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // Create the arrow entity
        AbstractArrow arrow = ProjectileUtil.m_37300_(this,
                new ItemStack(Items.f_42412_),
                distanceFactor);

        // Aim at a third of the target's height (torso)
        double dx = target.m_20185_() - this.m_20185_();
        // dx and dz are measured from the archer, but dy from the arrow, so the vertical aim
        // starts at the arrow's spawn height rather than the archer's feet.
        double dy = target.m_20227_(0.3333) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Horizontal distance only. It scales the upward lift added below, so vertical distance
        // adds no extra arc.
        double flatDist = Math.sqrt(dx * dx + dz * dz);

        // Gravity compensation: add upward component so the arrow arcs towards the target
        arrow.m_6686_(dx, dy + flatDist * 0.2, dz,
                1.6f * ARROW_POWER,   // velocity
                12.0f                 // inaccuracy spread
        );

        // Play shooting sound
        this.m_5496_(SoundEvents.f_11687_, 1.0f,
                1.0f / (this.m_217043_().m_188501_() * 0.4f + 0.8f));

        // The arrow is added only after its heading is set, so it enters the level already moving
        // at the target.
        this.m_9236_().m_7967_(arrow);
    }

    // -----------------------------------------------------------------------
    // Sounds
    // -----------------------------------------------------------------------

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12503_; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12323_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    @Override
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    // -----------------------------------------------------------------------
    // NBT
    // -----------------------------------------------------------------------

    @Override
    public void m_7380_(CompoundTag tag) {
        // No extra fields are saved. The gear is restored at load by the main-hand check below.
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Gear is re-equipped only when the main hand is empty. If a saved bow is present, the off
        // hand is left exactly as loaded.
        if (this.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) {
            equipArcherGear();
        }
    }

    @Override
    public boolean m_5912_() { return true; }

    @Override
    public boolean m_21055_(Item item) {
        // The bow is accepted on top of whatever the super call allows.
        return item == Items.f_42411_ || super.m_21055_(item);
    }
}
