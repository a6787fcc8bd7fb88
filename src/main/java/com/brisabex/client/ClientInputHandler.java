/*
 * Turns client key and mouse input into screen changes and server packets. onKeyInput toggles the
 * character sheet from raw key events. onClientTick runs once per tick when a player exists and no
 * screen is open: it sends charge start/stop changes, transform and ability requests and lock-on
 * toggles, then advances the Lostvayne hold-to-charge sequence. Static fields carry state between
 * ticks: the last charge state sent, the hold counter and its fired latch, whether a start packet
 * still needs a matching stop, and the time of the last transform request.
 */
package com.brisabex.client;

import com.brisabex.capability.PlayerStats;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.client.gui.BanDialogScreen;
import com.brisabex.client.gui.CharacterSheetScreen;
import com.brisabex.client.gui.DianeDialogScreen;
import com.brisabex.client.gui.EscanorDialogScreen;
import com.brisabex.client.gui.GowtherDialogScreen;
import com.brisabex.client.gui.HawkDialogScreen;
import com.brisabex.client.gui.KingDialogScreen;
import com.brisabex.client.gui.MeliodasDialogScreen;
import com.brisabex.client.gui.MerlinDialogScreen;
import com.brisabex.client.lockon.TargetLockManager;
import com.brisabex.item.LostvayneSwordItem;
import com.brisabex.network.NNTPacketHandler;
import com.brisabex.network.packets.ChargePacket;
import com.brisabex.network.packets.LostvaynChargeStatePacket;
import com.brisabex.network.packets.LostvayneClonesPacket;
import com.brisabex.network.packets.SpawnLostvaynParticlesPacket;
import com.brisabex.network.packets.TransformPacket;
import com.brisabex.network.packets.UseAbilityPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * With no bus given, this subscribes on the game event bus, which is where the input and tick
 * events handled here are fired.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientInputHandler {

    /**
     * Last charge state sent to the server, so a packet goes out only when the key's state
     * changes.
     */
    private static boolean charging = false;
    /**
     * 120 ticks is about six seconds at the normal 20 ticks per second.
     */
    private static final int  LOSTVAYNE_HOLD_TICKS        = 120;
    private static int        lostvayneHoldTicks           = 0;
    private static boolean    lostvayneFired               = false;
    /**
     * True while a charge-start packet has gone out without a matching stop, so a release sends
     * exactly one stop packet.
     */
    private static boolean    wasEmittingParticles         = false;
    private static long       lastTransformToggleMs        = 0L;
    private static final long TRANSFORM_TOGGLE_COOLDOWN_MS = 2000L;

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // With no player, as on the title screen, key events are ignored.
        if (mc.f_91074_ == null) return;
        if (event.getKey() == NNTKeyBindings.KEY_CHARACTER_SHEET.getKey().m_84873_()
                && event.getAction() == GLFW.GLFW_PRESS) {
            // The key closes the sheet only when the sheet itself is open, and opens it only when
            // no other screen is showing, so another open screen is never replaced.
            if (mc.f_91080_ instanceof CharacterSheetScreen) mc.m_91152_(null);
            else if (mc.f_91080_ == null) mc.m_91152_(new CharacterSheetScreen());
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handling only the END phase runs the logic once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // While any screen is open, no input is processed here and handleLostvaynePower isn't
        // called, so the hold counter neither advances nor resets until the screen closes.
        if (mc.f_91074_ == null || mc.f_91080_ != null) {
            return;
        }

        // m_90859_() consumes and reports the press exactly once.
        NNTKeyBindings.KEY_CHARACTER_SHEET.m_90859_();

        boolean chargingNow = NNTKeyBindings.KEY_CHARGE_MAGIC.m_90857_();
        // The charge key is checked every tick, but a packet is sent only on press and on release.
        if (chargingNow != charging) {
            charging = chargingNow;
            NNTPacketHandler.sendToServer(new ChargePacket(charging));
        }

        if (NNTKeyBindings.KEY_TRANSFORM.m_90859_()) handleTransformCycle(mc);
        // The four ability keys map to slots 0 through 3.
        if (NNTKeyBindings.KEY_ABILITY_1.m_90859_()) NNTPacketHandler.sendToServer(new UseAbilityPacket(0));
        if (NNTKeyBindings.KEY_ABILITY_2.m_90859_()) NNTPacketHandler.sendToServer(new UseAbilityPacket(1));
        if (NNTKeyBindings.KEY_ABILITY_3.m_90859_()) NNTPacketHandler.sendToServer(new UseAbilityPacket(2));
        if (NNTKeyBindings.KEY_ABILITY_4.m_90859_()) NNTPacketHandler.sendToServer(new UseAbilityPacket(3));

        if (NNTKeyBindings.KEY_LOCK_ON.m_90859_()) TargetLockManager.get().toggle();

        handleLostvaynePower(mc);
    }

    // The Sin NPCs' dialogs, opened from their mobInteract on the client, so the common NPC classes name no client class.
    public static void openBanDialog()      { Minecraft.m_91087_().m_91152_(new BanDialogScreen()); }
    public static void openDianeDialog()    { Minecraft.m_91087_().m_91152_(new DianeDialogScreen()); }
    public static void openEscanorDialog()  { Minecraft.m_91087_().m_91152_(new EscanorDialogScreen()); }
    public static void openGowtherDialog()  { Minecraft.m_91087_().m_91152_(new GowtherDialogScreen()); }
    public static void openHawkDialog()     { Minecraft.m_91087_().m_91152_(new HawkDialogScreen()); }
    public static void openKingDialog()     { Minecraft.m_91087_().m_91152_(new KingDialogScreen()); }
    public static void openMeliodasDialog() { Minecraft.m_91087_().m_91152_(new MeliodasDialogScreen()); }
    public static void openMerlinDialog()   { Minecraft.m_91087_().m_91152_(new MerlinDialogScreen()); }

    private static void handleLostvaynePower(Minecraft mc) {
        if (mc.f_91074_ == null || mc.m_91268_() == null) return;
        // The right mouse button is read straight from the window through GLFW each tick, not
        // through a key binding.
        boolean holdingRight   = GLFW.glfwGetMouseButton(
                mc.m_91268_().m_85439_(), GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
        boolean hasLostvayne   = LostvayneSwordItem.isHoldingLostvayne(mc.f_91074_);
        if (holdingRight && hasLostvayne) {
            lostvayneHoldTicks++;
            // Aura particles spawn every third tick (ticks 3, 6, 9 and so on) and stop once the
            // clones have fired.
            if (lostvayneHoldTicks % 3 == 0 && !lostvayneFired) {
                Vec3 pos = mc.f_91074_.m_20182_();
                SpawnLostvaynParticlesPacket.spawnAuraParticles(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            }
            wasEmittingParticles = true;
            // The start packet goes out only on the first held tick.
            if (lostvayneHoldTicks == 1) NNTPacketHandler.sendToServer(new LostvaynChargeStatePacket(true));
            // Progress messages appear at 40, 80 and 110 ticks, with 33, 66 and 90 as their
            // percentages.
            if      (lostvayneHoldTicks == 40)  mc.f_91074_.m_213846_(Component.m_237110_("brisabex.lostvayne.charging", 33));
            else if (lostvayneHoldTicks == 80)  mc.f_91074_.m_213846_(Component.m_237110_("brisabex.lostvayne.charging", 66));
            else if (lostvayneHoldTicks == 110) mc.f_91074_.m_213846_(Component.m_237110_("brisabex.lostvayne.charging", 90));
            // The latch makes the clones fire once per hold; the counter keeps rising, but nothing
            // fires again until the button is released or the sword is put away.
            if (lostvayneHoldTicks >= LOSTVAYNE_HOLD_TICKS && !lostvayneFired) {
                lostvayneFired = true;
                mc.f_91074_.m_213846_(Component.m_237115_("brisabex.lostvayne.ready"));
                NNTPacketHandler.sendToServer(new LostvayneClonesPacket());
                // Cleared after firing, so releasing the button later sends no stop packet for
                // this hold.
                wasEmittingParticles = false;
            }
        } else {
            // Letting go of the button, or no longer holding the sword, ends the hold; the stop
            // packet is sent only if a start is still outstanding.
            if (wasEmittingParticles) {
                NNTPacketHandler.sendToServer(new LostvaynChargeStatePacket(false));
                wasEmittingParticles = false;
            }
            // Resetting here means the next hold starts again from tick 1 and sends a fresh start
            // packet.
            lostvayneHoldTicks = 0;
            lostvayneFired     = false;
        }
    }

    private static void handleTransformCycle(Minecraft mc) {
        long now = System.currentTimeMillis();
        // This uses wall-clock time with a two-second gap between requests. The timestamp is
        // updated before the stats lookup, so a press starts the cooldown even when no capability
        // is present.
        if (now - lastTransformToggleMs < TRANSFORM_TOGGLE_COOLDOWN_MS) return;
        lastTransformToggleMs = now;
        mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            String current = stats.getCurrentTransformation();
            // A null or "none" id counts as untransformed even if the flag is set, so the press
            // picks a form instead of reverting.
            boolean isTransformed = stats.isTransformed()
                    && current != null
                    && !current.equals("none");
            String next;
            // A transformed player always reverts to "none" first. Cycling forward happens only
            // from the untransformed state, starting after the stored id.
            if (isTransformed) next = "none";
            else next = getNextActiveTransformation(stats, current);
            NNTPacketHandler.sendToServer(new TransformPacket(next));
        });
    }

    private static String getNextActiveTransformation(PlayerStats stats, String current) {
        // Each race has its own ordered list of forms; races the switch doesn't name, such as
        // HUMAN, get an empty list.
        String[] active = switch (stats.getRace()) {
            case GIANT   -> new String[]{"giant_form"};
            case DEMON   -> new String[]{"demon_mark", "assault_mode", "true_demon"};
            case GODDESS -> new String[]{"goddess_form", "stigma"};
            case FAIRY   -> new String[]{"fairy_increase", "true_fairy"};
            case VAMPIRE -> new String[]{"vampire_lord"};
            case ANGEL   -> new String[]{"angel_ark"};
            default      -> new String[0];
        };
        if (active.length == 0) return "none";
        if (current == null || current.equals("none")) return active[0];
        for (int i = 0; i < active.length; i++) {
            // The index wraps around: for a demon, "true_demon" is at index 2 and (2 + 1) % 3 = 0
            // gives "demon_mark"; a list with a single form always returns that form.
            if (active[i].equals(current)) return active[(i + 1) % active.length];
        }
        // An id not found in the race's list, such as a form left over from a previous race,
        // restarts the cycle at the first form.
        return active[0];
    }
}
