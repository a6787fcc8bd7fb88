/*
 * Client screen for the King NPC that switches among four modes: a paged dialog, a list of quests
 * to accept, a list of abilities to learn, and an info panel. The constructor reads the player's
 * race and quest state once, which picks the dialog set and fills the quest list, so only fairies
 * ever get quests or the ability list. Each mode has a button builder dispatched from m_7856_ and
 * a render method dispatched from m_88315_, both keyed on the shared mode field. Whenever mode,
 * dialogIndex or availableQuests change, the code calls m_169413_ then m_7856_ so the buttons
 * match the new state. Accepting a quest or learning an ability sends a packet to the server.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.AcceptQuestPacket;
import com.brisabex.network.packets.LearnAbilityPacket;
import com.brisabex.quest.Quest;
import com.brisabex.quest.QuestRegistry;
import com.brisabex.race.Race;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KingDialogScreen extends Screen {

    /**
     * ARGB colours with full alpha; the two golds form the panel border layers and corner squares,
     * and the blue marks titles, speaker names and the current page dot.
     */
    private static final int GOLD1     = 0xFFCCBB55;
    private static final int GOLD2     = 0xFFEEDD88;
    private static final int BLUE_ACC  = 0xFF88BBFF;

    private static final String   NPC_NAME  = "King";
    private static final String   NPC_SIN   = "Bear's Sin of Sloth";
    private static final String   NPC_GUILD = "The Seven Deadly Sins";
    private static final String   NPC_RACE  = "Fairy";
    /**
     * Each row is id, display name, required level and TP cost; the costs are stored as text and
     * parsed with Integer.parseInt only when a button is pressed, so they must stay plain
     * integers.
     */
    private static final String[][] TEACHABLE_ABILITIES = {
            {"fairy_flight",    "Voo Natural",           "5",    "500"   },
            {"disaster_nature", "Disaster - Nature",     "3",    "300"   },
            {"disaster_wind",   "Disaster - Wind",       "8",    "800"   },
            {"disaster_full",   "Full Disaster",         "15",   "1500"  },
            {"chastiefol",      "Chastiefol",            "20",   "2000"  },
    };

    private enum ScreenMode { DIALOG, QUESTS, ABILITIES, INFO }

    /**
     * Shared by m_7856_ and m_88315_, so changing it without rebuilding leaves the buttons of the
     * previous mode on screen.
     */
    private ScreenMode mode = ScreenMode.DIALOG;
    /**
     * Index into currentDialogs; it only ever increases and stays within the array, so reopening
     * the screen is the only way back to the first page.
     */
    private int        dialogIndex = 0;

    /**
     * Points at one of the static dialog arrays; column 0 is the speaker shown in blue and column
     * 1 the text that gets wrapped.
     */
    private String[][] currentDialogs;
    private boolean isFairy = false;

    /**
     * Quests the player can start now; acceptQuest removes entries locally, so the quest page
     * shrinks as they are taken.
     */
    private List<Quest> availableQuests = new ArrayList<>();

    public KingDialogScreen() {
        super(Component.m_237113_(""));
        Minecraft mc = Minecraft.m_91087_();
        // With no player, the constructor returns before currentDialogs is set, leaving isFairy
        // false and availableQuests empty.
        if (mc.f_91074_ == null) {
            return;
        }
        // If the stats capability is absent, isFairy keeps its default of false and the player
        // gets the non-fairy dialog.
        mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(
                stats -> isFairy = stats.getRace() == Race.FAIRY);

        currentDialogs = isFairy ? DIALOGS_FAIRY : DIALOGS_OTHER;

        if (isFairy) {
            mc.f_91074_.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                for (Quest q : QuestRegistry.getKingQuests()) {
                    // A quest is offered only when it is neither completed nor active, and its
                    // prerequisite is null or already completed.
                    if (!quests.isCompleted(q.id) && !quests.isActive(q.id)) {
                        if (q.prerequisiteQuestId == null || quests.isCompleted(q.prerequisiteQuestId)) {
                            availableQuests.add(q);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Each branch adds only that mode's buttons; the matching panel is drawn separately in
        // m_88315_.
        switch (mode) {
            case DIALOG    -> initDialogButtons();
            case QUESTS    -> initQuestButtons();
            case ABILITIES -> initAbilityButtons();
            case INFO      -> initInfoButtons();
        }
    }

    private void initDialogButtons() {
        // With three dialog rows, isLast becomes true at index 2, and the label then depends on
        // whether a fairy has quests waiting.
        boolean isLast = dialogIndex >= currentDialogs.length - 1;
        String nextLabel = isLast
                ? (isFairy && !availableQuests.isEmpty()
                ? Component.m_237115_("brisabex.gui.dialog.view_quests").getString()
                : Component.m_237115_("brisabex.gui.dialog.close").getString())
                : Component.m_237115_("brisabex.gui.dialog.continue").getString();

        // The label chosen above must agree with advanceDialog, which makes the same last-page and
        // quest check when the button is pressed.
        m_142416_(Button.m_253074_(Component.m_237113_(nextLabel), b -> advanceDialog())
                .m_252794_(f_96543_ / 2 + 60, f_96544_ - 78).m_253046_(90, 18).m_253136_());

        // Non-fairies never see the Abilities button, matching the isFairy guard inside
        // tryLearnAbility.
        if (isFairy) {
            m_142416_(Button.m_253074_(Component.m_237113_("Abilities"), b -> {
                        mode = ScreenMode.ABILITIES;
                        m_169413_(); m_7856_();
                    })
                    .m_252794_(f_96543_ / 2 - 150, f_96544_ - 78).m_253046_(80, 18).m_253136_());
        }

        m_142416_(Button.m_253074_(Component.m_237113_("[Info]"), b -> {
                    mode = ScreenMode.INFO;
                    m_169413_(); m_7856_();
                })
                .m_252794_(f_96543_ / 2 - 60, f_96544_ - 78).m_253046_(60, 18).m_253136_());

        m_142416_(Button.m_253074_(Component.m_237113_(
                        Component.m_237115_("brisabex.gui.dialog.close").getString()), b -> m_7379_())
                .m_252794_(f_96543_ / 2 + 155, f_96544_ - 78).m_253046_(50, 18).m_253136_());

        // Buton localizare NPC
        m_142416_(Button.m_253074_(Component.m_237113_(
                        Component.m_237115_("brisabex.gui.dialog.locate").getString()),
                        b -> f_96541_.m_91152_(new NpcLocationHubScreen(this)))
                .m_252794_(f_96543_ / 2 - 60, f_96544_ - 56).m_253046_(70, 14).m_253136_());
    }

    private void initQuestButtons() {
        int by = f_96544_ / 2 - 30;
        // Buttons stack from just above the vertical middle at a 24-pixel stride, so after an
        // accept the remaining quests shift up into the freed slot.
        for (int i = 0; i < availableQuests.size(); i++) {
            final Quest q = availableQuests.get(i);
            m_142416_(Button.m_253074_(Component.m_237113_("Accept: " + getQuestTitle(q.titleKey)),
                            b -> acceptQuest(q.id))
                    .m_252794_(f_96543_ / 2 - 100, by + i * 24).m_253046_(200, 20).m_253136_());
        }
        m_142416_(Button.m_253074_(Component.m_237113_("< Back"), b -> {
                    mode = ScreenMode.DIALOG; m_169413_(); m_7856_();
                })
                .m_252794_(f_96543_ / 2 - 40, f_96544_ - 78).m_253046_(80, 18).m_253136_());
    }

    private void initAbilityButtons() {
        // Centres the list vertically: five rows times 26 is 130, so on a 240-pixel-high screen by
        // is 120 - 65 = 55 and the buttons span 55 to 159.
        int by = f_96544_ / 2 - (TEACHABLE_ABILITIES.length * 26) / 2;
        for (int i = 0; i < TEACHABLE_ABILITIES.length; i++) {
            final String[] ab = TEACHABLE_ABILITIES[i];
            // For the last row this gives "Chastiefol  [20 Lv / 2000 TP]".
            final String label = ab[1] + "  [" + ab[2] + " Lv / " + ab[3] + " TP]";
            m_142416_(Button.m_253074_(Component.m_237113_(label), b -> tryLearnAbility(ab))
                    .m_252794_(f_96543_ / 2 - 120, by + i * 26).m_253046_(240, 20).m_253136_());
        }
        m_142416_(Button.m_253074_(Component.m_237113_("< Back"), b -> {
                    mode = ScreenMode.DIALOG; m_169413_(); m_7856_();
                })
                .m_252794_(f_96543_ / 2 - 40, f_96544_ - 78).m_253046_(80, 18).m_253136_());
    }

    private void initInfoButtons() {
        m_142416_(Button.m_253074_(Component.m_237113_("< Back"), b -> {
                    mode = ScreenMode.DIALOG; m_169413_(); m_7856_();
                })
                .m_252794_(f_96543_ / 2 - 40, f_96544_ - 78).m_253046_(80, 18).m_253136_());
    }

    private void advanceDialog() {
        // Before the last page this only moves forward; on the last page a fairy with quests is
        // sent to the quest list and everyone else closes the screen through m_7379_.
        if (dialogIndex < currentDialogs.length - 1) {
            dialogIndex++;
            m_169413_(); m_7856_();
        } else {
            if (isFairy && !availableQuests.isEmpty()) {
                mode = ScreenMode.QUESTS;
                m_169413_(); m_7856_();
            } else {
                m_7379_();
            }
        }
    }

    private void acceptQuest(String questId) {
        // The quest is dropped from the local list straight after the packet is sent, without
        // waiting for any reply, so its button disappears when the buttons are rebuilt.
        NNTPacketHandler.sendToServer(new AcceptQuestPacket(questId));
        availableQuests.removeIf(q -> q.id.equals(questId));
        m_169413_(); m_7856_();
    }

    private void tryLearnAbility(String[] ab) {
        if (!isFairy) return; // Nu e fairy -> nu poate invata
        // Parsed before the player check so a malformed cost fails on every press, not only when a
        // player is present.
        int costLevel = Integer.parseInt(ab[2]);
        int costTp    = Integer.parseInt(ab[3]);
        Minecraft mc  = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Checks run in order owned, level, TP; the first failure sends its message to the player
        // through m_213846_ and stops, so a player short on both level and TP sees only the level
        // message.
        mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Deja cunoastere?
            if (stats.hasAbility(ab[0])) {
                mc.f_91074_.m_213846_(Component.m_237113_(
                        Component.m_237115_("brisabex.npc.ability_already_owned").getString()));
                return;
            }
            // Level insuficient?
            if (stats.getLevel() < costLevel) {
                mc.f_91074_.m_213846_(Component.m_237113_(
                        Component.m_237110_("brisabex.npc.level_required", costLevel).getString()));
                return;
            }
            // Tp insuficient?
            if (stats.getTp() < costTp) {
                mc.f_91074_.m_213846_(Component.m_237113_(
                        Component.m_237110_("brisabex.npc.tp_required", costTp).getString()));
                return;
            }
            // OK: trimite packet
            NNTPacketHandler.sendToServer(new LearnAbilityPacket(ab[0], costLevel, costTp));
            mc.f_91074_.m_213846_(Component.m_237110_(
                    "brisabex.npc.ability_learned", ab[1], costLevel, costTp));
            // Rebuilding after success keeps the ability page open.
            m_169413_(); m_7856_();
        });
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Translucent black overlay over the whole screen before the mode panel; the alpha byte is
        // 0x88.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x88000000);
        switch (mode) {
            case DIALOG    -> renderDialog(g);
            case QUESTS    -> renderQuestPanel(g);
            case ABILITIES -> renderAbilityPanel(g);
            case INFO      -> renderInfoPanel(g);
        }
        // The superclass call comes after the panel so anything it draws lands on top of it.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    private void renderDialog(GuiGraphics g) {
        int boxW = 420, boxH = 110;
        int boxX = f_96543_ / 2 - boxW / 2;
        // The box is 420 by 110, centred horizontally with its bottom edge 25 pixels above the
        // screen bottom.
        int boxY = f_96544_ - boxH - 25;
        drawPanel(g, boxX, boxY, boxW, boxH);
        g.m_280614_(f_96547_, Component.m_237113_(currentDialogs[dialogIndex][0]),
                boxX + 14, boxY + 10, BLUE_ACC, false);
        g.m_280509_(boxX + 10, boxY + 21, boxX + boxW - 10, boxY + 22, GOLD1);
        String text = currentDialogs[dialogIndex][1];
        // Wrap width is the box minus 14-pixel margins on both sides, 392 pixels; each wrapped
        // line is drawn 11 pixels below the previous one, starting under the separator.
        List<String> lines = wrapText(text, boxW - 28);
        for (int i = 0; i < lines.size(); i++)
            g.m_280614_(f_96547_, Component.m_237113_(lines.get(i)), boxX + 14, boxY + 29 + i * 11, 0xFFDDDDDD, false);
        int dotY = boxY + boxH - 11;
        // Dots are 5 pixels wide on an 8-pixel stride; for three pages the row is 24 wide, so it
        // starts 12 pixels left of the box centre.
        int dotStartX = boxX + boxW / 2 - (currentDialogs.length * 8) / 2;
        for (int i = 0; i < currentDialogs.length; i++) {
            int dotColor = (i == dialogIndex) ? BLUE_ACC : 0xFF444444;
            g.m_280509_(dotStartX + i * 8, dotY, dotStartX + i * 8 + 5, dotY + 5, dotColor);
        }
        long time = System.currentTimeMillis();
        // Integer division by 500 toggles parity every half second, so the arrow shows for 500 ms
        // and hides for 500 ms.
        if ((time / 500) % 2 == 0)
            g.m_280614_(f_96547_, Component.m_237113_("\u25ba"),
                    boxX + boxW - 18, boxY + boxH - 15, GOLD1, false);
    }

    private void renderQuestPanel(GuiGraphics g) {
        int pW = 340, pH = 220;
        int pX = f_96543_ / 2 - pW / 2, pY = f_96544_ / 2 - pH / 2;
        drawPanel(g, pX, pY, pW, pH);
        drawPanelTitle(g, "King's Quests", pX, pY, pW, BLUE_ACC);
        // The empty message is centred on the screen; the prompt is left-aligned because the quest
        // buttons from initQuestButtons sit below it.
        if (availableQuests.isEmpty())
            g.m_280653_(f_96547_, Component.m_237113_("No quests available."), f_96543_ / 2, pY + 90, 0xFF777777);
        else
            g.m_280614_(f_96547_, Component.m_237113_("Select a quest:"), pX + 14, pY + 38, 0xFFAAAAAA, false);
    }

    private void renderAbilityPanel(GuiGraphics g) {
        int pW = 360, pH = 230;
        int pX = f_96543_ / 2 - pW / 2, pY = f_96544_ / 2 - pH / 2;
        drawPanel(g, pX, pY, pW, pH);
        drawPanelTitle(g, "King's Abilities", pX, pY, pW, BLUE_ACC);
        g.m_280614_(f_96547_, Component.m_237113_("Cost: Level + TP. You lose the resources."), pX + 14, pY + 38, 0xFFAAAAAA, false);
    }

    private void renderInfoPanel(GuiGraphics g) {
        int pW = 280, pH = 170;
        int pX = f_96543_ / 2 - pW / 2, pY = f_96544_ / 2 - pH / 2;
        drawPanel(g, pX, pY, pW, pH);
        drawPanelTitle(g, "King", pX, pY, pW, BLUE_ACC);
        // Three info lines at a 14-pixel stride, each a translated template filled with one of the
        // NPC constants.
        int tx = pX + 20, ty = pY + 38;
        g.m_280614_(f_96547_, Component.m_237110_("brisabex.npc.sin",   NPC_SIN),   tx, ty,      0xFFDDDDDD, false);
        g.m_280614_(f_96547_, Component.m_237110_("brisabex.npc.guild", NPC_GUILD), tx, ty + 14, 0xFFDDDDDD, false);
        g.m_280614_(f_96547_, Component.m_237110_("brisabex.npc.race",  NPC_RACE),  tx, ty + 28, 0xFFDDDDDD, false);
    }

    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Layers from the outside in: dark background fill, a 1-pixel dark outline, a GOLD1 ring
        // one pixel inside it, then a GOLD2 ring one more pixel in.
        g.m_280509_(x, y, x + w, y + h, 0xFF1A1A1A);
        int dark = 0xFF443300;
        g.m_280509_(x,         y,         x + w, y + 1,     dark);
        g.m_280509_(x,         y + h - 1, x + w, y + h,     dark);
        g.m_280509_(x,         y,         x + 1, y + h,     dark);
        g.m_280509_(x + w - 1, y,         x + w, y + h,     dark);
        g.m_280509_(x + 1,       y + 1,       x + w - 1, y + 2,       GOLD1);
        g.m_280509_(x + 1,       y + h - 2,   x + w - 1, y + h - 1,   GOLD1);
        g.m_280509_(x + 1,       y + 1,       x + 2,     y + h - 1,   GOLD1);
        g.m_280509_(x + w - 2,   y + 1,       x + w - 1, y + h - 1,   GOLD1);
        g.m_280509_(x + 2,       y + 2,       x + w - 2, y + 3,       GOLD2);
        g.m_280509_(x + 2,       y + h - 3,   x + w - 2, y + h - 2,   GOLD2);
        g.m_280509_(x + 2,       y + 2,       x + 3,     y + h - 2,   GOLD2);
        g.m_280509_(x + w - 3,   y + 2,       x + w - 2, y + h - 2,   GOLD2);
        int cs = 5;
        // Even corner indices pick the left edge and indices below 2 the top, so 0 is top-left, 1
        // top-right, 2 bottom-left and 3 bottom-right, each a 5-by-5 GOLD2 square.
        for (int corner : new int[]{0, 1, 2, 3}) {
            int cx = (corner % 2 == 0) ? x : x + w - cs;
            int cy = (corner < 2)      ? y : y + h - cs;
            g.m_280509_(cx, cy, cx + cs, cy + cs, GOLD2);
        }
    }

    private void drawPanelTitle(GuiGraphics g, String title, int px, int py, int pw, int color) {
        int cx = px + pw / 2, ty = py + 10;
        int tw = f_96547_.m_92895_(title);
        int ly = ty + f_96547_.f_92710_ / 2;
        // The two rules run from the panel edges to 4 pixels short of the centred title on each
        // side, at half of f_96547_.f_92710_ below the title's top.
        g.m_280509_(px + 10, ly, cx - tw / 2 - 4, ly + 1, 0xFF887744);
        g.m_280509_(cx + tw / 2 + 4, ly, px + pw - 10, ly + 1, 0xFF887744);
        g.m_280653_(f_96547_, Component.m_237113_(title), cx, ty, color);
        // Underline drawn 2 pixels below the title height and inset 14 pixels from each side.
        g.m_280509_(px + 14, ty + f_96547_.f_92710_ + 2, px + pw - 14, ty + f_96547_.f_92710_ + 3, 0xFF554433);
    }

    private String getQuestTitle(String key) {
        return Component.m_237115_(key).getString();
    }

    /**
     * Greedy word wrap: words are appended while the measured line fits maxW, otherwise the
     * current line is emitted and the word starts a new one. A single word wider than maxW is
     * never split and gets a line to itself, and empty text returns an empty list.
     */
    private List<String> wrapText(String text, int maxW) {
        List<String> lines = new ArrayList<>();
        String[] words = text.split(" ");
        StringBuilder cur = new StringBuilder();
        for (String w : words) {
            String test = cur.isEmpty() ? w : cur + " " + w;
            // Width is measured on the candidate line including the joining space, so the check
            // covers exactly what would be drawn.
            if (f_96547_.m_92895_(test) > maxW) {
                if (!cur.isEmpty()) lines.add(cur.toString());
                cur = new StringBuilder(w);
            } else { cur = new StringBuilder(test); }
        }
        // Flushes the last partial line, which the loop never emits itself.
        if (!cur.isEmpty()) lines.add(cur.toString());
        return lines;
    }

    // Dialog lines per race, resolved from the "brisabex.npc.king.dialog." translation keys
    private static final String[][] DIALOGS_FAIRY = {
            {"King", Component.m_237115_("brisabex.npc.king.dialog.fairy.0").getString()},
            {"King", Component.m_237115_("brisabex.npc.king.dialog.fairy.1").getString()},
            {"King", Component.m_237115_("brisabex.npc.king.dialog.fairy.2").getString()},
    };
    /**
     * The first row is the literal "..." rather than a translation key, so non-fairies open on a
     * silent line before the two translated ones. Both arrays are static, so their text is
     * resolved once when the class is initialized, not each time the screen opens.
     */
    private static final String[][] DIALOGS_OTHER = {
            {"King", "..."},
            {"King", Component.m_237115_("brisabex.npc.king.dialog.other.0").getString()},
            {"King", Component.m_237115_("brisabex.npc.king.dialog.other.1").getString()},
    };

    /**
     * m_7043_ is fixed to false for this screen whatever its mode.
     */
    @Override public boolean m_7043_() { return false; }
}
