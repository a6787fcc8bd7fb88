package com.brisabex.entity;

import static com.brisabex.Game.play;
import static com.brisabex.entity.EntitiesTest.id;
import static com.brisabex.entity.EntitiesTest.others;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.entity.fairy.FairyEntity;
import com.brisabex.item.NNTItems;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Villagers, guards, demons and fairies doing what their goals and hooks say, next to the player. */
class CreaturesTest {

    @BeforeEach
    @AfterEach
    void sturdyPlayerInAnEmptyWorld() {
        new EntitiesTest().sturdyPlayerInAnEmptyWorld();
        Game.player().m_21051_(Attributes.f_22281_).m_22100_(1);
    }

    static Entity only(String type) {
        return others().stream().filter(e -> id(e).equals(type)).findFirst().orElseThrow();
    }

    @Test
    void villageGuardTakesOnAMonster() {
        Game.player().m_6034_(500.5, 64, 0.5);
        play("/summon brisabex:village_guard 0 64 0", "/summon brisabex:red_demon 4 64 0", "wait 2");
        Mob guard = (Mob) only("village_guard");
        LivingEntity demon = (LivingEntity) only("red_demon");
        assertSame(demon, guard.m_5448_());
        play("wait 60");
        assertTrue(demon.m_21223_() < demon.m_21233_() || !demon.m_6084_(), "the guard never hit the demon");
    }

    @Test
    void grayDemonSummonsItsMinorsAgainstItsTarget() {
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
        fairy.setFairyLevel(3);
        fairy.m_21153_(1);
        List<String> out = play("attack fairy", "wait 1");
        assertTrue(out.contains("[chat] §d✦ Fada Nv.3 §7| §e+2 TP"), out::toString);
        assertTrue(others().stream().anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == NNTItems.FAIRY_DUST.get()));
    }
}
