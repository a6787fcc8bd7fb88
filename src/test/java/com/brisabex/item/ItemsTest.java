/*
 * Gives the mod's items with /give and uses them through Game.play. Checks the chat replies, stack
 * counts, MP and TP values, a damage ratio between races, one item's tooltip and the creative tab
 * contents.
 */
package com.brisabex.item;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's items as the player gets them with /give and uses them. */
class ItemsTest {

    /**
     * Runs both before and after each test, so each test starts with a fresh character and no
     * entities and leaves none behind.
     */
    @BeforeEach
    @AfterEach
    void newPlayerInAnEmptyWorld() {
        Game.freshCharacter();
        Game.clearEntities();
    }

    @Test
    void mpPotionsRestoreAndAreRefusedWhenFull() {
        play("/nnt mp 1000");
        Game.mp().setCurrentMP(800);
        // Index 0 is the /give line, 1 the first use and 2 the second. 800 plus 200 reaches the
        // 1000 maximum, so the second use is refused.
        List<String> out = play("/give brisabex:mp_potion_small 2", "use", "use");
        assertEquals("[chat] Restored 200 MP.", out.get(1));
        assertEquals("[chat] Your Magic Power is already full.", out.get(2));
        // The refused use consumed nothing, so one of the two potions is left.
        assertEquals(1, Game.player().m_21205_().m_41613_());

        Game.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Game.mp().setCurrentMP(10);
        out = play("/give brisabex:mp_potion_large", "use");
        // A large potion fills up from 10 to the full 1000 and is used up.
        assertEquals("[chat] Magic Power fully restored (1000 MP).", out.get(1));
        assertEquals(1000, Game.mp().getCurrentMP());
        assertTrue(Game.player().m_21205_().m_41619_());
    }

    @Test
    void tpScrollAddsTpAndIsUsedUpUnlessCreative() {
        play("/nnt settp 0");
        List<String> out = play("/give brisabex:tp_scroll_rare 2", "use");
        assertEquals("[chat] You gained 300 TP!", out.get(1));
        assertEquals(300, Game.stats().getTp());
        assertEquals(1, Game.player().m_21205_().m_41613_());
        // With this flag set, the second scroll adds 300 more (600 in total) but the stack stays
        // at 1.
        Game.player().m_150110_().f_35937_ = true;
        play("use");
        assertEquals(600, Game.stats().getTp());
        assertEquals(1, Game.player().m_21205_().m_41613_());
    }

    @Test
    void gideonHitsHarderInAGiantsHands() {
        play("/give brisabex:gideon", "/summon minecraft:villager 3 64 3", "/nnt race human", "wait 20"); // no armor: damage as dealt
        LivingEntity target = (LivingEntity) Game.player().m_284548_().getAllEntities().stream()
                .filter(e -> e instanceof LivingEntity && e != Game.player()).findFirst().orElseThrow();
        // Max health and health are raised to 100, so the villager survives both hits and the
        // damage reads as 100 minus its health.
        target.m_21051_(Attributes.f_22276_).m_22100_(100);
        target.m_21153_(100);
        play("attack minecraft:villager", "wait 10"); // the next hit after its invulnerability
        float human = 100 - target.m_21223_();
        float before = target.m_21223_();
        play("/nnt race giant", "attack minecraft:villager");
        float giant = before - target.m_21223_();
        assertTrue(human > 0, "no damage");
        // A giant hits 10% harder than a human with Gideon: a 5-point hit becomes 5.5.
        assertEquals(human * 1.10f, giant, 0.01f);
    }

    @Test
    void lostvayneTooltipAndTheCreativeTab() {
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is built with a null level argument and must have seven lines, the first
        // mentioning Sacred Treasure.
        NNTItems.LOSTVAYNE_SWORD.get().m_7373_(new ItemStack(NNTItems.LOSTVAYNE_SWORD.get()), null, tooltip, TooltipFlag.NORMAL);
        assertEquals(7, tooltip.size());
        assertTrue(tooltip.get(0).getString().contains("Sacred Treasure"), tooltip.get(0).getString());

        List<ItemStack> tab = NNTCreativeTab.NNT_TAB.get().getDisplayItems();
        // The tab must list 28 items including Gideon and use Lostvayne as its icon.
        assertEquals(28, tab.size());
        assertTrue(tab.stream().anyMatch(s -> s.m_41720_() == NNTItems.GIDEON.get()));
        assertEquals(NNTItems.LOSTVAYNE_SWORD.get(), NNTCreativeTab.NNT_TAB.get().getIconItem().m_41720_());
    }
}
