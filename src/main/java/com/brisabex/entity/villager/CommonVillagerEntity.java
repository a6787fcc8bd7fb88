/*
 * Defines a human villager mob whose level, from 2 to 20, drives its attribute values, mana pool,
 * equipment, name and spell abilities. A level is rolled when m_6518_ runs and passed to
 * setVillagerLevel, which stores it in the synced f_19804_ entry and then rescales attributes,
 * re-equips and renames the mob. Each tick where f_46443_ is false, m_8119_ counts down four
 * cooldowns, refills MP and then tries heal, bolt, shield and a chat line in that order, all
 * drawing on the shared currentMP. Saving writes the level and MP, and loading restores only the
 * level-scaled attributes while keeping the saved health and gear.
 */
package com.brisabex.entity.villager;

import com.brisabex.entity.villager.ai.VillagerEquipArmorGoal;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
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
 * Villager comum com raça e level dinâmico.
 * Level 2-20. Usa equipamento baseado no level.
 * Todo villager é humano.
 * Tem inteligência básica: diálogos, cura, magia.
 */
public class CommonVillagerEntity extends PathfinderMob {

    /**
     * Synced level value registered for this class; m_8097_ seeds it with MIN_LEVEL before any
     * level is rolled.
     */
    private static final EntityDataAccessor<Integer> VILLAGER_LEVEL =
            SynchedEntityData.m_135353_(CommonVillagerEntity.class, EntityDataSerializers.f_135028_);

    public static final int MIN_LEVEL = 2;
    public static final int MAX_LEVEL = 20;
    public static final String RACE = "human";

    /**
     * Mana pool spent by the heal (50), bolt (30) and shield (80) in m_8119_; applyLevelAttributes
     * resets both to the level value, and m_7378_ overwrites them from the save.
     */
    private int currentMP;
    private int maxMP;
    /**
     * Tick counters decremented on every tick where f_46443_ is false; an ability fires only once
     * its counter is at or below zero, and the counter is then set again (heal 200, shield 300,
     * dialogue 100, bolt from getMagicBoltCooldown).
     */
    private int healCooldown = 0;
    private int magicBoltCooldown = 0;
    private int shieldCooldown = 0;
    private int dialogueCooldown = 0;

    public CommonVillagerEntity(EntityType<? extends CommonVillagerEntity> type, Level level) {
        super(type, level);
        // Starting f_21364_ value; applyLevelAttributes replaces it with 5 + 3 × level.
        this.f_21364_ = 5;
        this.m_21553_(false);
    }

    /**
     * Each of these defaults equals the level-2 start of the matching lerp in
     * applyLevelAttributes, so a villager that was never leveled already has level-2 values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 16.0)
                .m_22268_(Attributes.f_22278_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(VILLAGER_LEVEL, MIN_LEVEL);
    }

    public int getVillagerLevel() {
        return this.f_19804_.m_135370_(VILLAGER_LEVEL);
    }

    public void setVillagerLevel(int level) {
        // Out-of-range input is clamped rather than rejected, so 25 becomes 20 and 0 becomes 2,
        // and the three calls below all receive the clamped value.
        int clamped = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
        this.f_19804_.m_135381_(VILLAGER_LEVEL, clamped);
        applyLevelAttributes(clamped);
        equipForLevel(clamped);
        updateNameTag(clamped);
    }

    private void applyLevelAttributes(int lvl) {
        // Maps the level to a fraction from 0 at level 2 to 1 at level 20; level 11 gives t = 9/18
        // = 0.5, so f_22276_ becomes lerp(20, 120, 0.5) = 70 and maxMP becomes 550. The cast to
        // double avoids integer division, which would give 0 for every level below 20.
        double t = (double) (lvl - MIN_LEVEL) / (MAX_LEVEL - MIN_LEVEL);

        this.m_21051_(Attributes.f_22276_).m_22100_(lerp(20.0, 120.0, t));
        this.m_21051_(Attributes.f_22281_).m_22100_(lerp(2.0, 16.0, t));
        this.m_21051_(Attributes.f_22279_).m_22100_(lerp(0.25, 0.35, t));
        this.m_21051_(Attributes.f_22284_).m_22100_(lerp(2.0, 16.0, t));

        // Sets m_21153_ to the new f_22276_ value, so every level change resets it to the full
        // amount; m_7378_ saves and restores around this call.
        this.m_21153_((float) this.m_21051_(Attributes.f_22276_).m_22135_());

        // MP is refilled whenever a level is applied, and the int cast truncates the lerp result.
        maxMP = (int) lerp(100.0, 1000.0, t);
        currentMP = maxMP;

        // Level 11 gives 5 + 33 = 38.
        this.f_21364_ = 5 + (lvl * 3);
    }

    private void equipForLevel(int lvl) {
        // Level 14 and up takes the diamond branch, 7 to 13 the iron branch, and 2 to 6 the last
        // set; the off-hand f_42740_ item is added only from level 5.
        boolean diamond = lvl >= 14;
        boolean iron = lvl >= 7;

        ItemStack sword = new ItemStack(diamond ? Items.f_42388_ : iron ? Items.f_42383_ : Items.f_42425_);
        this.m_21008_(InteractionHand.MAIN_HAND, sword);

        // Below level 5 the off hand is left as it was, not cleared.
        if (lvl >= 5) {
            this.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));
        }

        if (diamond) {
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42472_));
            this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42473_));
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42474_));
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42475_));
        } else if (iron) {
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
            this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42470_));
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42471_));
        } else {
            this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
            this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42408_));
            this.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42462_));
            this.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42463_));
        }

        // Runs after the gear is placed and applies 0.0F through m_21409_ to each EquipmentSlot
        // value, including both hands.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }
    }

    private void updateNameTag(int lvl) {
        // The name embeds the clamped level, so it is rebuilt on each setVillagerLevel call.
        this.m_6593_(Component.m_237113_("§aVillager §2[Lv." + lvl + "] §7(human)"));
        this.m_20340_(true);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        // The bound of 19 is the count of levels from 2 to 20, so either end can be rolled;
        // setVillagerLevel does all scaling and equipping after the parent m_6518_ has run.
        int randomLevel = MIN_LEVEL + this.f_19796_.m_188503_(MAX_LEVEL - MIN_LEVEL + 1);
        setVillagerLevel(randomLevel);
        return data;
    }

    @Override
    protected void m_8099_() {
        // Movement and combat goals go into f_21345_ with numbers 0 to 5, and HurtByTargetGoal is
        // the single goal added to f_21346_.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(2, new VillagerEquipArmorGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.7));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs only when f_46443_ of m_9236_() is false, the same flag that
        // m_6071_ checks.
        if (!this.m_9236_().f_46443_) {
            // The counters have no floor and keep falling while idle; the <= 0 checks below still
            // treat any negative value as ready.
            healCooldown--;
            magicBoltCooldown--;
            shieldCooldown--;
            dialogueCooldown--;

            // Adds 10 MP on each tick count divisible by 20, capped at maxMP; starting from empty,
            // a level-2 villager (maxMP 100) is full after 10 such ticks.
            if (this.f_19797_ % 20 == 0 && currentMP < maxMP) {
                currentMP = Math.min(currentMP + 10, maxMP);
            }

            LivingEntity target = this.m_5448_();

            // Heal needs level 5 or more, m_21223_ below half of m_21233_ and 50 MP; with integer
            // division, level 5 heals 4 + 1 = 5 and level 20 heals 4 + 6 = 10.
            if (getVillagerLevel() >= 5 && healCooldown <= 0
                    && this.m_21223_() < this.m_21233_() * 0.5f && currentMP >= 50) {
                int healAmt = 4 + (getVillagerLevel() / 3);
                this.m_5634_(healAmt);
                this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0, false, false));
                currentMP -= 50;
                healCooldown = 200;
            }

            // Bolt needs level 8 or more, a target farther than 3.0 by m_20270_ and 30 MP; damage
            // is 3 + 0.5 × level, so 7 at level 8 and 13 at level 20.
            if (getVillagerLevel() >= 8 && target != null && magicBoltCooldown <= 0
                    && this.m_20270_(target) > 3.0 && currentMP >= 30) {
                double dmg = 3.0 + (getVillagerLevel() * 0.5);
                target.m_6469_(this.m_269291_().m_269425_(), (float) dmg);
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, false));
                currentMP -= 30;
                magicBoltCooldown = getMagicBoltCooldown();
            }

            // Shield needs level 12 or more, m_21223_ below 40% of m_21233_ and 80 MP, with
            // amplifier 1 from level 17 and 0 below that. The heal is checked first in the same
            // tick and may spend MP and raise health, so both can fire together only with at least
            // 130 MP.
            if (getVillagerLevel() >= 12 && shieldCooldown <= 0
                    && this.m_21223_() < this.m_21233_() * 0.4f && currentMP >= 80) {
                int amp = (getVillagerLevel() >= 17) ? 1 : 0;
                this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 120, amp, false, false));
                currentMP -= 80;
                shieldCooldown = 300;
            }

            // Chat goes only to a target that is a Player, at most once per 100 ticks, with one of
            // four lines picked at random.
            if (target instanceof Player player && dialogueCooldown <= 0) {
                String[] combatLines = {
                    "§7[Villager] §cPor que você me ataca?!",
                    "§7[Villager] §cEu não quero brigar!",
                    "§7[Villager] §cVou me defender se precisar!",
                    "§7[Villager] §cSocorro! Me atacaram!"
                };
                player.m_213846_(Component.m_237113_(
                    combatLines[this.f_19796_.m_188503_(combatLines.length)]));
                dialogueCooldown = 100;
            }
        }
    }

    private int getMagicBoltCooldown() {
        // The cooldown shortens by 6 ticks per level above 8, with a floor of 40: level 8 gives
        // 110, level 15 gives 68, level 19 gives 44, and level 20 gives 38, which is raised to 40.
        return Math.max(40, 110 - ((getVillagerLevel() - 8) * 6));
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The villager talks only while it has no target, and only when f_46443_ is false.
        if (!this.m_9236_().f_46443_ && this.m_5448_() == null) {
            String[][] dialogues = {
                {"§7[Villager] §fHello, traveler! Welcome to our village.",
                 "§7[Villager] §fWe have an excellent blacksmith here, if you need one."},
                {"§7[Villager] §fThis village is peaceful... most of the time.",
                 "§7[Villager] §fThe guards do a good job keeping us safe."},
                {"§7[Villager] §fMy magic power is still growing.",
                 "§7[Villager] §fLevel " + getVillagerLevel() + " for now. But I'm evolving!"},
                {"§7[Villager] §fIf you want to trade armor, I can help.",
                 "§7[Villager] §fI have a few pieces stored away."},
                {"§7[Villager] §fBe careful out there. The demons are getting bolder.",
                 "§7[Villager] §fThey attack without warning..."}
            };
            // Picks one of the five pairs and sends both of its lines in order; the third pair
            // shows the current level.
            int idx = this.f_19796_.m_188503_(dialogues.length);
            for (String line : dialogues[idx]) {
                player.m_213846_(Component.m_237113_(line));
            }

            // The armor offer is made in addition to the chat, and only when player.m_6047_() is
            // true.
            if (player.m_6047_()) {
                offerArmorTrade(player);
            }
        }
        // Returns m_19078_ of the side flag whether or not any chat was sent, so a villager with a
        // target gives the same result.
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    private void offerArmorTrade(Player player) {
        // Tiers follow equipForLevel: level 14 and up picks one of the four diamond-branch pieces
        // at random, 7 to 13 one of the four iron-branch pieces, and below 7 the player only gets
        // a refusal line. Nothing is taken from the player.
        int lvl = getVillagerLevel();
        ItemStack offer;

        if (lvl >= 14) {
            ItemStack[] options = {
                new ItemStack(Items.f_42472_),
                new ItemStack(Items.f_42473_),
                new ItemStack(Items.f_42474_),
                new ItemStack(Items.f_42475_)
            };
            offer = options[this.f_19796_.m_188503_(options.length)];
        } else if (lvl >= 7) {
            ItemStack[] options = {
                new ItemStack(Items.f_42468_),
                new ItemStack(Items.f_42469_),
                new ItemStack(Items.f_42470_),
                new ItemStack(Items.f_42471_)
            };
            offer = options[this.f_19796_.m_188503_(options.length)];
        } else {
            player.m_213846_(Component.m_237113_(
                "§7[Villager] §fAinda não tenho equipamento bom o suficiente para trocar."));
            return;
        }

        // Só entrega o item se houver um slot livre no inventário.
        if (player.m_150109_().m_36062_() != -1) {
            // m_36054_ receives a freshly built stack, so each offer is a new item.
            player.m_150109_().m_36054_(offer);
            player.m_213846_(Component.m_237113_(
                "§7[Villager] §aToma, pode ficar com isso. Cuide-se!"));
        } else {
            player.m_213846_(Component.m_237113_(
                "§7[Villager] §eSeu inventário está cheio!"));
        }
    }

    /**
     * True exactly while m_5448_() returns a target.
     */
    public boolean m_5912_() {
        return this.m_5448_() != null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Stores the level and both MP values under keys that m_7378_ reads back.
        tag.m_128405_("VillagerLevel", getVillagerLevel());
        tag.m_128405_("CurrentMP", currentMP);
        tag.m_128405_("MaxMP", maxMP);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("VillagerLevel")) {
            // Só os atributos do level: a vida e o equipamento salvos já foram lidos acima.
            float health = this.m_21223_();
            // Clamps the saved level the same way setVillagerLevel does, so a stored 50 loads as
            // 20. The health read just above is put back after applyLevelAttributes, which would
            // otherwise reset it to the full f_22276_ value.
            this.f_19804_.m_135381_(VILLAGER_LEVEL, Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, tag.m_128451_("VillagerLevel"))));
            applyLevelAttributes(getVillagerLevel());
            this.m_21153_(health);
        }
        // These are read after applyLevelAttributes so the saved MP replaces its refill; a tag
        // without these keys keeps the refilled values, or the field defaults of 0 if
        // VillagerLevel was also absent.
        if (tag.m_128441_("CurrentMP")) currentMP = tag.m_128451_("CurrentMP");
        if (tag.m_128441_("MaxMP")) maxMP = tag.m_128451_("MaxMP");
    }

    private double lerp(double a, double b, double t) {
        // Linear blend where t = 0 gives a and t = 1 gives b; t always lies in 0..1 here because
        // both callers of applyLevelAttributes clamp the level first.
        return a + (b - a) * t;
    }
}
