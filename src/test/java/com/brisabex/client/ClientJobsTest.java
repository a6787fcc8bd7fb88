/*
 * Checks the client-side jobs K1-K6 by driving the game through `Game.play` scripts and reading
 * back the lines it prints: screens, texts, buttons, chat, camera changes and sounds. Most tests
 * first call `giantInGame`, which resets the shared character, so a test does not depend on what
 * ran before it. State outside the character, such as the lock-on and camera singletons, the
 * suppression flag and the entity list, is reset by the tests that change it. The last test
 * inspects the renderer, item-renderer and particle registrations directly.
 */
package com.brisabex.client;

import static com.brisabex.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisabex.Game;
import com.brisabex.client.camera.CombatCameraManager;
import com.brisabex.client.gui.NNTTitleScreen;
import com.brisabex.client.lockon.TargetLockManager;
import com.brisabex.client.renderer.entity.FairyRenderer;
import com.brisabex.client.renderer.item.GideonItemRenderer;
import com.brisabex.client.renderer.layer.FairyWingLayer;
import com.brisabex.entity.NNTEntities;
import com.brisabex.item.NNTItems;
import com.brisabex.particle.AngelTransformationParticle;
import com.brisabex.particle.DemonTransformationParticle;
import com.brisabex.particle.FairyTransformationParticle;
import com.brisabex.particle.LostvaynChargeParticle;
import com.brisabex.particle.NNTParticles;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LanguageSelectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The client's jobs K1-K6: keys, character sheet, title screen, HUD, camera and lock-on, renderers. */
class ClientJobsTest {
    /**
     * Sound id that both the played and stopped sound lists are matched against.
     */
    private static final String MENU_THEME = "brisabex:music.menu_theme";

    /** A giant with no transformation, 1000 MP and no screen open. */
    private static Minecraft giantInGame() {
        // The returned client is the same object each test reads screens, sounds and particles
        // from.
        Minecraft mc = Minecraft.m_91087_();
        Game.freshCharacter();
        play("/nnt race giant", "/nnt settp 30", "/nnt mp 1000");
        mc.m_91152_(null);
        return mc;
    }

    /**
     * The giant's 30 TP make the costs visible: one +STR click moves STR from 20 to 21 and TP from
     * 30 to 25.
     */
    @Test
    void characterSheetOpensWithVAndItsTabsAndPlusButtonsWork() {
        giantInGame();
        List<String> out = play("key key.brisabex.character_sheet", "screen");
        assertTrue(out.contains("[screen] open CharacterSheetScreen"), out::toString);
        assertTrue(out.containsAll(List.of("[text] Stats", "[text] Abilities", "[text] Transformations", "[text] Quests",
                "[text] TP: 30", "[text] Strength", "[button] +STR")), out::toString);

        play("click +STR");
        assertEquals(21, Game.stats().getStr());
        assertEquals(25, Game.stats().getTp());

        // Each tab switch is followed by `wait 6` before `screen`, which gives the new tab time to
        // take over before its lines are read.
        out = play("click Abilities", "wait 6", "screen");
        assertTrue(out.contains("[text] Giant — Abilities"), out::toString);
        assertFalse(out.contains("[button] +STR"), out::toString);
        out = play("click Transformations", "wait 6", "screen");
        assertTrue(out.contains("[text] 800 PM  |  2.0/s"), out::toString);
        out = play("click Quests", "wait 6", "click NPCs", "screen");
        assertTrue(out.contains("[text] No active quests."), out::toString);
        out = play("click Stats", "wait 6", "screen");
        assertTrue(out.contains("[button] +STR"), out::toString);

        // The same key closes the sheet, and closing prints only this one line.
        assertEquals(List.of("[screen] close CharacterSheetScreen"), play("key key.brisabex.character_sheet"));
    }

    @Test
    void keysSendChargeTransformAndAbilityPacketsAndHAndJDoNothing() throws InterruptedException {
        giantInGame();
        Thread.sleep(2100); // the transform key answers once every 2 s of real time
        List<String> out = play("wait 40", "key key.brisabex.transform");
        assertEquals(List.of("[chat] Transformed into Giant Form!"), out);
        assertEquals("giant_form", Game.stats().getCurrentTransformation());

        // Charging turns on while the key is held and shows on the HUD as CHARGING; one tick later
        // it is off again.
        out = play("key key.brisabex.charge_magic 25", "screen");
        assertTrue(out.contains("[text] CHARGING"), out::toString);
        assertTrue(Game.mp().isCharging());
        play("wait 1");
        assertFalse(Game.mp().isCharging());

        Game.stats().setTransformed(false); // no MP drain message between the answers below
        play("/nnt mp 1");
        // With 1 MP the first ability is refused with a chat line naming it.
        assertEquals(List.of("[chat] Not enough Magic Power to use Heavy Strike!"), play("key key.brisabex.ability_1"));
        // Each other ability key, refused or not, must answer with exactly one line.
        for (String key : new String[]{"ability_2", "ability_3", "ability_4"}) {
            assertEquals(1, play("key key.brisabex." + key).size(), key);
        }
        // These two keys must print nothing and leave no screen open.
        assertEquals(List.of(), play("key key.brisabex.suppress_power", "key key.brisabex.quest_log"));
        assertNull(Minecraft.m_91087_().f_91080_);
        Game.freshCharacter(); // out of the giant form, so that its armor doesn't reach other tests
    }

    @Test
    void titleScreenIsReplacedPlaysTheThemeAndItsMuteAndLanguageButtonsWork() {
        // `Main.OUTPUT` holds what the client printed at startup, so these two checks show the
        // mod's title screen replaced the vanilla one at launch.
        assertTrue(Main.OUTPUT.contains("[screen] open NNTTitleScreen"));
        assertFalse(Main.OUTPUT.contains("[screen] open TitleScreen"));
        Minecraft mc = giantInGame();
        List<String> played = mc.m_91106_().played;
        List<String> stopped = mc.m_91106_().stopped;
        assertTrue(played.contains(MENU_THEME), played::toString);

        // Opening the vanilla title screen by hand must also be swapped for `NNTTitleScreen`.
        mc.m_91152_(new TitleScreen());
        assertInstanceOf(NNTTitleScreen.class, mc.f_91080_);
        List<String> out = play("screen"); // the background shader fails without GL; the screen stays usable
        assertTrue(out.containsAll(List.of("[screen] NNTTitleScreen", "[button] Singleplayer", "[button] \uD83D\uDD0A")), out::toString);

        // The sizes are taken before the clicks so each click's effect is counted as exactly one
        // new stop or play.
        int plays = played.size();
        int stops = stopped.size();
        // The first icon button stops the theme and changes its label to the second icon; clicking
        // that label plays the theme again, appended at index `plays`.
        out = play("click \uD83D\uDD0A", "screen");
        assertEquals(stops + 1, stopped.size());
        assertTrue(out.contains("[button] \uD83D\uDD07"), out::toString);
        play("click \uD83D\uDD07");
        assertEquals(plays + 1, played.size());
        assertEquals(MENU_THEME, played.get(plays));

        // The third icon button opens the language screen; `esc` goes back to the title screen and
        // a second `esc` closes it, stopping the theme once more, so the stop count ends at `stops
        // + 2`.
        play("click \uD83C\uDF10");
        assertInstanceOf(LanguageSelectScreen.class, mc.f_91080_);
        play("esc");
        assertInstanceOf(NNTTitleScreen.class, mc.f_91080_);
        play("esc");
        assertNull(mc.f_91080_);
        assertEquals(stops + 2, stopped.size());
    }

    @Test
    void hudShowsMpPowerLevelAndStateAndFollowsTheServer() {
        giantInGame();
        List<String> out = play("screen");
        // With no screen open, the HUD shows full MP and the power level read from the same stats
        // object.
        assertTrue(out.containsAll(List.of("[screen] none", "[text] Magic Power", "[text] 1000 / 1000",
                "[text] PL: " + Game.stats().getPowerLevel())), out::toString);
        assertFalse(out.contains("[text] CHARGING") || out.contains("[text] SUPPRESSED"), out::toString);

        // MP is cut to 100 and suppression is turned on, on the server side; after 20 ticks the
        // HUD must show whatever MP has regenerated to, and the SUPPRESSED state.
        Game.mp().setCurrentMP(100);
        Game.mp().setSuppressed(true, 0.5f);
        out = play("wait 20", "screen");
        assertTrue(out.contains("[text] " + Game.mp().getCurrentMP() + " / 1000"), out::toString);
        assertTrue(Game.mp().getCurrentMP() > 100);
        assertTrue(out.contains("[text] SUPPRESSED"), out::toString);

        // While the character sheet is open, the HUD's MP text is not drawn.
        out = play("key key.brisabex.character_sheet", "screen", "key key.brisabex.character_sheet");
        assertFalse(out.contains("[text] Magic Power"), out::toString);
        // Suppression is switched off again so later tests start unsuppressed.
        Game.mp().setSuppressed(false, 1f);
    }

    @Test
    void tabLocksTheNearestTargetZoomsAndDropsWhenItLeavesOrDies() {
        giantInGame();
        Game.clearEntities();
        TargetLockManager lock = TargetLockManager.get();
        // Starts from no lock, so that pressing the key with no creature around must leave it
        // inactive.
        lock.deactivate();
        play("key key.brisabex.lock_on");
        assertFalse(lock.isActive());

        // The two deer stand about 2.5 and 11.5 blocks from the player at x 0.5.
        play("/summon brisabex:deer 3 64 0.5", "/summon brisabex:deer 12 64 0.5");
        List<LivingEntity> deer = Game.player().m_284548_().m_6443_(LivingEntity.class,
                Game.player().m_20191_().m_82400_(30), e -> e != Game.player());
        // Sorting by distance to the player puts the expected first lock at index 0.
        deer.sort((a, b) -> Double.compare(a.m_20280_(Game.player()), b.m_20280_(Game.player())));
        List<String> out = play("key key.brisabex.lock_on", "wait 40", "screen");
        assertSame(deer.get(0), lock.getLockedTarget());
        // The lock is also checked to narrow the field of view to 0.9 of its normal value.
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[camera] fov x0.9")), out::toString);

        // After the locked deer is put at x 40, one tick is enough for the lock to drop.
        deer.get(0).m_6034_(40, 64, 0.5);
        play("wait 1");
        assertFalse(lock.isActive());

        // Pressing again locks the remaining deer, and its death drops the lock within a tick.
        play("key key.brisabex.lock_on");
        assertSame(deer.get(1), lock.getLockedTarget());
        deer.get(1).m_6074_();
        play("wait 1");
        assertFalse(lock.isActive());
        Game.clearEntities();
    }

    @Test
    void hitsGivenAndTakenPutTheCameraInCombat() {
        giantInGame();
        Game.clearEntities();
        TargetLockManager.get().deactivate();
        CombatCameraManager camera = CombatCameraManager.get();
        // 100 ticks with no hit let any combat state left from earlier tests run out.
        play("wait 100");
        assertFalse(camera.isInCombat());

        // A hit given puts the camera in combat and narrows the field of view; clearing the deer
        // and waiting 100 more ticks ends combat.
        List<String> out = play("/summon brisabex:deer 2 64 0.5", "attack deer", "wait 20", "screen");
        assertTrue(camera.isInCombat());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[camera] fov x0.9")), out::toString);
        Game.clearEntities();
        play("wait 100");
        assertFalse(camera.isInCombat());

        // A hit taken by the player, of 2 points, is enough to re-enter combat within one tick.
        Game.player().m_6469_(Game.player().m_269291_().m_269425_(), 2);
        play("wait 1");
        assertTrue(camera.isInCombat());
    }

    @Test
    void everyEntityTypeHasOneRendererAndTheLayersItemRendererAndParticlesAreRegistered() {
        // An empty script still runs the game, so every registration is in place before the
        // checks.
        play();
        Set<Object> types = ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(k -> k.getNamespace().equals("brisabex"))
                .map(ForgeRegistries.ENTITY_TYPES::getValue).collect(Collectors.toSet());
        // The mod registers 30 entity types, and the renderer map must hold exactly those types as
        // its keys, each with one provider.
        assertEquals(30, types.size());
        assertEquals(types, Set.copyOf(EntityRenderers.PROVIDERS.keySet()));
        assertInstanceOf(FairyRenderer.class, EntityRenderers.PROVIDERS.get(NNTEntities.FAIRY.get()).create(new EntityRendererProvider.Context()));

        // Both player skin renderers must carry the fairy wing layer.
        for (String skin : new String[]{"default", "slim"}) {
            LivingEntityRenderer<?, ?> r = (LivingEntityRenderer<?, ?>) EntityRenderers.PLAYERS.get(skin);
            assertTrue(r.layers().stream().anyMatch(l -> l instanceof FairyWingLayer), skin);
        }
        IClientItemExtensions gideon = (IClientItemExtensions) NNTItems.GIDEON.get().getRenderPropertiesInternal();
        assertInstanceOf(GideonItemRenderer.class, gideon.getCustomRenderer());

        Minecraft mc = Minecraft.m_91087_();
        Object[][] kinds = {{NNTParticles.LOSTVAYNE_CHARGE, LostvaynChargeParticle.class},
                {NNTParticles.FAIRY_TRANSFORMATION, FairyTransformationParticle.class},
                {NNTParticles.DEMON_TRANSFORMATION, DemonTransformationParticle.class},
                {NNTParticles.ANGEL_TRANSFORMATION, AngelTransformationParticle.class}};
        for (Object[] k : kinds) {
            ParticleOptions type = (ParticleOptions) ((net.minecraftforge.registries.RegistryObject<?>) k[0]).get();
            // Each new particle is appended, so the one spawned here sits at the old list size.
            int before = mc.particleEngine.particles.size();
            mc.f_91073_.m_7106_(type, 0.5, 65, 0.5, 0, 0.1, 0);
            Particle p = mc.particleEngine.particles.get(before);
            assertInstanceOf((Class<?>) k[1], p);
        }
        // After 200 ticks every spawned particle must have expired.
        play("wait 200");
        assertTrue(mc.particleEngine.particles.isEmpty());
    }
}
