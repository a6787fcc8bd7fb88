/*
 * Declares ten client key mappings as static constants and hands all of them to the game during
 * key-mapping registration. Each mapping combines a translation key under key.brisabex, a default
 * key, and the shared category key.categories.brisabex, which groups them under one heading in the
 * controls options. The KEYSYM input type makes the game read each default as a GLFW keyboard key
 * code. The constants are built when the class loads, before the registration event can use them.
 */
package com.brisabex.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Keybindings for NNT Mod.
 * Registered via RegisterKeyMappingsEvent on the client.
 */
public class NNTKeyBindings {

    // ── Key Mappings ──────────────────────────────────────────────────────────

    /** Character sheet / ability menu — default V */
    public static final KeyMapping KEY_CHARACTER_SHEET = new KeyMapping(
            "key.brisabex.character_sheet",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            "key.categories.brisabex"
    );

    /** Charge magic power — default Z */
    public static final KeyMapping KEY_CHARGE_MAGIC = new KeyMapping(
            "key.brisabex.charge_magic",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Z,
            "key.categories.brisabex"
    );

    /** Transform/detransform — default G */
    public static final KeyMapping KEY_TRANSFORM = new KeyMapping(
            "key.brisabex.transform",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            "key.categories.brisabex"
    );

    /** Equipped ability 1 — default X */
    public static final KeyMapping KEY_ABILITY_1 = new KeyMapping(
            "key.brisabex.ability_1",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            "key.categories.brisabex"
    );

    /** Equipped ability 2 — default C */
    public static final KeyMapping KEY_ABILITY_2 = new KeyMapping(
            "key.brisabex.ability_2",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            "key.categories.brisabex"
    );

    /** Equipped ability 3 — default F */
    public static final KeyMapping KEY_ABILITY_3 = new KeyMapping(
            "key.brisabex.ability_3",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F,
            "key.categories.brisabex"
    );

    /** Suppress magic power — default H */
    public static final KeyMapping KEY_SUPPRESS_POWER = new KeyMapping(
            "key.brisabex.suppress_power",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            "key.categories.brisabex"
    );

    /** Equipped ability 4 — default R */
    public static final KeyMapping KEY_ABILITY_4 = new KeyMapping(
            "key.brisabex.ability_4",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "key.categories.brisabex"
    );

    /** Open quest log — default J */
    public static final KeyMapping KEY_QUEST_LOG = new KeyMapping(
            "key.brisabex.quest_log",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            "key.categories.brisabex"
    );

    /** Toggle camera lock-on — default Tab */
    public static final KeyMapping KEY_LOCK_ON = new KeyMapping(
            "key.brisabex.lock_on",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_TAB,
            "key.categories.brisabex"
    );

    /**
     * The class has no bus-subscriber annotation, so this static handler only runs once
     * NNTKeyBindings is registered with the mod bus, which posts RegisterKeyMappingsEvent.
     * Registration adds each mapping to the options key list, where players can rebind it and the
     * choice is saved.
     */
    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        // Each constant is registered exactly once, in field declaration order. A mapping declared
        // above but missing from this list would not appear among the configurable controls.
        event.register(KEY_CHARACTER_SHEET);
        event.register(KEY_CHARGE_MAGIC);
        event.register(KEY_TRANSFORM);
        event.register(KEY_ABILITY_1);
        event.register(KEY_ABILITY_2);
        event.register(KEY_ABILITY_3);
        event.register(KEY_SUPPRESS_POWER);
        event.register(KEY_ABILITY_4);
        event.register(KEY_QUEST_LOG);
        event.register(KEY_LOCK_ON);
    }
}
