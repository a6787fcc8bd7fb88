/*
 * Runs a client-side NPC dialog screen with four modes: a subclass fills the dialog pairs, the NPC
 * fields, the giver key and the ability rows, then calls loadQuests, and the base class draws and
 * wires everything. The mode field selects both which init*Buttons method m_7856_ runs and which
 * render* panel m_88315_ draws. For that reason every mode switch sets mode, then calls m_169413_
 * and m_7856_ again to replace the buttons. Dialog mode steps dialogIndex through currentDialogs;
 * after the last pair it opens the quest list or closes the screen. Quest and ability buttons
 * check locally and then send AcceptQuestPacket or LearnAbilityPacket through NNTPacketHandler,
 * while playerHasAccess gates the quest, ability and info entry points.
 */
package com.brisabex.client.gui;

import com.brisabex.capability.PlayerQuestsProvider;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.AcceptQuestPacket;
import com.brisabex.network.packets.LearnAbilityPacket;
import com.brisabex.quest.Quest;
import com.brisabex.quest.QuestRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Classe base para as telas de diálogo dos NPCs dos Sete Pecados.
 *
 * Sub-classes preenchem os diálogos, os dados do NPC e as habilidades
 * que ele pode ensinar; a base cuida dos modos de tela, dos botões e
 * da renderização.
 */
public abstract class SinNPCDialogScreen extends Screen {

    // ----------------------------------------------------------------
    // Cores temáticas
    // ----------------------------------------------------------------
    protected static final int GOLD1    = 0xFFCCBB55;
    /**
     * Colors are packed ARGB ints with alpha FF, so every one is opaque; GOLD1 and GOLD2 form the
     * two inner panel borders, and GOLD2 is also the default accent.
     */
    protected static final int GOLD2    = 0xFFEEDD88;
    protected static final int RED_SIN  = 0xFFCC3333;
    protected static final int GRAY_TXT = 0xFFAAAAAA;
    protected static final int WHITE_TXT= 0xFFDDDDDD;
    protected static final int GREEN_TXT= 0xFF55FF55;
    protected static final int RED_TXT  = 0xFFFF5555;

    // ----------------------------------------------------------------
    // Estado
    // ----------------------------------------------------------------
    protected enum ScreenMode { DIALOG, QUESTS, ABILITIES, INFO }

    /**
     * Starts in DIALOG. Rendering reads mode on every frame, but buttons are only added by
     * m_7856_, so any change here must be followed by a rebuild.
     */
    protected ScreenMode mode = ScreenMode.DIALOG;
    /**
     * Index into currentDialogs that advanceDialog keeps between 0 and length - 1. It is never
     * reset when returning from another mode, so Voltar resumes at the same pair.
     */
    protected int dialogIndex = 0;

    /** Cada pair é {nomeSpeaker, texto} em português. */
    protected String[][] currentDialogs;

    /** Quests que o player ainda pode aceitar. */
    protected List<Quest> availableQuests = new ArrayList<>();

    /** Dados do NPC. */
    protected String npcName, npcSin, npcGuild, npcRace, npcGiverKey;
    /**
     * Each row is {abilityId, displayName, reqLevel, tpCost}; entries 2 and 3 must parse as
     * integers for tryLearnAbility. A null array means no ability buttons are added.
     */
    protected String[][] teachableAbilities;

    /** Cor de destaque personalizada por sub-classe. */
    protected int accentColor = GOLD2;

    /** Whether the player may access this NPC's quests and abilities. */
    protected boolean playerHasAccess = true;
    /** Message shown when access is denied. */
    protected String denyMessage = "";

    // ================================================================
    // Construtor / inicialização
    // ================================================================

    protected SinNPCDialogScreen() {
        super(Component.m_237113_(""));
    }

    /**
     * Carrega as quests disponíveis do capability do player.
     */
    protected void loadQuests() {
        Minecraft mc = Minecraft.m_91087_();
        // With no local player nothing is read, and availableQuests keeps whatever it held before.
        if (mc.f_91074_ == null) return;
        // Both capabilities must be present for any quest to be added. Results are appended, not
        // replaced, so this must run before the first m_7856_ for initDialogButtons to see the
        // quests.
        mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats ->
            mc.f_91074_.getCapability(PlayerQuestsProvider.PLAYER_QUESTS_CAP).ifPresent(quests -> {
                // Sem acesso, nenhuma quest fica disponível
                if (!playerHasAccess) return;
                // A quest is kept only if it matches the giver key, is neither completed nor
                // active, and any prerequisite it names is completed; for example, an active quest
                // whose prerequisite is done is still skipped.
                for (Quest q : QuestRegistry.getAll()) {
                    // A null npcGiverKey matches no quest, since equals(null) returns false.
                    if (!q.giver.equals(npcGiverKey)) continue;
                    if (quests.isCompleted(q.id)) continue;
                    if (quests.isActive(q.id)) continue;
                    if (q.prerequisiteQuestId != null &&
                        !quests.isCompleted(q.prerequisiteQuestId)) continue;
                    availableQuests.add(q);
                }
            })
        );
    }

    // ================================================================
    // Setup de widgets
    // ================================================================

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Each mode adds only its own buttons; every mode and back button re-enters here after
        // changing mode.
        switch (mode) {
            case DIALOG    -> initDialogButtons();
            case QUESTS    -> initQuestButtons();
            case ABILITIES -> initAbilityButtons();
            case INFO      -> initInfoButtons();
        }
    }

    private void initDialogButtons() {
        int bx = this.f_96543_ / 2;

        // Uses the same tests as advanceDialog, so the label always names what the press will do;
        // an empty currentDialogs also counts as last, because 0 >= -1.
        boolean isLast = dialogIndex >= currentDialogs.length - 1;
        // Example: on the last pair, with access and two available quests, the label is
        // view_quests. Without access it is close even when quests exist.
        String nextLabel = isLast
            ? (playerHasAccess && !availableQuests.isEmpty()
               ? Component.m_237115_("brisabex.gui.dialog.view_quests").getString()
               : Component.m_237115_("brisabex.gui.dialog.close").getString())
            : Component.m_237115_("brisabex.gui.dialog.continue").getString();

        // Botão próximo / ver quests
        this.m_142416_(Button.m_253074_(
            Component.m_237113_(nextLabel),
            btn -> advanceDialog())
            .m_252794_(bx + 60, this.f_96544_ - 78)
            .m_253046_(90, 18)
            .m_253136_());

        // Botão [Habilidades]
        if (playerHasAccess) {
            // Habilidades and [Info] are only added with access, so a denied player can only
            // continue, locate or close.
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("Habilidades"),
                btn -> { mode = ScreenMode.ABILITIES; this.m_169413_(); this.m_7856_(); })
                .m_252794_(bx - 150, this.f_96544_ - 78)
                .m_253046_(80, 18)
                .m_253136_());

            // Botão [Info]
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("[Info]"),
                btn -> { mode = ScreenMode.INFO; this.m_169413_(); this.m_7856_(); })
                .m_252794_(bx - 60, this.f_96544_ - 78)
                .m_253046_(60, 18)
                .m_253136_());
        }

        // Botão de localizar NPC — abre a NpcLocationHubScreen
        this.m_142416_(Button.m_253074_(
            Component.m_237113_(Component.m_237115_("brisabex.gui.dialog.locate").getString()),
            btn -> this.f_96541_.m_91152_(new NpcLocationHubScreen(this)))
            .m_252794_(bx - 60, this.f_96544_ - 56)
            .m_253046_(70, 14)
            .m_253136_());

        // Botão Fechar
        this.m_142416_(Button.m_253074_(
            Component.m_237113_(Component.m_237115_("brisabex.gui.dialog.close").getString()),
            btn -> this.m_7379_())
            .m_252794_(bx + 155, this.f_96544_ - 78)
            .m_253046_(50, 18)
            .m_253136_());
    }

    /**
     * One Aceitar button per available quest, 26 pixels apart, with the first placed 30 above half
     * of f_96544_.
     */
    private void initQuestButtons() {
        int bx = this.f_96543_ / 2;
        int by = this.f_96544_ / 2 - 30;
        for (int i = 0; i < availableQuests.size(); i++) {
            Quest q = availableQuests.get(i);
            String title = resolveQuestTitle(q.titleKey);
            // q is a fresh variable in each iteration, so each button's lambda accepts its own
            // quest id.
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("Aceitar: " + title),
                btn -> acceptQuest(q.id))
                .m_252794_(bx - 110, by + i * 26)
                .m_253046_(220, 20)
                .m_253136_());
        }
        // Voltar returns to DIALOG at the current dialogIndex without reloading quests.
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("< Voltar"),
            btn -> { mode = ScreenMode.DIALOG; this.m_169413_(); this.m_7856_(); })
            .m_252794_(bx - 40, this.f_96544_ - 78)
            .m_253046_(80, 18)
            .m_253136_());
    }

    private void initAbilityButtons() {
        if (teachableAbilities != null) {
            int bx = this.f_96543_ / 2;
            // Centers the rows vertically: with 4 abilities, 4 * 26 / 2 = 52, so the first row
            // sits 52 above half of f_96544_.
            int by = this.f_96544_ / 2 - teachableAbilities.length * 26 / 2;
            for (int i = 0; i < teachableAbilities.length; i++) {
                // Label example: the row {x, Golpe, 5, 3} becomes "Golpe  [5 Lv / 3 TP]", and the
                // whole row is handed to tryLearnAbility.
                String[] ab = teachableAbilities[i];
                // Combina nome + custo numa string para exibição no botão
                String label = ab[1] + "  [" + ab[2] + " Lv / " + ab[3] + " TP]";
                this.m_142416_(Button.m_253074_(
                    Component.m_237113_(label),
                    btn -> tryLearnAbility(ab))
                    .m_252794_(bx - 120, by + i * 26)
                    .m_253046_(240, 20)
                    .m_253136_());
            }
        }
        // Voltar is added even with no ability rows, so this mode always has a way back.
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("< Voltar"),
            btn -> { mode = ScreenMode.DIALOG; this.m_169413_(); this.m_7856_(); })
            .m_252794_(this.f_96543_ / 2 - 40, this.f_96544_ - 78)
            .m_253046_(80, 18)
            .m_253136_());
    }

    private void initInfoButtons() {
        // The info mode only needs Voltar, because renderInfoPanel draws all of its content.
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("< Voltar"),
            btn -> { mode = ScreenMode.DIALOG; this.m_169413_(); this.m_7856_(); })
            .m_252794_(this.f_96543_ / 2 - 40, this.f_96544_ - 78)
            .m_253046_(80, 18)
            .m_253136_());
    }

    // ================================================================
    // Ações
    // ================================================================

    protected void advanceDialog() {
        // Three outcomes, tested in order. If another pair exists, step forward and rebuild so the
        // label can change on the last pair. Otherwise open QUESTS if access is allowed and a
        // quest is available. Otherwise call m_7379_.
        if (dialogIndex < currentDialogs.length - 1) {
            dialogIndex++;
            this.m_169413_();
            this.m_7856_();
        } else if (playerHasAccess && !availableQuests.isEmpty()) {
            mode = ScreenMode.QUESTS;
            this.m_169413_();
            this.m_7856_();
        } else {
            this.m_7379_();
        }
    }

    protected void acceptQuest(String questId) {
        // The quest is dropped from the local list as soon as the packet is sent; nothing here
        // waits for a reply or rereads the capability.
        NNTPacketHandler.sendToServer(
            new AcceptQuestPacket(questId));
        // removeIf drops every entry with this id, and the rebuild then removes its button. The
        // mode stays QUESTS even if the list becomes empty, in which case renderQuestPanel shows
        // its empty message.
        availableQuests.removeIf(q -> q.id.equals(questId));
        this.m_169413_();
        this.m_7856_();
    }

    /**
     * Verifica nível + TP e, se OK, pede a habilidade via pacote de rede.
     * ab = {abilityId, displayName, reqLevel, tpCost}
     */
    protected void tryLearnAbility(String[] ab) {
        String abilityId = ab[0];
        // Parsing happens before the player check, so a row that does not parse throws even when
        // there is no local player.
        int costLevel = Integer.parseInt(ab[2]);
        int costTp = Integer.parseInt(ab[3]);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            // Checks run in a fixed order (owned, then level, then TP), and each failure messages
            // the player and stops. Example: at level 4, a row needing 5 Lv reports level_required
            // with 5 and sends nothing.
            if (stats.hasAbility(abilityId)) {
                mc.f_91074_.m_213846_(Component.m_237115_("brisabex.npc.ability_already_owned"));
                return;
            }
            if (stats.getLevel() < costLevel) {
                mc.f_91074_.m_213846_(
                    Component.m_237110_("brisabex.npc.level_required", costLevel));
                return;
            }
            if (stats.getTp() < costTp) {
                mc.f_91074_.m_213846_(
                    Component.m_237110_("brisabex.npc.tp_required", costTp));
                return;
            }
            // Envia o pedido de aprendizado ao servidor
            NNTPacketHandler.sendToServer(
                new LearnAbilityPacket(abilityId, costLevel, costTp));
            // The learned message is shown right after sending, based only on these local checks.
            mc.f_91074_.m_213846_(
                Component.m_237110_("brisabex.npc.ability_learned", ab[1], costLevel, costTp));
            // The ability buttons are rebuilt, and each later press reads the capability afresh.
            this.m_169413_();
            this.m_7856_();
        });
    }

    // ================================================================
    // Renderização
    // ================================================================

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // A translucent black fill covers the whole screen. super.m_88315_ runs after the panel,
        // so whatever it draws lands on top.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0x88000000);
        switch (mode) {
            case DIALOG    -> renderDialog(g);
            case QUESTS    -> renderQuestPanel(g);
            case ABILITIES -> renderAbilityPanel(g);
            case INFO      -> renderInfoPanel(g);
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    // ---------- Caixa de diálogo ----------

    protected void renderDialog(GuiGraphics g) {
        int boxW = 420, boxH = 110;
        int bx = f_96543_ / 2 - boxW / 2;
        // A 420 by 110 box centered on half of f_96543_, whose bottom edge sits 25 above f_96544_.
        int by = f_96544_ - boxH - 25;

        drawPanel(g, bx, by, boxW, boxH);

        // Reads the current pair directly, so currentDialogs must hold at least one pair whenever
        // mode is DIALOG.
        String speaker = currentDialogs[dialogIndex][0];
        g.m_280614_(f_96547_, Component.m_237113_(speaker),
            bx + 14, by + 10, accentColor, false);

        int lineY = by + 21;
        g.m_280509_(bx + 10, lineY, bx + boxW - 10, lineY + 1, GOLD1);

        // Texto do diálogo, quebrado em linhas
        String text = currentDialogs[dialogIndex][1];
        // The wrap width leaves a 14-pixel margin on each side, and lines are drawn 11 pixels
        // apart starting at by + 29.
        List<String> lines = wrapText(text, boxW - 28);
        for (int i = 0; i < lines.size(); i++) {
            g.m_280614_(f_96547_, Component.m_237113_(lines.get(i)),
                bx + 14, by + 29 + i * 11, WHITE_TXT, false);
        }

        // Indicadores de progresso de diálogo
        int indY = by + boxH - 11;
        // Dots are 5 wide on an 8-pixel pitch and centered: with 5 pairs, startX = center - 20,
        // giving dots at -20, -12, -4, 4 and 12 from center.
        int startX = bx + boxW / 2 - currentDialogs.length * 8 / 2;
        for (int i = 0; i < currentDialogs.length; i++) {
            // Only the dot for the current pair uses accentColor; the rest are dark gray.
            int c = i == dialogIndex ? accentColor : 0xFF444444;
            g.m_280509_(startX + i * 8, indY, startX + i * 8 + 5, indY + 5, c);
        }

        // Seta de avanço piscando
        long t = System.currentTimeMillis();
        // Integer division by 500 yields a counter that changes every half second, so the arrow is
        // shown for 500 ms and then hidden for 500 ms.
        if (t / 500 % 2 == 0) {
            g.m_280614_(f_96547_, Component.m_237113_("►"),
                bx + boxW - 18, by + boxH - 15, GOLD1, false);
        }

        // Aviso de acesso bloqueado (só no último diálogo)
        if (!playerHasAccess && dialogIndex == currentDialogs.length - 1) {
            // The deny text gets a §c prefix and is centered 16 pixels above the box, but only on
            // the last pair.
            g.m_280653_(f_96547_, Component.m_237113_("§c" + denyMessage),
                f_96543_ / 2, by - 16, RED_TXT);
        }
    }

    // ---------- Painel de quests disponíveis ----------

    protected void renderQuestPanel(GuiGraphics g) {
        int pW = 340, pH = 220;
        int px = f_96543_ / 2 - pW / 2;
        int py = f_96544_ / 2 - pH / 2;

        drawPanel(g, px, py, pW, pH);
        drawPanelTitle(g, "Missoes de " + npcName, px, py, pW, accentColor);

        // Returns early on an empty list, which is also the state after the last quest has been
        // accepted.
        if (availableQuests.isEmpty()) {
            g.m_280653_(f_96547_, Component.m_237113_("Nenhuma missao disponivel no momento."),
                f_96543_ / 2, py + 90, GRAY_TXT);
            return;
        }

        g.m_280614_(f_96547_, Component.m_237113_("Selecione uma missao para aceitar:"),
            px + 14, py + 38, GRAY_TXT, false);

        // Titles start at py + 54 and step by 26, the same step the Aceitar buttons use.
        int iy = py + 54;
        for (Quest q : availableQuests) {
            // Titles go through resolveQuestTitle just as the button labels do, so an unmapped key
            // appears raw in both.
            String title = resolveQuestTitle(q.titleKey);
            g.m_280614_(f_96547_, Component.m_237113_("§e" + title),
                px + 20, iy, WHITE_TXT, false);
            iy += 26;
        }
    }

    // ---------- Painel de habilidades ----------

    protected void renderAbilityPanel(GuiGraphics g) {
        int pW = 360, pH = 240;
        int px = f_96543_ / 2 - pW / 2;
        int py = f_96544_ / 2 - pH / 2;

        drawPanel(g, px, py, pW, pH);
        drawPanelTitle(g, "Habilidades de " + npcName, px, py, pW, accentColor);

        g.m_280614_(f_96547_,
            Component.m_237113_("Custo: Nivel + TP. Voce perde os recursos para aprender."),
            px + 14, py + 38, GRAY_TXT, false);

        // Only the header and this empty message are drawn here; ability rows appear solely as
        // buttons from initAbilityButtons.
        if (teachableAbilities == null || teachableAbilities.length == 0) {
            g.m_280653_(f_96547_, Component.m_237113_("Nenhuma habilidade disponivel."),
                f_96543_ / 2, py + 100, GRAY_TXT);
        }
    }

    // ---------- Painel de informações do NPC ----------

    protected void renderInfoPanel(GuiGraphics g) {
        int pW = 280, pH = 180;
        int px = f_96543_ / 2 - pW / 2;
        int py = f_96544_ / 2 - pH / 2;

        drawPanel(g, px, py, pW, pH);
        drawPanelTitle(g, npcName, px, py, pW, accentColor);

        // Three rows with gap 14, drawn at py + 38, py + 52 and py + 66, each passing its field as
        // the argument of its translation key.
        int ix = px + 20, iy = py + 38, gap = 14;
        g.m_280614_(f_96547_, Component.m_237110_("brisabex.npc.sin",   npcSin),
            ix, iy,           WHITE_TXT, false);
        g.m_280614_(f_96547_, Component.m_237110_("brisabex.npc.guild", npcGuild),
            ix, iy + gap,     WHITE_TXT, false);
        g.m_280614_(f_96547_, Component.m_237110_("brisabex.npc.race",  npcRace),
            ix, iy + gap * 2, WHITE_TXT, false);
    }

    // ================================================================
    // Helpers de desenho
    // ================================================================

    protected void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        // Corpo escuro
        g.m_280509_(x, y, x + w, y + h, 0xFF1A1A1A);

        // Borda escura exterior
        int dark = 0xFF443300;
        // Outer 1-pixel frame on all four sides; every fill stays within x to x + w and y to y +
        // h, so the frame lies inside the panel rectangle.
        g.m_280509_(x,         y,         x + w,     y + 1,     dark);
        g.m_280509_(x,         y + h - 1, x + w,     y + h,     dark);
        g.m_280509_(x,         y,         x + 1,     y + h,     dark);
        g.m_280509_(x + w - 1, y,         x + w,     y + h,     dark);

        // Borda dourada interna (1px)
        g.m_280509_(x + 1, y + 1,     x + w - 1, y + 2,         GOLD1);
        g.m_280509_(x + 1, y + h - 2, x + w - 1, y + h - 1,    GOLD1);
        g.m_280509_(x + 1, y + 1,     x + 2,     y + h - 1,    GOLD1);
        g.m_280509_(x + w - 2, y + 1, x + w - 1, y + h - 1,    GOLD1);

        // Borda dourada clara interna (2px)
        g.m_280509_(x + 2, y + 2,     x + w - 2, y + 3,         GOLD2);
        g.m_280509_(x + 2, y + h - 3, x + w - 2, y + h - 2,    GOLD2);
        g.m_280509_(x + 2, y + 2,     x + 3,     y + h - 2,    GOLD2);
        g.m_280509_(x + w - 3, y + 2, x + w - 2, y + h - 2,    GOLD2);

        // Cantos decorativos
        int cs = 5;
        // Corners are drawn last so they paint over all three borders where these meet. With cs =
        // 5, each corner is a 5 by 5 square flush with the panel edge.
        g.m_280509_(x,         y,         x + cs,    y + cs,    GOLD2);
        g.m_280509_(x + w - cs, y,        x + w,     y + cs,    GOLD2);
        g.m_280509_(x,         y + h - cs, x + cs,   y + h,     GOLD2);
        g.m_280509_(x + w - cs, y + h - cs, x + w,  y + h,     GOLD2);
    }

    protected void drawPanelTitle(GuiGraphics g, String title, int px, int py, int pw, int color) {
        int center = px + pw / 2;
        int ty = py + 10;
        // tw is the title's pixel width, and the side lines stop 4 pixels beyond each half of it.
        // Example: with pw 340 and tw 80, the left line runs from px + 10 to px + 126 and the
        // right line from px + 214 to px + 330.
        int tw = f_96547_.m_92895_(title);

        // Linhas decorativas em cada lado do título
        int ly = ty + f_96547_.f_92710_ / 2;
        g.m_280509_(px + 10,          ly, center - tw / 2 - 4, ly + 1, 0xFF887744);
        g.m_280509_(center + tw / 2+4, ly, px + pw - 10,       ly + 1, 0xFF887744);

        g.m_280653_(f_96547_, Component.m_237113_(title), center, ty, color);

        // Linha sob o título
        int ul = ty + f_96547_.f_92710_ + 2;
        // The underline sits 2 pixels below ty + f_92710_ and is inset 14 pixels on each side.
        g.m_280509_(px + 14, ul, px + pw - 14, ul + 1, 0xFF554433);
    }

    /** Quebra texto em linhas que cabem em maxWidth pixels. */
    protected List<String> wrapText(String text, int maxW) {
        List<String> lines = new ArrayList<>();
        // Splits only on single spaces, so a run of spaces yields empty words, and any other
        // whitespace stays inside a word.
        String[] words = text.split(" ");
        StringBuilder cur = new StringBuilder();
        for (String w : words) {
            String test = cur.isEmpty() ? w : cur + " " + w;
            // A word is never broken: if it alone exceeds maxW, it goes on its own line. Example:
            // with maxW 100, a 60-pixel word followed by a 50-pixel word yields two lines, since
            // together they exceed 100.
            if (f_96547_.m_92895_(test) > maxW) {
                // The isEmpty check keeps an oversized first word from adding an empty line ahead
                // of it.
                if (!cur.isEmpty()) lines.add(cur.toString());
                cur = new StringBuilder(w);
            } else {
                cur = new StringBuilder(test);
            }
        }
        // Flushes the last line; an empty text splits to one empty word that never gets added, so
        // the result is an empty list.
        if (!cur.isEmpty()) lines.add(cur.toString());
        return lines;
    }

    // ================================================================
    // Mapeamento de translation keys de quests para nomes em PT-BR
    // ================================================================

    /**
     * Resolve uma translation key de quest para o nome em português.
     * Mantém separação entre dados da quest (keys) e exibição (GUI).
     */
    protected String resolveQuestTitle(String key) {
        // Maps each listed key to a fixed Portuguese title; any other key comes back unchanged,
        // and a null key makes the String switch throw NullPointerException.
        return switch (key) {
            // ── Meliodas ──
            case "quest.meliodas_01.title" -> "Bater de Frente";
            case "quest.meliodas_02.title" -> "A Marca do Dracao";
            case "quest.meliodas_03.title" -> "Full Counter";
            case "quest.meliodas_04.title" -> "O Espelho da Ira";
            case "quest.meliodas_05.title" -> "Modo de Ataque";
            case "quest.meliodas_06.title" -> "Sangue do Rei Demonjo";
            case "quest.meliodas_07.title" -> "Lostvayne";
            case "quest.meliodas_08.title" -> "Colera Controlada";
            case "quest.meliodas_09.title" -> "O Capetinha";
            case "quest.meliodas_10.title" -> "Comandante dos Dez Mandamentos";
            // ── Escanor ──
            case "quest.escanor_01.title"  -> "O Mais Fraco";
            case "quest.escanor_02.title"  -> "Ao Nascer do Sol";
            case "quest.escanor_03.title"  -> "Sunshine";
            case "quest.escanor_04.title"  -> "Poesia da Destruicao";
            case "quest.escanor_05.title"  -> "O Leao Desperta";
            case "quest.escanor_06.title"  -> "Rhitta";
            case "quest.escanor_07.title"  -> "The One";
            case "quest.escanor_08.title"  -> "Meio-dia";
            case "quest.escanor_09.title"  -> "Dignidade do Orgulho";
            case "quest.escanor_10.title"  -> "Brilho Final";
            // ── Diane ──
            case "quest.diane_01.title"    -> "O Peso da Terra";
            case "quest.diane_02.title"    -> "Criar para Proteger";
            case "quest.diane_03.title"    -> "Crescimento";
            case "quest.diane_04.title"    -> "O Gideon Desperta";
            case "quest.diane_05.title"    -> "Gigante entre Gigantes";
            case "quest.diane_06.title"    -> "Terremoto";
            case "quest.diane_07.title"    -> "A Memória de Matrona";
            case "quest.diane_08.title"    -> "Força da Serpente";
            case "quest.diane_09.title"    -> "Coração de Pedra";
            case "quest.diane_10.title"    -> "A Gigante dos Sete Pecados";
            // ── King ──
            case "quest.king_01.title"     -> "O Primeiro Teste";
            case "quest.king_02.title"     -> "O Poder do Desastre";
            case "quest.king_03.title"     -> "A Forma Verdadeira";
            // ── Merlin ──
            case "quest.merlin_01.title"   -> "Aprendiz";
            case "quest.merlin_02.title"   -> "Cubo Perfeito";
            case "quest.merlin_03.title"   -> "Magia Infinita";
            case "quest.merlin_04.title"   -> "Alquimia";
            case "quest.merlin_05.title"   -> "Ordem Absoluta";
            case "quest.merlin_06.title"   -> "Fome de Saber";
            case "quest.merlin_07.title"   -> "Cofre do Tempo";
            case "quest.merlin_08.title"   -> "A Filha de Berialain";
            case "quest.merlin_09.title"   -> "Caos";
            case "quest.merlin_10.title"   -> "Conhecimento Ilimitado";
            // ── Ban ──
            case "quest.ban_01.title"      -> "Roubo Rapido";
            case "quest.ban_02.title"      -> "Sobrevivente";
            case "quest.ban_03.title"      -> "Snatch";
            case "quest.ban_04.title"      -> "Lanca Courecida";
            case "quest.ban_05.title"      -> "Vida Eterna";
            case "quest.ban_06.title"      -> "Parceiros no Crime";
            case "quest.ban_07.title"      -> "Rei do Purgatório";
            case "quest.ban_08.title"      -> "Hunter Fest";
            case "quest.ban_09.title"      -> "Zero Sign";
            case "quest.ban_10.title"      -> "O Imortal";
            // ── Gowther ──
            case "quest.gowther_01.title"  -> "Observacao Friamente";
            case "quest.gowther_02.title"  -> "Mani pulation";
            case "quest.gowther_03.title"  -> "Invasao de Memoria";
            case "quest.gowther_04.title"  -> "Flechas de Luz";
            case "quest.gowther_05.title"  -> "Boneco Perfeito";
            case "quest.gowther_06.title"  -> "Nightmare Teller";
            case "quest.gowther_07.title"  -> "Herritt";
            case "quest.gowther_08.title"  -> "A Verdade dos Sentimentos";
            case "quest.gowther_09.title"  -> "Mente Limpa";
            case "quest.gowther_10.title"  -> "Objeto de Arte";
            // ── Hawk ──
            case "quest.hawk_01.title"     -> "Sobras do Boar Hat";
            case "quest.hawk_02.title"     -> "Limpeza Geral";
            case "quest.hawk_03.title"     -> "Faro Apurado";
            case "quest.hawk_04.title"     -> "Cavaleiro das Sobras";
            case "quest.hawk_05.title"     -> "Topada do Porco";
            case "quest.hawk_06.title"     -> "Porco no Purgatório";
            case "quest.hawk_07.title"     -> "Transpork";
            case "quest.hawk_08.title"     -> "Espiao do Rei Demonjo";
            case "quest.hawk_09.title"     -> "Capitao das Sobras";
            case "quest.hawk_10.title"     -> "O Heroi Porco";
            default                        -> key; // fallback: exibe a key bruta
        };
    }

    /**
     * Returns a constant false, whatever the mode or access.
     */
    @Override
    public boolean m_7043_() { return false; }
}
