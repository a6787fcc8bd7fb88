/*
 * Holds the shared setup for entity tests: a fresh human with 1000 health standing at the origin
 * of an emptied world. It also holds the `others` and `id` helpers, which `CreaturesTest` uses as
 * well. The tests summon the mod's entities from the console, run ticks, and check dialog screens,
 * attributes, running goals, spawn rules and boss phases. For each boss, the state saved after its
 * phase change must survive a save and load.
 */
package com.brisabex.entity;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's entities summoned from the console, left to act and talked to as the player does. */
class EntitiesTest {

    /**
     * Runs after each test, and `sturdyPlayerInAnEmptyWorld` calls it first, so each test and each
     * loop pass starts with a fresh character and no entities.
     */
    @AfterEach
    void newPlayerInAnEmptyWorld() {
        Game.freshCharacter();
        Game.clearEntities();
    }

    @BeforeEach
    void sturdyPlayerInAnEmptyWorld() {
        // After the reset the player becomes a human with 1000 maximum and current health, at x
        // 0.5, y 64, z 0.5.
        newPlayerInAnEmptyWorld();
        play("/nnt race human");
        Game.player().m_21051_(Attributes.f_22276_).m_22100_(1000);
        Game.player().m_21153_(1000);
        Game.player().m_6034_(0.5, 64, 0.5);
    }

    /**
     * A new list of every entity in the player's level except the player.
     */
    static List<Entity> others() {
        return Game.player().m_284548_().getAllEntities().stream().filter(e -> e != Game.player()).collect(Collectors.toList());
    }

    /**
     * Registry path without the namespace, such as `fairy`.
     */
    static String id(Entity e) {
        return ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).getPath();
    }

    @Test
    void sinNpcsOpenTheirDialogScreens() {
        for (String sin : List.of("ban", "escanor", "gowther", "hawk", "diane", "king", "meliodas", "merlin")) {
            // `esc` closes each dialog so that the next NPC's screen opens from none.
            List<String> out = play("/summon brisabex:" + sin + " 2 64 2", "interact " + sin, "esc");
            // The screen name is the capitalized NPC id plus `DialogScreen`, e.g. `ban` gives
            // `BanDialogScreen`.
            String screen = Character.toUpperCase(sin.charAt(0)) + sin.substring(1) + "DialogScreen";
            assertTrue(out.contains("[screen] open " + screen), out::toString);
        }
    }

    @Test
    void everyEntityTypeIsSummonedWithItsAttributesAndMonstersRunTheirGoals() {
        List<ResourceLocation> ids = ForgeRegistries.ENTITY_TYPES.getKeys().stream()
                .filter(k -> k.getNamespace().equals("brisabex")).sorted().collect(Collectors.toList());
        // The mod must register exactly 30 entity types; they are sorted so the order of the runs
        // is fixed.
        assertEquals(30, ids.size());
        for (ResourceLocation id : ids) {
            // Each type is summoned alone into a freshly reset world, so `others().get(0)` is that
            // entity.
            sturdyPlayerInAnEmptyWorld();
            play("/summon " + id + " 4 64 4");
            LivingEntity e = (LivingEntity) others().get(0);
            boolean acted = false;
            for (int t = 0; t < 40; t++) {
                play("wait 1");
                // `acted` turns true if any of the 40 ticks has a running goal, and stays true.
                acted |= e instanceof Mob m && !m.f_21345_.runningGoals().isEmpty();
            }
            assertTrue(e.m_6084_(), id + " died");
            assertTrue(e.m_21051_(Attributes.f_22276_) != null && e.m_21051_(Attributes.f_22279_) != null, id.toString());
            // Only monsters must have run a goal; other categories need only stay alive and have
            // the two attributes.
            if (e.m_6095_().m_20674_() == MobCategory.MONSTER) assertTrue(acted, id + " ran no goal");
        }
    }

    @Test
    void spawnPlacementsKeepTheGroundMobsOnTheSurface() {
        ServerLevel level = Game.player().m_284548_();
        for (RegistryObject<? extends EntityType<?>> type : List.of(NNTEntities.DEER, NNTEntities.HOLY_KNIGHT, NNTEntities.EXECUTOR,
                NNTEntities.SUMMONER, NNTEntities.BANDIT, NNTEntities.LIGHTNING_KNIGHT, NNTEntities.GRAY_DEMON)) {
            // Each ground mob may spawn at y 64 but not at y 40; the fairy alone is allowed at y
            // 40.
            assertTrue(SpawnPlacements.checkSpawnRules(type.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), level.m_213780_()));
            assertFalse(SpawnPlacements.checkSpawnRules(type.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 40, 0), level.m_213780_()), type.getId().toString());
        }
        assertTrue(SpawnPlacements.checkSpawnRules(NNTEntities.FAIRY.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 40, 0), level.m_213780_()));
    }

    @Test
    void bossesChangePhaseSpeakAndKeepTheirStateWhenSaved() {
        // Each row holds the boss id, the saved flag its new phase sets, and the `BossState`
        // expected once that phase is reached.
        String[][] bosses = {{"hendrickson", "IsDemonicForm", "DEMONIC_COMBAT"},
                {"dreyfus", "IsAggressivePhase", "AGGRESSIVE_COMBAT"}, {"gilthunder", "IsAggressivePhase", "AGGRESSIVE_COMBAT"}};
        for (String[] b : bosses) {
            sturdyPlayerInAnEmptyWorld();
            String name = Character.toUpperCase(b[0].charAt(0)) + b[0].substring(1);
            List<String> out = play("/summon brisabex:" + b[0] + " 3 64 0.5", "wait 20");
            // The boss speaks in chat under its capitalized name in brackets within 20 ticks.
            assertTrue(out.stream().anyMatch(l -> l.contains("[" + name + "]")), out::toString);
            LivingEntity boss = (LivingEntity) others().get(0);
            double damage = boss.m_21133_(Attributes.f_22281_);
            // At 35% health each boss changes phase; the saved tag is polled each tick, for up to
            // 300 ticks, until the expected state appears.
            boss.m_21153_(boss.m_21233_() * 0.35f);
            CompoundTag saved = boss.m_20240_(new CompoundTag());
            for (int t = 0; t < 300 && !b[2].equals(saved.m_128461_("BossState")); t++) {
                play("wait 1"); // until the phase change (transforming, then a skill and its recovery) is over
                saved = boss.m_20240_(new CompoundTag());
            }
            assertEquals(b[2], saved.m_128461_("BossState"), b[0]);
            assertTrue(saved.m_128471_(b[1]), saved::toString);
            // The new phase must raise the damage value read before health was cut.
            assertTrue(boss.m_21133_(Attributes.f_22281_) > damage, b[0]);

            // The loaded copy's own save must keep the phase flag, the state and the active
            // effects.
            Entity loaded = ((EntityType<?>) boss.m_6095_()).m_20615_(boss.m_9236_());
            loaded.m_20258_(saved);
            CompoundTag again = loaded.m_20240_(new CompoundTag());
            assertTrue(again.m_128471_(b[1]), again::toString);
            assertEquals(saved.m_128461_("BossState"), again.m_128461_("BossState"));
            assertEquals(saved.m_128437_("ActiveEffects", 10).toString(), again.m_128437_("ActiveEffects", 10).toString(), b[0]);
            double attack = boss.m_21133_(Attributes.f_22281_);
            // The original boss is removed and the loaded copy added in its place; after a tick,
            // its attack must equal the original's final value.
            boss.m_146870_();
            boss.m_9236_().m_7967_(loaded);
            play("wait 1");
            assertEquals(attack, ((LivingEntity) loaded).m_21133_(Attributes.f_22281_), 1e-9, b[0]);
            assertTrue(again.m_128471_("ChatSaidAggro"));
        }
    }
}
