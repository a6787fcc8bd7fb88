/*
 * A wandering dialog NPC that keeps the GIDEON item in its main hand. The constructor equips it,
 * the m_213945_ equipment hook equips it again, and each m_8119_ call replaces the main-hand stack
 * whenever its item is not a GideonItem. It strolls, looks at players and around, and
 * right-clicking opens the Diane dialog through ClientInputHandler when m_5776_ holds on the
 * player's level. m_20147_ is always true, and m_6785_ is false for any distance.
 */
package com.brisabex.entity.npc;

import com.brisabex.client.ClientInputHandler;
import com.brisabex.item.GideonItem;
import com.brisabex.item.NNTItems;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DianeNPC extends PathfinderMob {

    public DianeNPC(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.GIDEON.get()));
        // Right after equipping, passes 0.0f to m_21409_ for the main hand.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Sets five attributes on the PathfinderMob base, including f_22279_ at 0.25 and f_22278_
        // at 1.0.
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 9999.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 200.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8099_() {
        // RandomStrollGoal at speed 0.5 comes ahead of both look goals.
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.5D));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // super is not called, so the parent's equipment logic never runs here; only GIDEON goes
        // into the main hand.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.GIDEON.get()));
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (player.m_9236_().m_5776_()) {
            ClientInputHandler.openDianeDialog();
        }
        // The same m_5776_ result picks both the dialog call and the value m_19078_ returns.
        return InteractionResult.m_19078_(player.m_9236_().m_5776_());
    }

    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    public boolean m_6785_(double distToEntitySqr) {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on every call with no side check; an empty or swapped main hand gets a fresh GIDEON
        // stack on the next call.
        if (!(this.m_21205_().m_41720_() instanceof GideonItem)) {
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(NNTItems.GIDEON.get()));
        }
    }
}
