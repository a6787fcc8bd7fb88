/*
 * Runs on every server tick for each server player and does nothing unless both the stats and
 * magic power capabilities are present. Each tick it strips and re-adds the attribute modifiers
 * for the stored transformation name. It then keeps or withdraws flight according to canFly and
 * the Fairy Flight tracker. Every twentieth tick it takes that transformation's MP cost; when MP
 * runs out it forces the name back to "none" and syncs both capabilities to the player. On even
 * ticks it spawns race-specific aura particles through the server level.
 * removeTransformationAttributes and removeFlight are public static, so the same clean-up can run
 * from outside the tick.
 */
package com.brisabex.event;

import com.brisabex.ability.impl.FairyFlightAbility;
import com.brisabex.capability.MagicPowerProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.SyncPlayerDataPacket;
import com.brisabex.race.Race;

import java.util.UUID;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles applying/removing transformation attribute modifiers,
 * MP drain per transformation, and transformation end on MP depletion.
 */
public class TransformationHandler {

    // Transformation attribute modifier UUIDs
    private static final UUID UUID_SPEED   = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000001");
    /**
     * Fixed UUIDs let removeTransformationAttributes find exactly the modifiers added here, one
     * per attribute. If one of these values changes, a modifier added under the old value would no
     * longer be removed.
     */
    private static final UUID UUID_DAMAGE  = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000002");
    private static final UUID UUID_HEALTH  = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000003");
    private static final UUID UUID_ARMOR   = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000004");
    private static final UUID UUID_KB_RESIST = UUID.fromString("a1b2c3d4-0001-0000-0000-000000000005");

    /**
     * The method is not static, so an instance of this class must be registered on the event bus
     * for it to run.
     */
    @SubscribeEvent
    public void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // Only server-side players pass, so every other living entity is skipped before any
        // capability lookup.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // If a player lacks either capability, attributes, flight, drain and particles are all
        // skipped for that tick.
        player.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            player.getCapability(MagicPowerProvider.MAGIC_POWER_CAP).ifPresent(mp -> {
                // The name and the transformed flag are stored separately. Attribute bonuses
                // follow the name alone, while flight, MP drain and particles also require the
                // flag.
                String trans = stats.getCurrentTransformation();
                boolean transformed = stats.isTransformed();

                // Apply/refresh transformation attributes
                applyTransformationAttributes(player, stats.getRace(), trans);

                // Fairy Flight ability üçün uçuşu saxla
                boolean fairyFlightActive = FairyFlightAbility.FairyFlightTracker.hasActiveFlight(player.m_20148_());

                // Uçuşu tətbiq et əgər transformation aktivdirsə
                if (transformed && canFly(trans)) {
                    // This is set on every tick that a flight-capable transformation is active, so
                    // the f_35936_ flag comes back within one tick if anything else clears it.
                    player.m_150110_().f_35936_ = true;
                    player.m_6885_();
                }
                // Yaxud Fairy Flight aktivdirsə, uçuşu saxla (remove etmə)
                else if (!fairyFlightActive && !player.m_7500_() && !player.m_5833_()) {
                    // Fairy Flight yoxdursa və creative deyilse, uçuşu də remove et
                    if (player.m_150110_().f_35936_ && !canFly(trans)) {
                        // Reached only when no flight-capable transformation is active, the
                        // tracker has no entry for the player's m_20148_() id, and both player
                        // checks are false. Because the inner check uses canFly(trans) without the
                        // flag, a name like "true_fairy" with transformed false leaves both flags
                        // untouched.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, false, false)); // 10s slow falling
                        player.m_150110_().f_35936_ = false;
                        player.m_150110_().f_35935_ = false;
                        player.m_6885_();
                    }
                }

                // MP drain every second while transformed
                if (transformed && !trans.equals("none") && player.f_19797_ % 20 == 0) {
                    // The twenty-tick gate on f_19797_ makes this run once per second, so table
                    // values are per-second costs; for example, "stigma" takes 500 MP each second.
                    int drain = getTransformationDrain(stats.getRace(), trans);
                    // The comparison is <=, so an exact match also ends the transformation. With
                    // 150 MP, "assault_mode" (drain 150) ends here instead of draining MP to 0.
                    // Unknown names drain 0, so they end only once MP is at or below 0.
                    if (mp.getCurrentMP() <= drain) {
                        // Not enough MP — force end transformation
                        stats.setCurrentTransformation("none");
                        stats.setTransformed(false);
                        removeTransformationAttributes(player);
                        // Flight ends on this same tick instead of waiting for the next tick's
                        // flight branch.
                        removeFlight(player);
                        // Only this forced-end path sends a sync packet; the ordinary per-second
                        // drain below sends none from this handler.
                        player.m_213846_(
                                Component.m_237115_("brisabex.message.transform_no_mp")
                                        .m_130938_(s -> s.m_178520_(0xFF4444)));
                        // Sync the updated data to the player
                        NNTPacketHandler.sendToPlayer(
                                new SyncPlayerDataPacket(mp, stats), player);
                    } else {
                        // Reached only when current MP is strictly greater than the drain.
                        mp.drainMP(drain);
                    }
                }

                // Aura particles — yalnız server particle paketini göndərir,
                // bütün client-lar üçün eyni əks göstərən
                if (transformed && !trans.equals("none") && player.f_19797_ % 2 == 0) {
                    // The aura runs every 2 ticks. Aura checks on f_19797_ % 20 or % 40 still
                    // fire, because those multiples are even.
                    if (player.m_9236_() instanceof ServerLevel sl) {
                        spawnAuraParticles(sl, player, stats.getRace(), trans);
                    }
                }
            });
        });
    }

    /**
     * Checks if a transformation allows flying.
     */
    private boolean canFly(String trans) {
        // Only the transformation name is checked. Any other name, including "none", returns
        // false.
        return switch (trans) {
            case "true_fairy", "fairy_increase" -> true;
            case "goddess_form", "stigma" -> true;
            case "angel_ark", "full_grace" -> true;
            default -> false;
        };
    }

    /**
     * Removes a player's creative flight and applies a slow-fall effect.
     */
    public static void removeFlight(Player player) {
        // Both player checks must be false and at least one of the two flags must be set. After
        // one call both flags are false, so repeat calls apply no further 200-tick effect.
        if (!player.m_7500_() && !player.m_5833_()) {
            if (player.m_150110_().f_35936_ || player.m_150110_().f_35935_) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 200, 0, false, false));
                player.m_150110_().f_35936_ = false;
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }
        }
    }

    /**
     * Applies attribute modifiers based on current transformation.
     */
    private void applyTransformationAttributes(ServerPlayer player, Race race, String trans) {
        // Removing the health modifier clamps health, so remember it to restore afterwards
        float health = player.m_21223_();

        // Always remove old modifiers first
        removeTransformationAttributes(player);

        // Removal has already run, so returning here for null or "none" leaves no transformation
        // modifiers. A name without a case below also adds nothing, because every bonus stays 0.
        if (trans == null || trans.equals("none")) return;

        // Each bonus defaults to zero, and only positive values add a modifier, so any bonus a
        // case leaves unset adds nothing for that attribute.
        double speedBonus = 0.0;
        double damageBonus = 0.0;
        double healthBonus = 0.0;
        double armorBonus = 0.0;
        double kbResistBonus = 0.0;

        // This method runs every tick, so the 40-tick effects below are refreshed continuously and
        // lapse about 2 seconds after the name changes. The 400-tick effects in the vampire cases
        // last ten times longer.
        switch (trans) {
            // --- Demon ---
            case "demon_mark" -> { speedBonus = 0.30; damageBonus = 2.0; healthBonus = 4.0; }
            case "assault_mode" -> {
                speedBonus = 0.50; damageBonus = 4.0; healthBonus = 8.0;
                // Amplifier 1 is the effect's second level; true_demon uses 3 for the fourth.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 1, false, false));
            }
            case "true_demon" -> {
                speedBonus = 0.80; damageBonus = 8.0; healthBonus = 20.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 3, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 1, false, false));
            }
            // --- Fairy ---
            case "fairy_increase" -> { speedBonus = 0.50; damageBonus = 1.5; }
            case "true_fairy" -> {
                speedBonus = 0.90; damageBonus = 3.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 1, false, false));
            }
            // --- Giant ---
            case "giant_form" -> {
                // This is the largest health bonus in the switch (40), paired with the smallest
                // speed bonus (0.10).
                speedBonus = 0.10; damageBonus = 10.0; healthBonus = 40.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 2, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false));
            }
            // --- Goddess ---
            case "goddess_form" -> {
                speedBonus = 0.40; damageBonus = 5.0; healthBonus = 10.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 2, false, false));
            }
            case "stigma" -> {
                speedBonus = 0.60; damageBonus = 8.0; healthBonus = 15.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 3, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 2, false, false));
            }
            // --- Vampire ---
            case "vampire_lord" -> {
                speedBonus = 0.50; damageBonus = 6.0; healthBonus = 10.0;
                // A 400-tick duration, not the usual 40, so this effect remains for up to 20
                // seconds after the transformation ends.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 2, false, false));
            }
            case "eternal_darkness" -> {
                // eternal_darkness and full_grace are the only cases that set armorBonus;
                // full_grace alone sets kbResistBonus (0.60).
                speedBonus = 0.70; damageBonus = 10.0; healthBonus = 18.0; armorBonus = 6.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 3, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
            }
            // --- Angel ---
            case "angel_ark" -> {
                speedBonus = 0.50; damageBonus = 6.0; healthBonus = 10.0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 1, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 1, false, false));
            }
            case "full_grace" -> {
                speedBonus = 0.80; damageBonus = 14.0; healthBonus = 24.0; armorBonus = 8.0; kbResistBonus = 0.60;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, 2, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40, 2, false, false));
            }
        }

        // Apply modifiers
        if (speedBonus > 0) {
            // MULTIPLY_BASE scales by the attribute's base value: 0.30 adds 30% of base, so a base
            // of 0.1 becomes 0.13 before other modifiers. The UUID lookup skips the add while a
            // modifier with that UUID is still attached.
            AttributeInstance attr = player.m_21051_(Attributes.f_22279_);
            if (attr != null && attr.m_22111_(UUID_SPEED) == null) {
                attr.m_22125_(new AttributeModifier(UUID_SPEED, "brisabex_transform_speed",
                        speedBonus, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }
        // ADDITION adds the raw number; for example, damageBonus 8.0 adds 8 to the attribute's
        // value.
        if (damageBonus > 0) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22281_);
            if (attr != null && attr.m_22111_(UUID_DAMAGE) == null) {
                attr.m_22125_(new AttributeModifier(UUID_DAMAGE, "brisabex_transform_damage",
                        damageBonus, AttributeModifier.Operation.ADDITION));
            }
        }
        if (healthBonus > 0) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22276_);
            if (attr != null && attr.m_22111_(UUID_HEALTH) == null) {
                attr.m_22125_(new AttributeModifier(UUID_HEALTH, "brisabex_transform_health",
                        healthBonus, AttributeModifier.Operation.ADDITION));
            }
        }
        if (armorBonus > 0) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22284_);
            if (attr != null && attr.m_22111_(UUID_ARMOR) == null) {
                attr.m_22125_(new AttributeModifier(UUID_ARMOR, "brisabex_transform_armor",
                        armorBonus, AttributeModifier.Operation.ADDITION));
            }
        }
        if (kbResistBonus > 0) {
            AttributeInstance attr = player.m_21051_(Attributes.f_22278_);
            if (attr != null && attr.m_22111_(UUID_KB_RESIST) == null) {
                attr.m_22125_(new AttributeModifier(UUID_KB_RESIST, "brisabex_transform_kb_resist",
                        kbResistBonus, AttributeModifier.Operation.ADDITION));
            }
        }

        // Restore health lost to the clamp (setHealth clamps to the new max)
        if (player.m_21223_() < health) {
            // Worked example: with a base max of 20 plus a bonus of 20 and health at 35, removal
            // drops the max to 20 and clamps health to 20. Re-adding lifts the max to 40, and this
            // restores 35. Health is only ever raised here.
            player.m_21153_(health);
        }
    }

    /**
     * Removes all transformation attribute modifiers.
     */
    public static void removeTransformationAttributes(Player player) {
        // Any lookup may return null. Each removal is guarded separately, so a missing attribute
        // does not stop the others.
        var speedAttr  = player.m_21051_(Attributes.f_22279_);
        var dmgAttr    = player.m_21051_(Attributes.f_22281_);
        var hpAttr     = player.m_21051_(Attributes.f_22276_);
        var armorAttr  = player.m_21051_(Attributes.f_22284_);
        var kbResistAttr = player.m_21051_(Attributes.f_22278_);

        if (speedAttr != null)  speedAttr.m_22120_(UUID_SPEED);
        if (dmgAttr   != null)  dmgAttr.m_22120_(UUID_DAMAGE);
        if (armorAttr != null)  armorAttr.m_22120_(UUID_ARMOR);
        if (kbResistAttr != null) kbResistAttr.m_22120_(UUID_KB_RESIST);
        // Health is clamped only after its own modifier goes. applyTransformationAttributes saves
        // health beforehand to undo this clamp when the same bonus is re-added.
        if (hpAttr    != null) {
            hpAttr.m_22120_(UUID_HEALTH);
            // Clamp health if max health drops
            if (player.m_21223_() > player.m_21233_())
                player.m_21153_(player.m_21233_());
        }
    }

    /** MP drain per second for each transformation. */
    private int getTransformationDrain(Race race, String trans) {
        // The race argument is not consulted, and names without a case return 0.
        return switch (trans) {
            case "demon_mark" -> 50;
            case "assault_mode" -> 150;
            case "true_demon" -> 400;
            case "fairy_increase" -> 60;
            case "true_fairy" -> 200;
            case "giant_form" -> 300;
            case "goddess_form" -> 200;
            case "stigma" -> 500;
            case "vampire_lord" -> 150;
            case "eternal_darkness" -> 300;
            case "angel_ark" -> 200;
            case "full_grace" -> 450;
            default -> 0;
        };
    }

    /**
     * The aura is chosen by race, not by transformation; any race without a case gets
     * spawnHumanAura. The giant and human auras ignore trans entirely.
     */
    private void spawnAuraParticles(ServerLevel level, ServerPlayer player, Race race, String trans) {
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();
        switch (race) {
            case DEMON -> spawnDemonAura(level, player, trans, x, y, z);
            case FAIRY -> spawnFairyAura(level, player, trans, x, y, z);
            case GIANT -> spawnGiantAura(level, player, x, y, z);
            case GODDESS -> spawnGoddessAura(level, player, trans, x, y, z);
            case VAMPIRE -> spawnVampireAura(level, player, trans, x, y, z);
            case ANGEL -> spawnAngelAura(level, player, trans, x, y, z);
            default -> spawnHumanAura(level, player, x, y, z);
        }
    }

    /**
     * Spaces count particles evenly around a ring of radius 0.8 (with 8 they sit 45° apart) and
     * turns the ring 0.2 rad per tick. Since auras run every 2 ticks, each call advances it 0.4
     * rad. count is 8 for true_demon, 5 for assault_mode and 3 for any other name.
     */
    private void spawnDemonAura(ServerLevel level, ServerPlayer player, String trans, double x, double y, double z) {
        int count = trans.equals("true_demon") ? 8 : (trans.equals("assault_mode") ? 5 : 3);
        for (int i = 0; i < count; i++) {
            double angle = player.f_19797_ * 0.2 + i * (Math.PI * 2 / count);
            double rx = Math.cos(angle) * 0.8;
            double rz = Math.sin(angle) * 0.8;
            // Math.random scatters each ring particle between y+0.5 and y+1.5.
            level.m_8767_(ParticleTypes.f_123744_, x + rx, y + 0.5 + Math.random(), z + rz, 1, 0, 0.05, 0, 0.01);
        }
        // One extra particle is placed at head height on each call, whatever the ring count is.
        level.m_8767_(ParticleTypes.f_123755_, x, y + 1.8, z, 1, 0.2, 0.1, 0.2, 0.01);
    }

    private void spawnFairyAura(ServerLevel level, ServerPlayer player, String trans, double x, double y, double z) {
        // Fairy ring: radius 0.7, turning 0.15 rad per tick, with heights spread from y+0.3 to
        // y+1.8.
        int count = trans.equals("true_fairy") ? 6 : 3;
        for (int i = 0; i < count; i++) {
            double angle = player.f_19797_ * 0.15 + i * (Math.PI * 2 / count);
            double rx = Math.cos(angle) * 0.7;
            double rz = Math.sin(angle) * 0.7;
            level.m_8767_(ParticleTypes.f_123748_, x + rx, y + 0.3 + Math.random() * 1.5, z + rz, 1, 0, 0, 0, 0);
        }
        level.m_8767_(ParticleTypes.f_123749_, x, y + 2.0, z, 2, 0.3, 0.1, 0.3, 0.01);
    }

    private void spawnGiantAura(ServerLevel level, ServerPlayer player, double x, double y, double z) {
        // No ring here. A horizontal spread of 0.5 and a vertical spread of 0 keep these particles
        // at ground level, y+0.1.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50069_.m_49966_()), x, y + 0.1, z, 3, 0.5, 0, 0.5, 0.05);
        level.m_8767_(ParticleTypes.f_123796_, x, y + 0.1, z, 2, 0.4, 0, 0.4, 0.01);
    }

    private void spawnGoddessAura(ServerLevel level, ServerPlayer player, String trans, double x, double y, double z) {
        // 8 particles for stigma, 4 otherwise. At 0.1 rad per tick this is the slowest-turning
        // ring, with the widest radius apart from eternal_darkness.
        int count = trans.equals("stigma") ? 8 : 4;
        for (int i = 0; i < count; i++) {
            double angle = player.f_19797_ * 0.1 + i * (Math.PI * 2 / count);
            double rx = Math.cos(angle) * 0.9;
            double rz = Math.sin(angle) * 0.9;
            level.m_8767_(ParticleTypes.f_123810_, x + rx, y + 0.5 + Math.random() * 1.5, z + rz, 1, 0, 0.02, 0, 0.01);
        }
        level.m_8767_(ParticleTypes.f_175827_, x, y + 1.0, z, 3, 0.3, 0.5, 0.3, 0.1);
    }

    private void spawnVampireAura(ServerLevel level, ServerPlayer player, String trans, double x, double y, double z) {
        // Any vampire name other than eternal_darkness takes the lord branch.
        if (trans.equals("eternal_darkness")) {
            // Eternal Darkness — oyunçunun ətrafında fırlanan particle halqası
            for (int i = 0; i < 6; i++) {
                double angle = player.f_19797_ * 0.18 + i * (Math.PI * 2 / 6);
                double rx = Math.cos(angle) * 1.0;
                double rz = Math.sin(angle) * 1.0;
                level.m_8767_(ParticleTypes.f_123745_, x + rx, y + 0.3 + Math.random() * 1.5, z + rz, 1, 0, 0.02, 0, 0.01);
            }
            level.m_8767_(ParticleTypes.f_123755_, x, y + 0.1, z, 4, 0.6, 0, 0.6, 0.03);
            // Aura calls fall on even ticks, so this burst fires once every 20 ticks.
            if (player.f_19797_ % 20 == 0) {
                level.m_8767_(ParticleTypes.f_123783_, x, y + 1.8, z, 8, 0.4, 0.2, 0.4, 0.06);
            }
        } else {
            // Vampire Lord
            level.m_8767_(ParticleTypes.f_123757_, x, y + 0.1, z, 4, 0.5, 0, 0.5, 0.02);
            level.m_8767_(ParticleTypes.f_123745_, x, y + 1.0, z, 2, 0.3, 0.3, 0.3, 0.02);
            // Fires once every 40 ticks, which is every other second.
            if (player.f_19797_ % 40 == 0) {
                level.m_8767_(ParticleTypes.f_123762_, x, y + 1.8, z, 5, 0.3, 0.1, 0.3, 0.05);
            }
        }
    }

    private void spawnAngelAura(ServerLevel level, ServerPlayer player, String trans, double x, double y, double z) {
        int count = trans.equals("full_grace") ? 8 : 4;
        // full_grace turns its ring at 0.2 rad per tick against 0.12 for any other name, and
        // doubles the count from 4 to 8.
        double speed = trans.equals("full_grace") ? 0.2 : 0.12;
        for (int i = 0; i < count; i++) {
            double angle = player.f_19797_ * speed + i * (Math.PI * 2 / count);
            double rx = Math.cos(angle) * 0.8;
            double rz = Math.sin(angle) * 0.8;
            // Height climbs 0.3 per index instead of being random. With 8 particles they rise from
            // y+0.3 to y+2.4, forming a rotating spiral.
            level.m_8767_(ParticleTypes.f_123810_, x + rx, y + 0.3 + i * 0.3, z + rz, 1, 0, 0.01, 0, 0.005);
        }
        // The count here is 5 for full_grace and 2 for angel_ark or any other name.
        level.m_8767_(ParticleTypes.f_175827_, x, y + 1.5, z, trans.equals("full_grace") ? 5 : 2, 0.4, 0.3, 0.4, 0.05);
        if (trans.equals("full_grace") && player.f_19797_ % 20 == 0) {
            level.m_8767_(ParticleTypes.f_123767_, x, y + 1.0, z, 4, 0.5, 0.5, 0.5, 0.1);
        }
    }

    private void spawnHumanAura(ServerLevel level, ServerPlayer player, double x, double y, double z) {
        // A single burst at y+1.0 with no ring, also used for every race without its own case.
        level.m_8767_(ParticleTypes.f_123809_, x, y + 1.0, z, 3, 0.3, 0.5, 0.3, 0.05);
    }
}
