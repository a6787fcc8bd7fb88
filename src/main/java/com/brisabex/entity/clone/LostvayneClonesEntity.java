/*
 * Defines a temporary mob summoned for a player. applyOwnerStats stores the owner's UUID in synced
 * entity data and derives the clone's attributes and magic from the owner's capabilities. On the
 * server, each tick counts lifetimeTicks down from 400, warns the owner at 100 and removes the
 * clone with particles at zero. Its highest-priority target goal copies the owner's m_21214_ (or
 * m_21188_) onto the clone. Damage whose m_7639_ is the owner is rejected. Owner, lifetime and
 * magic values round-trip through the saved tag.
 */
package com.brisabex.entity.clone;

import com.brisabex.capability.MagicPower;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Cloni illusori di Lostvayne.
 * Aspetto: skin del giocatore che li ha evocati.
 * Statistiche: metà di quelle del padrone.
 * Seguono lo stesso target del padrone.
 * Durano 400 tick (20 secondi) poi si dissolvono.
 */
public class LostvayneClonesEntity extends PathfinderMob {

    /**
     * Stored as a String so an empty value can stand for no owner; getOwnerUUID turns empty or
     * malformed text into null.
     */
    private static final EntityDataAccessor<String> OWNER_UUID =
            SynchedEntityData.m_135353_(LostvayneClonesEntity.class,
                    EntityDataSerializers.f_135030_);

    /**
     * cloneMP is only set, saved, loaded and exposed by getCloneMP; nothing in this class spends
     * it.
     */
    private int lifetimeTicks = 400;
    private int cloneMP       = 0;

    public LostvayneClonesEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * These defaults hold until applyOwnerStats replaces f_22276_, f_22281_ and f_22279_; the
     * other two values are kept.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,       10.0)
                .m_22268_(Attributes.f_22281_,        3.0)
                .m_22268_(Attributes.f_22279_,         0.30)
                .m_22268_(Attributes.f_22277_,          24.0)
                .m_22268_(Attributes.f_22284_, 0.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The empty default means getOwnerUUID returns null until setOwnerUUID or a loaded tag
        // fills it.
        this.f_19804_.m_135372_(OWNER_UUID, "");
    }

    public void setOwnerUUID(UUID uuid) {
        this.f_19804_.m_135381_(OWNER_UUID, uuid.toString());
    }

    public String getOwnerUUIDString() {
        return this.f_19804_.m_135370_(OWNER_UUID);
    }

    /**
     * Every caller must handle null, which covers both the unset state and any unparseable stored
     * text.
     */
    @Nullable
    public UUID getOwnerUUID() {
        String s = getOwnerUUIDString();
        if (s.isEmpty()) return null;
        try { return UUID.fromString(s); } catch (Exception e) { return null; }
    }

    @Override
    protected void m_8099_() {
        // Target goals run by priority, so the owner-sync goal outranks retaliation, and
        // retaliation outranks attacking the nearest Monster.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        // Stesso target del padrone
        this.f_21346_.m_25352_(1, new SyncOwnerTargetGoal(this));
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, false));
    }

    /** Applica le stats del padrone ai cloni (metà). */
    public void applyOwnerStats(Player owner) {
        // The UUID is set even when neither capability is present, in which case the attribute
        // defaults from createAttributes remain.
        setOwnerUUID(owner.m_20148_());
        owner.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Clone HP basato sulla vita massima del padrone, non sul valore corrente
            double ownerMaxHp = owner.m_21233_();
            // Example: an owner m_21233_ of 40 gives 20, which is written to f_22276_ and to
            // m_21153_. The floor of 1.0 stops very low values from reaching zero.
            double cloneMaxHp = Math.max(1.0, ownerMaxHp / 2.0);
            this.m_21051_(Attributes.f_22276_).m_22100_(cloneMaxHp);
            this.m_21153_((float) cloneMaxHp);
            // Example: a getStr of 10 gives 5; any value up to 2 is raised to 1.
            double cloneDmg = Math.max(1.0, stats.getStr() / 2.0);
            this.m_21051_(Attributes.f_22281_).m_22100_(cloneDmg);
            // Example: a getAgi of 4000 gives 0.2 + 0.2 = 0.4; the 0.7 cap is reached at 10000.
            double cloneSpeed = 0.2 + (stats.getAgi() / 20000.0);
            this.m_21051_(Attributes.f_22279_).m_22100_(Math.min(cloneSpeed, 0.7));
        });
        owner.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
            // Integer division drops the remainder, so 15 MP gives the clone 7.
            this.cloneMP = mp.getCurrentMP() / 2;
        });
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The countdown and warning run only when m_5776_ is false, so the client copy of
        // lifetimeTicks is not decremented here.
        if (!this.m_9236_().m_5776_()) {
            lifetimeTicks--;
            // Using <= also removes a clone that was loaded with a value of zero or below.
            if (lifetimeTicks <= 0) {
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8767_(
                            ParticleTypes.f_123760_,
                            this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                            20, 0.5, 1.0, 0.5, 0.1);
                }
                this.m_146870_();
            }
            // Avvisa il padrone prima che durata scada (ultimi 5 secondi)
            if (lifetimeTicks == 100) {
                UUID ownerUuid = getOwnerUUID();
                if (ownerUuid != null && this.m_9236_() instanceof ServerLevel sl) {
                    Player owner = sl.m_46003_(ownerUuid);
                    if (owner != null) {
                        owner.m_213846_(Component.m_237113_(
                                Component.m_237115_("brisabex.lostvayne.clones_expiring").getString()));
                    }
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Il padrone non può danneggiare i cloni
        if (source.m_7639_() instanceof Player attacker) {
            UUID ownerUuid = getOwnerUUID();
            if (ownerUuid != null && attacker.m_20148_().equals(ownerUuid)) {
                return false;
            }
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_7472_(DamageSource src, int looting, boolean recentHit) {}

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The key names here must match those read in m_7378_.
        tag.m_128359_("ownerUUID", getOwnerUUIDString());
        tag.m_128405_("lifetimeTicks", lifetimeTicks);
        tag.m_128405_("cloneMP", cloneMP);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Writing into the synced field, rather than a plain field, lets a reloaded clone's owner
        // reach clients again.
        this.f_19804_.m_135381_(OWNER_UUID, tag.m_128461_("ownerUUID"));
        this.lifetimeTicks = tag.m_128451_("lifetimeTicks");
        this.cloneMP       = tag.m_128451_("cloneMP");
    }

    @Override
    public boolean m_6785_(double dist) { return true; }

    public int getCloneMP()          { return cloneMP; }
    public int getLifetimeTicks()    { return lifetimeTicks; }

    // ── SyncOwnerTargetGoal ──

    private static class SyncOwnerTargetGoal extends Goal {
        private final LostvayneClonesEntity clone;

        SyncOwnerTargetGoal(LostvayneClonesEntity clone) {
            this.clone = clone;
        }

        @Override
        public boolean m_8036_() {
            UUID ownerUUID = clone.getOwnerUUID();
            if (ownerUUID == null) return false;
            if (clone.m_9236_() instanceof ServerLevel sl) {
                Player owner = sl.m_46003_(ownerUUID);
                if (owner == null) return false;
                LivingEntity ownerTarget = owner.m_21214_();
                // Non seguire se il target è il padrone stesso
                return ownerTarget != null && ownerTarget.m_6084_()
                        && !ownerTarget.m_20148_().equals(ownerUUID);
            }
            return false;
        }

        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            syncTarget();
        }

        @Override
        public void m_8037_() {
            syncTarget();
        }

        /**
         * This re-reads the owner and does not repeat the self-target check. The m_21188_ branch
         * runs when m_21214_ is null or fails m_6084_ at the moment of the call.
         */
        private void syncTarget() {
            UUID ownerUUID = clone.getOwnerUUID();
            if (ownerUUID == null) return;
            if (clone.m_9236_() instanceof ServerLevel sl) {
                Player owner = sl.m_46003_(ownerUUID);
                if (owner == null) return;
                LivingEntity target = owner.m_21214_();
                if (target != null && target.m_6084_()) {
                    clone.m_6710_(target);
                } else {
                    // Fallback: segui chi ha attaccato il padrone
                    LivingEntity attacker = owner.m_21188_();
                    if (attacker != null && attacker.m_6084_()) {
                        clone.m_6710_(attacker);
                    }
                }
            }
        }
    }
}
