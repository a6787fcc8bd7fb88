/*
 * Keeps a server player's vanilla attributes in line with their stat capability. Every 20 ticks
 * the tick handler rebuilds the attack damage, movement speed, attack speed and max health
 * modifiers from STR, AGI, VIT and MAG, and also ends fairy flight once it has expired. Each bonus
 * is a modifier under its own fixed UUID, so reapplying replaces it instead of stacking, and
 * removeAll strips the same five UUIDs.
 */
package com.brisabex.event;

import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.util.NNTConstants;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerAttributeApplier {

    /**
     * STR and MAG both add to attack damage but under different UUIDs, so their two bonuses sum
     * instead of replacing each other.
     */
    private static final UUID UUID_STR_DMG = UUID.fromString("a3b4c5d6-0001-0000-0000-000000000001");
    private static final UUID UUID_AGI_SPD = UUID.fromString("a3b4c5d6-0002-0000-0000-000000000001");
    private static final UUID UUID_AGI_ATK = UUID.fromString("a3b4c5d6-0003-0000-0000-000000000001");
    private static final UUID UUID_VIT_HP = UUID.fromString("a3b4c5d6-0004-0000-0000-000000000001");
    private static final UUID UUID_MAG_DMG = UUID.fromString("a3b4c5d6-0005-0000-0000-000000000001");

    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Stats are reapplied only on every 20th tick of the player's tick counter, so a stat
        // change can take up to 19 ticks to reach the attributes.
        if (player.f_19797_ % 20 != 0) return;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            applyAll(player, stats);
        });

        // Expiração do voo de fada gerenciada pelo FairyFlightTracker
        if (com.brisabex.ability.impl.FairyFlightAbility.FairyFlightTracker.shouldRemoveFlight(player.m_20148_(), player.m_9236_().m_46467_())) {
            // Expiry is checked only inside the same 20-tick gate, so flight can last up to 19
            // ticks past its end tick.
            TransformationHandler.removeFlight(player);
            com.brisabex.ability.impl.FairyFlightAbility.FairyFlightTracker.clearFlight(player.m_20148_());
            player.m_213846_(Component.m_237115_("brisabex.ability.fairy_flight.expired"));
        }
    }

    public static void applyAll(ServerPlayer player, PlayerStats stats) {
        // [STR]
        double strBonus = NNTConstants.softCap(stats.getStr(), 20f, 200f);
        applyModifier(player, Attributes.f_22281_, UUID_STR_DMG,
            "brisabex_str_dmg", strBonus, AttributeModifier.Operation.ADDITION);

        // [AGI]
        double agiSpd = NNTConstants.softCap(stats.getAgi(), 0.3f, 150f);
        applyModifier(player, Attributes.f_22279_, UUID_AGI_SPD,
            "brisabex_agi_spd", agiSpd, AttributeModifier.Operation.MULTIPLY_BASE);

        double agiAtk = NNTConstants.softCap(stats.getAgi(), 2.0f, 150f);
        applyModifier(player, Attributes.f_22283_, UUID_AGI_ATK,
            "brisabex_agi_atk", agiAtk, AttributeModifier.Operation.ADDITION);

        // [VIT]
        double vitHp = NNTConstants.softCap(stats.getVit(), 40f, 200f);
        
        // Guarda o valor ANTERIOR do modificador para curar apenas o ganho
        double oldVitHp = getModifierValue(player, Attributes.f_22276_, UUID_VIT_HP);
        
        // oldVitHp has to be read before this call, because applyModifier removes the modifier
        // that getModifierValue would return.
        applyModifier(player, Attributes.f_22276_, UUID_VIT_HP,
            "brisabex_vit_hp", vitHp, AttributeModifier.Operation.ADDITION);

        // Cura apenas a DIFERENÇA do ganho
        if (vitHp > oldVitHp) {
            // Only a rise in the VIT bonus heals. For example, a bonus going from 10 to 14 adds 4
            // health, capped at the new max, while a drop or no change heals nothing, so
            // reapplying every second gives no free regeneration.
            float gain = (float) (vitHp - oldVitHp);
            player.m_21153_(Math.min(player.m_21223_() + gain, player.m_21233_()));
        }

        // [MAG]
        double magDmg = NNTConstants.softCap(stats.getMag(), 10.0f, 200f);
        applyModifier(player, Attributes.f_22281_, UUID_MAG_DMG,
            "brisabex_mag_dmg", magDmg, AttributeModifier.Operation.ADDITION);
    }

    public static void removeAll(ServerPlayer player) {
        removeModifier(player, Attributes.f_22281_, UUID_STR_DMG);
        removeModifier(player, Attributes.f_22279_, UUID_AGI_SPD);
        removeModifier(player, Attributes.f_22283_, UUID_AGI_ATK);
        removeModifier(player, Attributes.f_22276_, UUID_VIT_HP);
        removeModifier(player, Attributes.f_22281_, UUID_MAG_DMG);
    }

    /**
     * Removes any modifier with this UUID first, then adds one only when the value is above
     * 0.0001, so a zero or negative value leaves no modifier at all; a missing attribute instance
     * makes the call do nothing.
     */
    private static void applyModifier(ServerPlayer player, Attribute attr, UUID uuid,
                                       String name, double value,
                                       AttributeModifier.Operation op) {
        AttributeInstance inst = player.m_21051_(attr);
        if (inst == null) return;
        // Remove SEMPRE o modificador antigo
        inst.m_22120_(uuid);
        // Só adiciona se valor > 0
        if (value > 0.0001) {
            inst.m_22118_(new AttributeModifier(uuid, name, value, op));
        }
    }

    private static void removeModifier(ServerPlayer player, Attribute attr, UUID uuid) {
        AttributeInstance inst = player.m_21051_(attr);
        if (inst != null) inst.m_22120_(uuid);
    }

    /**
     * Retorna o valor atual de um modificador aplicado a um atributo.
     */
    private static double getModifierValue(ServerPlayer player, Attribute attr, UUID uuid) {
        // Returns 0.0 when the attribute or modifier is absent, so on the first application the
        // whole VIT bonus counts as a gain and is healed.
        AttributeInstance inst = player.m_21051_(attr);
        if (inst == null) return 0.0;
        AttributeModifier mod = inst.m_22111_(uuid);
        return (mod != null) ? mod.m_22218_() : 0.0;
    }
}
