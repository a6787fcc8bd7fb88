/*
 * Summons the mod's villagers, guards, demons and fairies next to a 1000-health player and lets
 * them act for a counted number of ticks, checking targets, damage, drops, chat rewards and saved
 * state. Setup and teardown reuse `EntitiesTest`, and so do its `others` and `id` helpers, so
 * every test starts with an empty world and a fresh human. Some checks work the numbers by hand:
 * the damage arithmetic behind the asserted health values, and health fractions chosen to cross
 * each mob's phase or rage threshold. Save and load is checked by building a new entity of the
 * same type and level and loading the saved tag into it.
 */
package com.brisabex.entity;

import static com.brisabex.Game.play;
import static com.brisabex.entity.EntitiesTest.id;
import static com.brisabex.entity.EntitiesTest.others;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.ability.AbilityCooldownManager;
import com.brisabex.entity.demon.RedDemonEntity;
import com.brisabex.entity.fairy.FairyEntity;
import com.brisabex.entity.fairy.ai.FairyPickFlowerGoal;
import com.brisabex.entity.fairy.ai.FairyPlantFlowerGoal;
import com.brisabex.entity.fairy.ai.FairyPlantSeedsGoal;
import com.brisabex.item.NNTItems;
import com.brisabex.network.packets.UseAbilityPacket;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Villagers, guards, demons and fairies doing what their goals and hooks say, next to the player. */
class CreaturesTest {

    @BeforeEach
    void sturdyPlayerInAnEmptyWorld() {
        // Same start as `EntitiesTest`: a fresh human with 1000 health at the origin. Then one
        // attribute's base value is set to 1.
        new EntitiesTest().sturdyPlayerInAnEmptyWorld();
        Game.player().m_21051_(Attributes.f_22281_).m_22100_(1);
    }

    @AfterEach
    void newPlayerInAnEmptyWorld() {
        new EntitiesTest().newPlayerInAnEmptyWorld();
    }

    /**
     * Returns the first other entity whose registry path equals `type`, and throws if there is
     * none.
     */
    static Entity only(String type) {
        return others().stream().filter(e -> id(e).equals(type)).findFirst().orElseThrow();
    }

    @Test
    void villageGuardTakesOnAMonster() {
        // With the player 500 blocks away, the guard and the demon are left beside each other.
        Game.player().m_6034_(500.5, 64, 0.5);
        play("/summon brisabex:village_guard 0 64 0", "/summon brisabex:red_demon 4 64 0", "wait 2");
        Mob guard = (Mob) only("village_guard");
        LivingEntity demon = (LivingEntity) only("red_demon");
        assertSame(demon, guard.m_5448_());
        play("wait 60");
        // Passes if the demon has lost health or has died within 60 ticks.
        assertTrue(demon.m_21223_() < demon.m_21233_() || !demon.m_6084_(), "the guard never hit the demon");
    }

    @Test
    void villagersAndGuardsKeepTheirHealthAndEquipmentWhenSaved() {
        for (String type : List.of("common_villager", "village_guard")) {
            play("/summon brisabex:" + type + " 3 64 0.5");
            Mob mob = (Mob) only(type);
            mob.m_21153_(7);
            mob.m_8061_(EquipmentSlot.HEAD, ItemStack.EMPTY);
            // A new entity of the same type in the same level, loaded from the saved tag, must
            // keep the health of 7, the maximum health, the emptied head slot and the same chest
            // item.
            Mob loaded = (Mob) ((EntityType<?>) mob.m_6095_()).m_20615_(mob.m_9236_());
            loaded.m_20258_(mob.m_20240_(new CompoundTag()));
            assertEquals(7, loaded.m_21223_(), type);
            assertEquals(mob.m_21233_(), loaded.m_21233_(), type);
            assertTrue(loaded.m_6844_(EquipmentSlot.HEAD).m_41619_(), type);
            assertSame(mob.m_6844_(EquipmentSlot.CHEST).m_41720_(), loaded.m_6844_(EquipmentSlot.CHEST).m_41720_(), type);
            Game.clearEntities();
        }
    }

    @Test
    void grayDemonSummonsItsMinorsAgainstItsTarget() {
        // No minor appears within the first 190 ticks; 40 ticks later exactly one is present, and
        // it targets the player.
        play("/summon brisabex:gray_demon 4 64 0.5", "wait 190");
        assertEquals(0, others().stream().filter(e -> id(e).equals("gray_demon_minor")).count());
        play("wait 40");
        List<Entity> minors = others().stream().filter(e -> id(e).equals("gray_demon_minor")).toList();
        assertEquals(1, minors.size());
        assertSame(Game.player(), ((Mob) minors.get(0)).m_5448_());
    }

    @Test
    void fairyKilledByThePlayerGivesTpAndFairyDust() {
        play("/summon brisabex:fairy 2 64 0.5");
        FairyEntity fairy = (FairyEntity) only("fairy");
        // A level 3 fairy at 1 health dies from one attack, which must pay 2 TP and drop fairy
        // dust.
        fairy.setFairyLevel(3);
        fairy.m_21153_(1);
        List<String> out = play("attack fairy", "wait 1");
        assertTrue(out.contains("[chat] §d✦ Fada Nv.3 §7| §e+2 TP"), out::toString);
        assertTrue(others().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == NNTItems.FAIRY_DUST.get()));
    }

    @Test
    void absorptionResistanceArmorAndToughnessTakeTheirShareOfABlow() {
        Game.mp().setCurrentMP(1000);
        // Clearing the cooldowns makes the ability packet go through, whatever earlier tests used.
        AbilityCooldownManager.clear(Game.player().m_20148_());
        Game.send(new UseAbilityPacket(0)); // Human Determination: resistance II (40% off) and absorption 4
        Game.player().m_6469_(Game.player().m_269291_().m_269425_(), 10);
        // 10 damage less 40% is 6, and absorption 4 takes 4 of that, so health goes from 1000 to
        // 998.
        assertEquals(1000 - (10 * 0.6f - 4), Game.player().m_21223_(), 1e-3);

        // the executor's armor 12 and toughness 4 take (12 - 15 / (2 + 4 / 4)) / 25 = 28% off a blow of 15
        play("/summon brisabex:executor 2 64 0.5");
        LivingEntity executor = (LivingEntity) only("executor");
        executor.m_6469_(executor.m_269291_().m_269548_(), 15);
        // 72% of a 15-point blow is 10.8, so the executor ends at 150 - 10.8 = 139.2.
        assertEquals(150 - 15 * 0.72f, executor.m_21223_(), 1e-3);
    }

    @Test
    void aGrayDemonMinorFiresAgainOnceItsCooldownIsOver() {
        play("/summon brisabex:gray_demon_minor 6 64 0.5");
        // A set, because the same fireball is seen on many ticks.
        Set<Entity> fireballs = new HashSet<>();
        // 300 ticks of one tick each, checking for fireballs after every tick.
        for (int t = 0; t < 300; t++) {
            play("wait 1");
            others().stream().filter(e -> e instanceof LargeFireball).forEach(fireballs::add);
        }
        assertTrue(fireballs.size() >= 2, fireballs.size() + " fireball(s) in 15 s with a cooldown of 5 s");
    }

    @Test
    void aGrayDemonMinorsDeathBlastHurtsThePlayerBesideIt() {
        play("/summon brisabex:gray_demon_minor 2 64 0.5");
        ((LivingEntity) only("gray_demon_minor")).m_6074_();
        // power 1.5 reaches 3 blocks; at 1.5 the impact is 0.5: (0.5 * 0.5 + 0.5) / 2 * 7 * 3 + 1 = 8.875, whole points
        assertEquals(1000 - 8, Game.player().m_21223_(), 1e-3);
    }

    @Test
    void aNewChunkWithVillagersGetsTheModsVillagersAndGuards() {
        play("/summon minecraft:villager -1000 64 1000", "/tp @s -1000 64 1000", "wait 1"); // the chunks around load as he arrives
        // The chunk around x -1000 holds the summoned vanilla villager.
        long villagers = others().stream().filter(e -> id(e).equals("common_villager")).count();
        long guards = others().stream().filter(e -> id(e).equals("village_guard")).count();
        // The new chunk must get 2 to 4 of the mod's villagers and 1 to 2 guards.
        assertTrue(villagers >= 2 && villagers <= 4 && guards >= 1 && guards <= 2, villagers + " villagers, " + guards + " guards");
        // Apart from those, only one more entity may exist, the one summoned by the command.
        assertEquals(1 + villagers + guards, others().size());
    }

    @Test
    void redDemonsRageAndBreatheFireAndTheMiniBossEntersItsSecondPhase() {
        play("/summon brisabex:red_demon 2 64 0.5");
        RedDemonEntity demon = (RedDemonEntity) only("red_demon");
        // A level 6 demon at 30% health must, within 12 ticks, set the player on fire and carry
        // both effects; the same setup at level 5 must show no rage effect.
        demon.setDemonLevel(6);
        demon.m_21153_(demon.m_21233_() * 0.3f);
        play("wait 12");
        assertTrue(Game.player().m_6060_() && demon.m_21023_(MobEffects.f_19600_) && demon.m_21023_(MobEffects.f_19606_));
        Game.clearEntities();
        play("/summon brisabex:red_demon 2 64 0.5");
        demon = (RedDemonEntity) only("red_demon");
        demon.setDemonLevel(5);
        demon.m_21153_(demon.m_21233_() * 0.3f);
        play("wait 12");
        assertFalse(demon.m_21023_(MobEffects.f_19600_), "rage below level 6");

        Game.clearEntities();
        play("/summon brisabex:red_demon_intermediate 3 64 0.5", "wait 12");
        LivingEntity boss = (LivingEntity) only("red_demon_intermediate");
        // Attack is read before health is cut, so the phase 2 value can be checked as exactly 1.1
        // times it.
        double attack = boss.m_21051_(Attributes.f_22281_).m_22115_();
        // 45% health is low enough for the mini boss's second phase, which 40 ticks must reach,
        // recorded as `Phase2` in its saved tag.
        boss.m_21153_(boss.m_21233_() * 0.45f);
        play("wait 40");
        assertTrue(boss.m_20240_(new CompoundTag()).m_128471_("Phase2"));
        assertEquals(attack * 1.1, boss.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);
        assertTrue(boss.m_21023_(MobEffects.f_19605_), "no regeneration in phase 2");
    }

    @Test
    void demonsAndFairiesKeepTheirHealthNameAndPhaseTwoBuffWhenReloaded() {
        play("/summon brisabex:red_demon_intermediate 3 64 3", "wait 1");
        LivingEntity boss = (LivingEntity) only("red_demon_intermediate");
        boss.m_21153_(boss.m_21233_() * 0.45f);
        play("wait 40"); // phase 2: speed and damage buffed
        play("/summon brisabex:red_demon 2 64 0.5", "/summon brisabex:fairy -2 64 0.5");
        for (String type : List.of("red_demon_intermediate", "red_demon", "fairy")) {
            LivingEntity mob = (LivingEntity) only(type);
            // Each mob is set to 40% health and given a name before saving; the loaded copy must
            // keep the health, the name and both attribute values, including the boss's phase 2
            // buffs.
            mob.m_21153_(mob.m_21233_() * 0.4f);
            mob.m_6593_(Component.m_237113_("Bob"));
            LivingEntity loaded = (LivingEntity) ((EntityType<?>) mob.m_6095_()).m_20615_(mob.m_9236_());
            loaded.m_20258_(mob.m_20240_(new CompoundTag()));
            assertEquals(mob.m_21223_(), loaded.m_21223_(), 1e-3, id(mob));
            assertEquals("Bob", loaded.m_7770_().getString(), id(mob));
            assertEquals(mob.m_21051_(Attributes.f_22279_).m_22115_(), loaded.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9, id(mob));
            assertEquals(mob.m_21051_(Attributes.f_22281_).m_22115_(), loaded.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9, id(mob));
        }
    }

    @Test
    void aFairyGivesUpAFlowerOrASpotItsPathEndsShortOf() {
        // The poppy is placed at x 4, 3.5 blocks from the fairy.
        play("/summon brisabex:fairy 0.5 64 0.5");
        FairyEntity fairy = (FairyEntity) only("fairy");
        fairy.m_9236_().m_7731_(new BlockPos(4, 64, 0), Blocks.f_50112_.m_49966_(), 3);
        // hovering 2.5 blocks above the ground, out of reach of the poppy on it, until it goes for the poppy
        for (int t = 0; t < 400 && fairy.f_21345_.runningGoals().stream().noneMatch(g -> g instanceof FairyPickFlowerGoal); t++) {
            // Position and motion are reset every tick so that the fairy stays hovering until the
            // pick goal starts, for up to 400 ticks.
            fairy.m_6034_(0.5, 66.5, 0.5);
            fairy.m_20334_(0, 0, 0);
            play("wait 1");
        }
        assertTrue(fairy.f_21345_.runningGoals().stream().anyMatch(g -> g instanceof FairyPickFlowerGoal));
        play("wait 10"); // no longer hovering, and it has no block collision
        assertTrue(fairy.m_20186_() > 65, "the fairy sank through the ground");
        play("wait 50");
        // Within 50 more ticks the fairy must have given up the poppy it cannot reach.
        assertFalse(fairy.f_21345_.runningGoals().stream().anyMatch(g -> g instanceof FairyPickFlowerGoal), "still going for the poppy");

        // grass all around, 1.9 blocks below the fairy's height: the planting goals, run by hand, with its navigation
        for (int x = -8; x <= 8; x++) {
            // Covers the 17 by 17 square from -8 to 8 on x and z at y 64.
            for (int z = -8; z <= 8; z++) fairy.m_9236_().m_7731_(new BlockPos(x, 64, z), Blocks.f_50440_.m_49966_(), 3);
        }
        for (Goal goal : List.of(new FairyPlantFlowerGoal(fairy), new FairyPlantSeedsGoal(fairy))) {
            fairy.m_6034_(0.5, 66.9, 0.5);
            // The goal's start check is retried up to 10000 times; the goal is started afterward
            // whether or not the check ever passed.
            for (int t = 0; t < 10000 && !goal.m_8036_(); t++) { }
            goal.m_8056_();
            // Goal and navigation ticks are run by hand for up to 100 ticks, and the goal must
            // have stopped by then.
            for (int t = 0; t < 100 && goal.m_8045_(); t++) {
                goal.m_8037_();
                fairy.m_21573_().m_7638_();
            }
            assertFalse(goal.m_8045_(), goal + " still going for its spot");
        }
    }

    @Test
    void fairyVoxLeavesFairiesAloneStingsHumansAndPaysOneTp() {
        // While the player is a fairy the vox picks no target; switching to human makes the player
        // its target within 10 ticks.
        play("/nnt race fairy", "/summon brisabex:fairy_vox 1.5 64 0.5", "wait 10");
        Mob vox = (Mob) only("fairy_vox");
        assertNull(vox.m_5448_());
        play("/nnt race human", "wait 10");
        assertSame(Game.player(), vox.m_5448_());
        play("wait 20");
        assertTrue(vox.m_20186_() > 63, "the vox sank through the ground");
        // the vox passes through blocks and keeps the height it hovered at once it attacks, out of the player's reach: keep it beside him
        for (int t = 0; t < 40 && !Game.player().m_21023_(MobEffects.f_19614_); t++) {
            vox.m_6034_(Game.player().m_20185_() - 0.5, Game.player().m_20186_(), Game.player().m_20189_());
            play("wait 1");
        }
        // The sting must put both effects on the player within 40 ticks.
        assertTrue(Game.player().m_21023_(MobEffects.f_19614_) && Game.player().m_21023_(MobEffects.f_19604_));
        // At 1 health, one attack kills the vox and pays 1 TP.
        vox.m_21153_(1);
        List<String> out = play("attack fairy_vox", "wait 1");
        assertTrue(out.contains("[chat] §d✦ Fairy Vox §7| §e+1 TP"), out::toString);
        play("/summon brisabex:fairy_vox -3 64 0.5");
        // The filter takes the living vox, because the dead one may still be listed.
        Mob stinger = (Mob) others().stream().filter(e -> id(e).equals("fairy_vox") && e.m_6084_()).findFirst().orElseThrow();
        stinger.m_6710_(Game.player()); // beside a human it attacks at once, before it ever hovers
        play("wait 20");
        assertTrue(stinger.m_20186_() > 63, "the vox sank through the ground");
    }
}
