/*
 * A hostile melee mob that, when it lands a hit on a player, takes a few items of one listed type
 * from the player into its own five-slot container. It then waits out a cooldown before it can
 * take again. The stealing step sets the cooldown counter, and the overridden update method counts
 * it down. The taken items are saved and loaded under the "Inventory" key, and they are dropped
 * when the mob dies.
 */
package com.brisabex.entity.mob.bandit;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class BanditEntity extends Monster {

    /**
     * Holds the stolen items. Its contents are written to the entity's tag and emptied onto the
     * ground on death.
     */
    private final SimpleContainer inventory = new SimpleContainer(5);
    /**
     * Falls by one on each update call until it reaches zero. A theft is allowed only at zero or
     * below, and each theft sets it to 200.
     */
    private int stealCooldown = 0;

    // Items valid for stealing
    private static final List<Item> STEALABLE_ITEMS = Arrays.asList(
        Items.f_151050_, Items.f_151053_, Items.f_42415_, Items.f_42616_,
        Items.f_42413_, Items.f_42451_, Items.f_42534_, Items.f_151051_
    );

    public BanditEntity(EntityType<? extends BanditEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 20;
    }

    /**
     * Static, so it can be called without an instance. It chains four attribute values onto the
     * base builder from Monster.m_33035_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 25.0)
                .m_22268_(Attributes.f_22281_, 4.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    /**
     * The first selector gets the swim, melee, stroll and look goals. The second gets the
     * targeting goals: first whoever hurt the mob, then the nearest player.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Stops at zero so the counter never goes negative.
        if (stealCooldown > 0) stealCooldown--;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // A theft only follows a hit that the superclass reports as landed, and the result is
        // passed back unchanged.
        boolean hurt = super.m_7327_(target);
        if (hurt && target instanceof Player player && stealCooldown <= 0) {
            trySteal(player);
        }
        return hurt;
    }

    /**
     * Scans the player's slots from index 0, takes from the first non-empty stack whose item is in
     * the list, then stops. If no slot matches, nothing changes and the cooldown is not set.
     */
    private void trySteal(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            var stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && STEALABLE_ITEMS.contains(stack.m_41720_())) {
                // Takes 2 plus a random offset, capped by the stack size. A stack of 1 gives up
                // only 1.
                int amount = Math.min(stack.m_41613_(), 2 + f_19796_.m_188503_(2));
                var stolen = stack.m_41620_(amount);
                // Whatever the container cannot fit comes back as remaining.
                var remaining = inventory.m_19173_(stolen);
                // Leftovers go back to the player's inventory first, and are handed to m_36176_
                // only if that fails. So a full container does not destroy items.
                if (!remaining.m_41619_()) {
                    if (!player.m_150109_().m_36054_(remaining)) {
                        player.m_36176_(remaining, false);
                    }
                }
                // Set even when every taken item went back to the player.
                stealCooldown = 200; // 10 sec cooldown
                player.m_5661_(Component.m_237115_("message.brisabex.bandit.stole"), true);
                break;
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Drop held items
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // Every slot is passed, including empty ones.
            m_19983_(inventory.m_8020_(i));
        }
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_7927_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Inventory")) {
            // A tag without the key leaves the container empty.
            inventory.m_7797_((ListTag) tag.m_128423_("Inventory"));
        }
    }
}
