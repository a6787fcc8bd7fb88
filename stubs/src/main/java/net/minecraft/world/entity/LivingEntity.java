// Stand-in for Minecraft 1.20.1's LivingEntity: health, attributes, effects (saved with it), equipment, damage (invulnerability ticks, armor, absorption) and death through Forge's events.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private float absorption;
    private int invulnerableTime;
    private float lastHurt;
    protected boolean f_20890_;
    public int f_20919_;
    public float f_20885_, f_20886_;
    public float f_20883_, f_20884_;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22268_(Attributes.f_22279_, 0.7).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(health, m_21233_()));
    }

    public void m_5634_(float amount) {
        // Heals without posting a LivingHealEvent; Forge's heal posts that event first and uses
        // its changed amount, or stops when it is cancelled.
        if (m_21223_() > 0) m_21153_(m_21223_() + amount);
    }

    public boolean m_21224_() { return m_21223_() <= 0; }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }

    // ── effects ──────────────────────────────────────────────────────────
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    /**
     * Posts none of Forge's MobEffectEvents and skips the can-be-affected check that Minecraft's
     * addEffect makes before adding.
     */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffect effect = instance.m_19544_();
        if (effect.m_8093_()) {
            if (effect == MobEffects.f_19601_) m_5634_(4 << instance.m_19564_());
            return true;
        }
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null) {
            activeEffects.put(effect, instance);
            effectStarted(instance);
            return true;
        }
        if (old.m_19558_(instance)) {
            effectEnded(old);
            effectStarted(old);
            return true;
        }
        return false;
    }

    /** The effect's attribute modifiers, and absorption's extra health: 4 per level, added as the game adds it. */
    private void effectStarted(MobEffectInstance inst) {
        applyEffectModifiers(inst);
        if (inst.m_19544_() == MobEffects.f_19617_) absorption += 4 * (inst.m_19564_() + 1);
    }

    /** Takes them away again; absorption's extra health goes no lower than 0. */
    private void effectEnded(MobEffectInstance inst) {
        removeEffectModifiers(inst.m_19544_());
        if (inst.m_19544_() == MobEffects.f_19617_) absorption = Math.max(0, absorption - 4 * (inst.m_19564_() + 1));
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed != null) effectEnded(removed);
        return removed != null;
    }

    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : new java.util.ArrayList<>(activeEffects.keySet())) m_21195_(e);
        return any;
    }

    private void applyEffectModifiers(MobEffectInstance inst) {
        MobEffect e = inst.m_19544_();
        int level = inst.m_19564_() + 1;
        // Only these four effects change attributes here; in Minecraft others, such as health
        // boost and haste, add attribute modifiers too.
        if (e == MobEffects.f_19596_) addEffectModifier(e, Attributes.f_22279_, 0.2 * level, AttributeModifier.Operation.MULTIPLY_TOTAL);
        else if (e == MobEffects.f_19597_) addEffectModifier(e, Attributes.f_22279_, -0.15 * level, AttributeModifier.Operation.MULTIPLY_TOTAL);
        else if (e == MobEffects.f_19600_) addEffectModifier(e, Attributes.f_22281_, 3.0 * level, AttributeModifier.Operation.ADDITION);
        else if (e == MobEffects.f_19613_) addEffectModifier(e, Attributes.f_22281_, -4.0 * level, AttributeModifier.Operation.ADDITION);
    }

    private void addEffectModifier(MobEffect e, Attribute attribute, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = m_21051_(attribute);
        if (inst == null) return;
        inst.m_22120_(e.modifierId());
        inst.m_22118_(new AttributeModifier(e.modifierId(), e.m_19481_(), amount, op));
    }

    private void removeEffectModifiers(MobEffect e) {
        for (Attribute a : new Attribute[] {Attributes.f_22279_, Attributes.f_22281_}) {
            AttributeInstance inst = m_21051_(a);
            if (inst != null) inst.m_22120_(e.modifierId());
        }
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new java.util.ArrayList<>(activeEffects.values())) {
            MobEffect e = inst.m_19544_();
            int amp = inst.m_19564_();
            int d = inst.m_19557_();
            if (e == MobEffects.f_19605_ && every(d, 50 >> amp)) m_5634_(1.0f);
            if (e == MobEffects.f_19614_ && every(d, 25 >> amp) && m_21223_() > 1.0f) m_6469_(new net.minecraft.world.damagesource.DamageSource("magic", null, null, false), 1.0f);
            if (e == MobEffects.f_19615_ && every(d, 40 >> amp)) m_6469_(new net.minecraft.world.damagesource.DamageSource("wither", null, null, false), 1.0f);
            if (!inst.tickDown()) m_21195_(e);
        }
    }

    private static boolean every(int duration, int interval) {
        return interval <= 0 || duration % interval == 0;
    }

    // ── equipment ────────────────────────────────────────────────────────
    public ItemStack m_6844_(EquipmentSlot slot) {
        ItemStack s = equipment.get(slot);
        return s == null ? ItemStack.EMPTY : s;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.EMPTY : stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public boolean m_21055_(Item item) {
        return m_21205_().m_150930_(item) || m_21206_().m_150930_(item);
    }

    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public boolean m_21255_() { return false; }

    /** The attribute modifiers of equipped items follow the equipment, as in the game. */
    private void applyEquipmentModifiers() {
        // Compares stacks by identity and posts no LivingEquipmentChangeEvent, whereas Minecraft
        // compares them with ItemStack.matches and Forge posts that event for each changed slot.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack before = appliedEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (now == before) continue;
            if (!before.m_41619_()) {
                before.getAttributeModifiers(slot).forEach((attribute, modifier) -> {
                    AttributeInstance inst = m_21051_(attribute);
                    if (inst != null) inst.m_22120_(modifier.m_22209_());
                });
            }
            if (!now.m_41619_()) {
                now.getAttributeModifiers(slot).forEach((attribute, modifier) -> {
                    AttributeInstance inst = m_21051_(attribute);
                    if (inst != null && inst.m_22111_(modifier.m_22209_()) == null) inst.m_22118_(modifier);
                });
            }
            appliedEquipment.put(slot, now);
        }
    }

    // ── rotation ─────────────────────────────────────────────────────────
    @Override
    public float m_6080_() { return f_20885_; }
    @Override
    public void m_5616_(float rot) { this.f_20885_ = rot; }
    @Override
    public void m_5618_(float rot) { this.f_20883_ = rot; }

    // ── combat ───────────────────────────────────────────────────────────
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    public LivingEntity m_21214_() { return lastHurtMob; }

    public void m_21335_(Entity entity) {
        if (entity instanceof LivingEntity le) this.lastHurtMob = le;
    }

    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }

    /** isInvulnerableTo: invulnerable entities and fire-immune ones against fire. */
    public boolean m_6673_(DamageSource source) {
        // Checks the fire-resistance effect here, which Minecraft leaves to hurt; Minecraft's
        // check also counts removed entities, and it lets through damage that bypasses
        // invulnerability or comes from a creative player.
        return m_20147_() || (source.isFire() && (m_5825_() || m_21023_(MobEffects.f_19607_)));
    }

    /** hurt, as the game does it: for 10 ticks after a hit only a stronger one counts, and only by what it adds. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Posts no LivingAttackEvent; Forge's hurt posts it before anything else and returns false
        // when it is cancelled. There is also no shield blocking or knockback here.
        if (m_6673_(source) || m_9236_() == null || m_9236_().f_46443_ || m_21224_() || m_213877_()) return false;
        float dealt = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            dealt = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, dealt);
        // A cancelled hurt or damage event makes this return false; in Minecraft, hurt still
        // returns true once the hit has passed the cooldown and shield checks.
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        amount = hurt.getAmount();
        if (amount <= 0) return false;
        // Armor takes no durability damage and enchantment protection is not subtracted here;
        // Minecraft does both in actuallyHurt.
        if (!source.bypassesArmor()) amount = damageAfterArmor(amount);
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) amount = amount * Math.max(0, 25 - (resistance.m_19564_() + 1) * 5) / 25.0f;
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        amount -= absorbed;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        amount = damage.getAmount();
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
            attacker.m_21335_(this);
        }
        if (amount > 0) m_21153_(m_21223_() - amount);
        // There is no totem check: Minecraft first tries checkTotemDeathProtection, and if a totem
        // saves the entity it neither plays the death sound nor calls die.
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) m_5496_(death, 1.0f, 1.0f);
            m_6667_(source);
        } else {
            SoundEvent hurtSound = m_7975_(source);
            if (hurtSound != null) m_5496_(hurtSound, 1.0f, 1.0f);
        }
        return true;
    }

    /** CombatRules.getDamageAfterAbsorb with this entity's armor and toughness. */
    private float damageAfterArmor(float amount) {
        if (m_21051_(Attributes.f_22284_) == null || m_21051_(Attributes.f_22285_) == null) return amount;
        float armor = (float) Math.floor(m_21133_(Attributes.f_22284_));
        float toughness = (float) m_21133_(Attributes.f_22285_);
        float reduction = Math.min(20.0f, Math.max(armor * 0.2f, armor - amount / (2.0f + toughness / 4.0f)));
        return amount * (1.0f - reduction / 25.0f);
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        this.f_20890_ = true;
        if (m_9236_() != null && !m_9236_().f_46443_) m_7472_(source, 0, source.m_7639_() instanceof Player);
        // Non-players are removed at once here; Minecraft leaves them in the level for a 20-tick
        // death animation and removes them from tickDeath.
        if (!(this instanceof Player)) m_142687_(RemovalReason.KILLED);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }

    @Override
    public void m_6074_() { m_6469_(m_269291_().m_269425_(), Float.MAX_VALUE); }

    // ── ticking ──────────────────────────────────────────────────────────
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        if (m_9236_() != null && !m_9236_().f_46443_) {
            tickEffects();
            applyEquipmentModifiers();
        }
        if (m_21224_() && ++f_20919_ >= 20 && !(this instanceof Player)) m_142687_(RemovalReason.KILLED);
        m_8107_();
    }

    /** aiStep: Mob runs its AI here. */
    public void m_8107_() {}

    // ── save / load ──────────────────────────────────────────────────────
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        // Attributes are written as a compound keyed by attribute name, with numbered modifier
        // entries and split UUID longs; Minecraft writes a list of compounds with a Modifiers
        // list, so neither format reads the other.
        CompoundTag attrs = new CompoundTag();
        for (AttributeInstance inst : attributes.instances()) {
            CompoundTag a = new CompoundTag();
            a.m_128347_("Base", inst.m_22115_());
            int i = 0;
            for (AttributeModifier m : inst.permanentModifiers()) {
                CompoundTag mt = new CompoundTag();
                mt.m_128359_("Name", m.m_22214_());
                mt.m_128347_("Amount", m.m_22218_());
                mt.m_128405_("Operation", m.m_22217_().ordinal());
                mt.m_128356_("UUIDMost", m.m_22209_().getMostSignificantBits());
                mt.m_128356_("UUIDLeast", m.m_22209_().getLeastSignificantBits());
                a.m_128365_("Modifier" + i++, mt);
            }
            a.m_128405_("Modifiers", i);
            attrs.m_128365_(inst.m_22099_().m_22087_(), a);
        }
        tag.m_128365_("Attributes", attrs);
        ListTag effects = new ListTag();
        for (MobEffectInstance inst : activeEffects.values()) effects.add(inst.save(new CompoundTag()));
        tag.m_128365_("ActiveEffects", effects);
        tag.m_128350_("AbsorptionAmount", absorption);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        CompoundTag attrs = tag.m_128469_("Attributes");
        for (Attribute attribute : allAttributes()) {
            if (!attrs.m_128441_(attribute.m_22087_())) continue;
            AttributeInstance inst = m_21051_(attribute);
            if (inst == null) continue;
            CompoundTag a = attrs.m_128469_(attribute.m_22087_());
            inst.m_22100_(a.m_128459_("Base"));
            for (int i = 0; i < a.m_128451_("Modifiers"); i++) {
                CompoundTag mt = a.m_128469_("Modifier" + i);
                java.util.UUID id = new java.util.UUID(mt.m_128454_("UUIDMost"), mt.m_128454_("UUIDLeast"));
                inst.m_22120_(id);
                inst.m_22125_(new AttributeModifier(id, mt.m_128461_("Name"), mt.m_128459_("Amount"),
                        AttributeModifier.Operation.values()[mt.m_128451_("Operation")]));
            }
        }
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
        absorption = tag.m_128457_("AbsorptionAmount");
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance inst = MobEffectInstance.load(effects.m_128728_(i));
            if (inst == null) continue;
            activeEffects.put(inst.m_19544_(), inst);
            applyEffectModifiers(inst);
        }
    }

    private static Attribute[] allAttributes() {
        return new Attribute[] {Attributes.f_22276_, Attributes.f_22277_, Attributes.f_22278_, Attributes.f_22279_,
                Attributes.f_22281_, Attributes.f_22283_, Attributes.f_22284_, Attributes.f_22285_};
    }
}
