/*
 * Defines a flying, wall-passing mob with two synced integers, a level clamped to 1–3 and a
 * variant clamped to 0–2. On spawn, both are rolled at random, and the level then drives maximum
 * health and a coloured name tag. A server-side tick counts down the cooldown that tryUseAbility
 * checks and resets after its area pulse. On death, the fairy drops one fairy dust and gives a
 * player killer TP equal to its level minus one, then sends that player a data sync. Save writes
 * both values, and load restores them, clamped, under the same keys.
 */
package com.brisabex.entity.fairy;

import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.entity.fairy.ai.FairyHoverGoal;
import com.brisabex.entity.fairy.ai.FairyPickFlowerGoal;
import com.brisabex.entity.fairy.ai.FairyPlantFlowerGoal;
import com.brisabex.entity.fairy.ai.FairyPlantSeedsGoal;
import com.brisabex.entity.fairy.ai.FairyRetaliateGoal;
import com.brisabex.item.NNTItems;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Fairy — a small winged creature.
 *
 * Levels (1–3) affect HP, ability damage and TP rewarded on death.
 * Variants (0–2) are stored and synced for the client.
 * Each fairy can use a magical pulse that deals area damage
 * with a short cooldown.
 */
public class FairyEntity extends PathfinderMob {

    // ── Synced data ──────────────────────────────────────────────────
    private static final EntityDataAccessor<Integer> FAIRY_LEVEL =
            SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Both accessors are registered against FairyEntity with the integer serializer, and m_8097_
     * must give each a default before any getter reads it.
     */
    private static final EntityDataAccessor<Integer> FAIRY_VARIANT =
            SynchedEntityData.m_135353_(FairyEntity.class, EntityDataSerializers.f_135028_);

    /**
     * These bounds are used by setFairyLevel, spawn and load, and updateNameTag indexes its colour
     * array with lvl - 1, relying on lvl being at least 1.
     */
    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 3;

    /**
     * The cooldown is a plain field that neither m_7380_ nor m_7378_ writes or reads, so a
     * reloaded fairy starts with it at 0.
     */
    private int abilityCooldown = 0;
    /**
     * At 20 ticks per second, 100 ticks is the 5 s noted.
     */
    private static final int ABILITY_COOLDOWN_TICKS = 100; // 5 s

    public FairyEntity(EntityType<? extends FairyEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true; // no block collision, flies through walls
        this.m_20242_(true); // nor gravity, or it would sink through the ground
    }

    // ── Attributes ───────────────────────────────────────────────────
    public static AttributeSupplier.Builder createAttributes() {
        // The base max health of 10 is replaced on spawn or setFairyLevel by applyLevelAttributes
        // (8, 10 or 12).
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.30)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22281_, 3.0);
    }

    // ── Synced-data ──────────────────────────────────────────────────
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Level 1 and variant 0 hold until m_6518_ or m_7378_ overwrites them.
        this.f_19804_.m_135372_(FAIRY_LEVEL, MIN_LEVEL);
        this.f_19804_.m_135372_(FAIRY_VARIANT, 0);
    }

    public int getFairyLevel() {
        return this.f_19804_.m_135370_(FAIRY_LEVEL);
    }

    public int getFairyVariant() {
        return this.f_19804_.m_135370_(FAIRY_VARIANT);
    }

    public void setFairyLevel(int level) {
        // Clamping comes before storing, so attributes and name always see an in-range value, e.g.
        // 7 gives min(3,7)=3 and 0 gives max(1,0)=1.
        int clamped = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        this.f_19804_.m_135381_(FAIRY_LEVEL, clamped);
        applyLevelAttributes(clamped);
        updateNameTag(clamped);
    }

    public void setFairyVariant(int variant) {
        // Out-of-range variants clamp the same way, e.g. -1 becomes 0 and 5 becomes 2, and the
        // variant has no effect on attributes.
        this.f_19804_.m_135381_(FAIRY_VARIANT, Math.max(0, Math.min(2, variant)));
    }

    // ── Level attribute scaling ───────────────────────────────────────
    private void applyLevelAttributes(int lvl) {
        // HP: 8 → 10 → 12
        double hp = 6.0 + (lvl * 2.0);
        // The health attribute's base is set to hp, and current health is set to the same hp, so
        // calling this mid-fight refills health. If the attribute is absent, neither changes.
        AttributeInstance hpAttr = this.m_21051_(Attributes.f_22276_);
        if (hpAttr != null) {
            hpAttr.m_22100_(hp);
            this.m_21153_((float) hp);
        }
    }

    private void updateNameTag(int lvl) {
        String[] colors = {"§a", "§b", "§d"};
        // Math.min caps the index at 2, so level 3 picks the third colour, and a level above 3
        // would still pick it.
        String color = colors[Math.min(lvl - 1, 2)];
        this.m_6593_(Component.m_237113_(color + "Fada §7[Lv." + lvl + "]"));
        this.m_20340_(true);
    }

    // ── Spawn ─────────────────────────────────────────────────────────
    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag dataTag) {
        // The superclass setup runs first, and the level and variant are written over whatever
        // state it leaves.
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        // Random level 1-3, random variant 0-2
        int randomLevel = 1 + f_19796_.m_188503_(3);
        // m_188503_(3) yields 0, 1 or 2, so the level is 1–3 and the variant 0–2, and the clamp
        // below never changes these values.
        int randomVariant = f_19796_.m_188503_(3);
        this.f_19804_.m_135381_(FAIRY_LEVEL, Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, randomLevel)));
        this.f_19804_.m_135381_(FAIRY_VARIANT, randomVariant);
        applyLevelAttributes(randomLevel);
        updateNameTag(randomLevel);
        return data;
    }

    // ── Goals ─────────────────────────────────────────────────────────
    @Override
    protected void m_8099_() {
        // Lower numbers run with higher priority, so floating comes first, retaliation next, and
        // idle looking last.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FairyRetaliateGoal(this)); // attack anyone who hit it
        this.f_21345_.m_25352_(2, new FairyPickFlowerGoal(this));   // pick flower off ground
        this.f_21345_.m_25352_(3, new FairyPlantFlowerGoal(this));  // plant flower back on ground
        this.f_21345_.m_25352_(4, new FairyPlantSeedsGoal(this));   // plant seeds to grow a flower
        this.f_21345_.m_25352_(5, new FairyHoverGoal(this, 0.7f));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // This sits in the target selector, separate from the movement goals above, and lets an
        // attacker become the current target.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    // ── Tick ──────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown runs only on the server, so a client-side copy keeps whatever value it
        // has.
        if (!this.m_9236_().f_46443_ && abilityCooldown > 0) {
            abilityCooldown--;
        }
    }

    /**
     * Performs a small magical pulse that damages and knocks back nearby
     * living entities other than fairies.
     */
    public boolean tryUseAbility(LivingEntity target) {
        // During cooldown the method does nothing and returns false, so callers can tell whether a
        // pulse happened.
        if (abilityCooldown > 0) return false;

        // Apply area damage to nearby non-fairy entities
        double x = this.m_20185_(), y = this.m_20186_(), z = this.m_20189_();
        // Damage is 2 plus the level: 3, 4 or 5.
        float damage = 2.0f + getFairyLevel(); // 3 → 4 → 5

        // The search box is the fairy's bounding box grown by 5 blocks each way, and it skips the
        // fairy itself, dead entities and every FairyEntity.
        this.m_9236_().m_6443_(LivingEntity.class,
                        this.m_20191_().m_82400_(5.0),
                        e -> e != this && e.m_6084_() && !(e instanceof FairyEntity))
                .forEach(e -> {
                    e.m_6469_(this.m_269291_().m_269333_(this), damage);
                    // Knockback away
                    double dx = e.m_20185_() - x, dz = e.m_20189_() - z;
                    // Distance is horizontal only, and an entity exactly above or below (dist 0)
                    // gets damage but no push, which also avoids dividing by zero.
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    if (dist > 0) {
                        // The push is the unit horizontal direction times 1.2, plus 0.35 upward,
                        // e.g. dx=3, dz=4 gives dist 5 and a push of (0.72, 0.35, 0.96).
                        e.m_5997_(dx / dist * 1.2, 0.35, dz / dist * 1.2);
                    }
                });

        // Particles
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Twelve single particles are scattered up to 4 blocks horizontally and 0–3 blocks up
            // around the pulse origin.
            for (int i = 0; i < 12; i++) {
                sl.m_8767_(ParticleTypes.f_123748_,
                        x + (f_19796_.m_188500_() - 0.5) * 8,
                        y + f_19796_.m_188500_() * 3,
                        z + (f_19796_.m_188500_() - 0.5) * 8,
                        1, 0, 0, 0, 0);
            }
        }

        // The cooldown is reset even when the box held no valid entities.
        abilityCooldown = ABILITY_COOLDOWN_TICKS;
        return true;
    }

    // ── Death ─────────────────────────────────────────────────────────
    @Override
    public void m_6667_(DamageSource source) {
        // Superclass death handling runs before the drop and the reward, and both run only on the
        // server.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            // Drop fairy dust
            this.m_19983_(new ItemStack(NNTItems.FAIRY_DUST.get(), 1));

            // Reward TP to the killer (player only)
            int tpReward = getFairyLevel() - 1;
            // The reward is 0, 1 or 2 TP for levels 1–3, so a level 1 fairy grants none, and it
            // goes only when the source's responsible entity is a ServerPlayer.
            if (tpReward > 0 && source.m_7639_() instanceof ServerPlayer sp) {
                sp.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP)
                        .ifPresent(stats -> {
                            stats.addTp(tpReward);
                            sp.m_213846_(Component.m_237113_(
                                    "§d✦ Fada Nv." + getFairyLevel() + " §7| §e+" + tpReward + " TP"));
                            // The sync packet is sent only when the player has both the stats and
                            // magic power capabilities.
                            sp.getCapability(MagicPowerProvider.MAGIC_POWER_CAP)
                                    .ifPresent(magic -> NNTPacketHandler.sendToPlayer(
                                            new SyncPlayerDataPacket(magic, stats), sp));
                        });
            }
        }
    }

    // ── NBT ───────────────────────────────────────────────────────────
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // These keys must match the ones m_7378_ checks.
        tag.m_128405_("FairyLevel", getFairyLevel());
        tag.m_128405_("FairyVariant", getFairyVariant());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("FairyLevel"))   this.f_19804_.m_135381_(FAIRY_LEVEL, Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, tag.m_128451_("FairyLevel")))); // health, max health and name are loaded above
        // The variant goes through setFairyVariant, so a saved value outside 0–2 is clamped on
        // load.
        if (tag.m_128441_("FairyVariant")) setFairyVariant(tag.m_128451_("FairyVariant"));
    }
}
