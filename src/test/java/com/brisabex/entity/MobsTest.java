/*
 * Spawns the mod's mobs next to a sturdy player, steps the game through scripted commands with
 * Game.play, and checks what each mob does. It checks chat lines, the player's health, the goals
 * each mob is running, and the items left behind. Every summon first resets the world through
 * EntitiesTest's setup, so each scenario sees only its own mob and what that mob brings along. The
 * patrol tests keep summoning summoners until a random roll gives the result they need: a patrol
 * for one test, no patrol for the other.
 */
package com.brisabex.entity;

import static com.brisabex.Game.play;
import static com.brisabex.entity.CreaturesTest.only;
import static com.brisabex.entity.EntitiesTest.id;
import static com.brisabex.entity.EntitiesTest.others;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.entity.mob.patrol.HolyKnightPatrolGoal;
import com.brisabex.item.NNTItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The deer, the Holy Knights' mobs and the bandit doing what their goals say, with the player close by. */
class MobsTest {

    /**
     * Reuses EntitiesTest's setup, so these tests start from the same player and empty world as
     * that class.
     */
    @BeforeEach
    void sturdyPlayerInAnEmptyWorld() {
        new EntitiesTest().sturdyPlayerInAnEmptyWorld();
    }

    /**
     * Restores EntitiesTest's ordinary new player after each test, so the sturdy player's extra
     * health does not carry over into later tests.
     */
    @AfterEach
    void newPlayerInAnEmptyWorld() {
        new EntitiesTest().newPlayerInAnEmptyWorld();
    }

    /**
     * Runs the before-each reset again before summoning at (x, 64, 0.5), so earlier mobs and
     * lowered health are gone. Callers append later output to the returned lines with addAll.
     */
    private static List<String> summon(String type, double x) {
        new MobsTest().sturdyPlayerInAnEmptyWorld();
        return play("/summon brisabex:" + type + " " + x + " 64 0.5");
    }

    @Test
    void eachMobDoesWhatItsGoalsSay() {
        // deer: eats three of the player's wheat, and runs when hit
        summon("deer", 2);
        // Three wheat and three interactions, one wheat eaten per interaction.
        play("/give minecraft:wheat 3", "interact deer", "interact deer", "interact deer");
        assertTrue(Game.player().m_21205_().m_41619_(), "the deer did not eat the wheat");
        Mob deer = (Mob) only("deer");
        play("attack deer", "wait 1");
        // The one-tick wait gives the goal selector a tick to start the panic goal before the
        // running goals are read.
        assertTrue(deer.f_21345_.runningGoals().stream().anyMatch(g -> g instanceof PanicGoal));

        // sacred archer: shoots the player from afar
        summon("sacred_archer", 10);
        // Polls once per tick for up to 70 ticks and stops at the first arrow whose m_19749_
        // entity has the id sacred_archer.
        boolean shot = false;
        for (int t = 0; t < 70 && !shot; t++) {
            play("wait 1");
            shot = others().stream().anyMatch(e -> e instanceof Arrow a && id(a.m_19749_()).equals("sacred_archer"));
        }
        assertTrue(shot, "the archer never shot");

        // executor: closes in, breaks the ground (8) and strikes a combo (12, the next tick: only its 4 more count) before its first blow
        List<String> out = summon("executor", 8);
        out.addAll(play("wait 20"));
        assertTrue(out.contains("[chat] §8[Executor] §fSinners are to be executed. Kneel!"), out::toString);
        // With the player at 1000, the ground break leaves 992 and the 12-point combo only takes
        // the 4 above the 8 already dealt: 1000 - 8 - 4 = 988.
        assertEquals(1000 - 8 - (12 - 8), Game.player().m_21223_(), 0.01);
        // A new executor of the same type loads the tag the live one saves, so the held sword is
        // checked after a save and reload.
        Entity executor = only("executor"), reloaded = executor.m_6095_().m_20615_(executor.m_9236_());
        reloaded.m_20258_(executor.m_20240_(new CompoundTag()));
        assertTrue(((LivingEntity) reloaded).m_21205_().m_150930_(NNTItems.HOLY_KNIGHT_SWORD.get()), "the sword was not saved");

        // lightning knight: strikes the player with a (visual) bolt for 6
        out = summon("lightning_knight", 10);
        out.addAll(play("wait 10"));
        assertTrue(out.contains("[chat] §b[Cavaleiro Relâmpago] §fFeel the storm of the Holy Knights!"), out::toString);
        // 1000 minus the bolt's 6.
        assertEquals(994, Game.player().m_21223_(), 0.01);

        // summoner: calls holy knights, spiders or skeletons against the player (its random patrol is sent away)
        out = summon("summoner", 10);
        // The summoner's random patrol is removed, so every other entity found later came from its
        // summon.
        others().stream().filter(e -> !id(e).equals("summoner")).forEach(Entity::m_146870_);
        out.addAll(play("wait 10"));
        assertTrue(out.contains("[chat] §d[Invocador] §fRise, my servants! Tear this intruder apart!"), out::toString);
        play("wait 1"); // the minions' goals start on their first tick
        List<Entity> minions = others().stream().filter(e -> !id(e).equals("summoner")).toList();
        // The isEmpty check matters because allMatch on an empty list is true. Each minion must be
        // one of the three types, target the player, and be running a melee goal.
        assertTrue(!minions.isEmpty() && minions.stream().allMatch(m -> Set.of("holy_knight", "spider", "skeleton").contains(id(m))
                && ((Mob) m).m_5448_() == Game.player() && ((Mob) m).f_21345_.runningGoals().stream().anyMatch(g -> g instanceof MeleeAttackGoal)), minions::toString);

        // bandit: steals two or three diamonds on a hit and drops them when killed
        out = summon("bandit", 2);
        out.addAll(play("/give minecraft:diamond 10", "wait 40"));
        assertTrue(out.contains("[actionbar] A bandit stole one of your items!"), out::toString);
        // Ten diamonds were given and two or three were stolen, so 7 or 8 are left.
        int left = Game.player().m_21205_().m_41613_();
        assertTrue(left == 7 || left == 8, "diamonds left: " + left);
        ((LivingEntity) only("bandit")).m_6074_();
        // After one tick the bandit's drop must be a single diamond stack of exactly the stolen
        // amount: with 7 left, a stack of 3.
        play("wait 1");
        assertTrue(others().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(Items.f_42415_)
                && i.m_32055_().m_41613_() == 10 - left));
    }

    @Test
    void oneSummonerInFiveLeadsAPatrolThatFollowsIt() {
        // Retries summoners until one comes with others.
        Mob leader = patrolLeader();
        assertTrue(leader.getPersistentData().m_128471_("IsPatrolLeader"));
        List<Mob> members = others().stream().filter(e -> e != leader).map(e -> (Mob) e).toList();
        // Compared as sets, so the members must cover exactly these three types.
        assertEquals(Set.of("executor", "sacred_archer", "lightning_knight"), Set.copyOf(members.stream().map(EntitiesTest::id).toList()));

        Set<Mob> following = new HashSet<>();
        for (int t = 0; t < 60; t++) {
            // Position 72 is 12 blocks from the summon point at 60, so the members must move to
            // keep up.
            leader.m_6034_(72, 64, 0.5); // the leader strolls on its own: held where it was moved to
            play("wait 1");
            // A member counts as following once it runs HolyKnightPatrolGoal at any tick; the set
            // keeps each member only once.
            members.stream().filter(m -> m.f_21345_.runningGoals().stream().anyMatch(g -> g instanceof HolyKnightPatrolGoal)).forEach(following::add);
        }
        assertEquals(3, following.size());
        // After 60 ticks every member must be within 6 of the leader by m_20270_.
        assertTrue(members.stream().allMatch(m -> m.m_20270_(leader) < 6), () -> members + " " + leader);
    }

    @Test
    void aSummonerRollsForItsPatrolOnceNotEachTimeItIsLoaded() {
        // Repeats until a summoner comes alone, so any patrol found later can only come from
        // reloading.
        do {
            Game.clearEntities();
            play("/summon brisabex:summoner 60 64 0.5");
        } while (others().size() > 1);
        CompoundTag saved = only("summoner").m_20240_(new CompoundTag());
        Game.clearEntities();
        // Fifty loads from the same saved tag, each added to the level. If the patrol roll were
        // made again on load, a patrol would very likely show up.
        for (int i = 0; i < 50; i++) { // its chunk loaded again and again
            Entity loaded = NNTEntities.SUMMONER.get().m_20615_(Game.player().m_284548_());
            loaded.m_20258_(saved);
            Game.player().m_284548_().m_7967_(loaded);
        }
        // Counts only entities that are not summoners, so the fifty loaded summoners do not count.
        assertEquals(0, others().stream().filter(e -> !id(e).equals("summoner")).count()); // no patrol came
    }

    /**
     * Up to 200 fresh summons. Returns the first summoner that came with others, and fails the
     * test if none did.
     */
    private static Mob patrolLeader() {
        for (int i = 0; i < 200; i++) {
            Game.clearEntities();
            play("/summon brisabex:summoner 60 64 0.5");
            if (others().size() > 1) return (Mob) only("summoner");
        }
        throw new AssertionError("no patrol in 200 summoners");
    }
}
