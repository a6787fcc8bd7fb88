// Stand-in for Minecraft 1.20.1's KeyMapping: only the members this mod calls, plus the launcher's press/release plumbing.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final List<KeyMapping> PRESSED_THIS_TICK = new ArrayList<>();

    private final String name;
    private final String category;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;
    private int heldTicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.m_84895_(keyCode);
        ALL.put(name, this);
    }

    public String getName() { return name; }

    public InputConstants.Key getKey() { return key; }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() { return down; }

    /** Plumbing: the player presses the key; it counts one click (only with no screen open) and stays down for one tick. */
    public void press() {
        press(1);
    }

    /** Plumbing: the player presses the key and holds it down for that many ticks. */
    public void press(int ticks) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ == null) {
            clickCount++;
            down = true;
            heldTicks = ticks;
            if (!PRESSED_THIS_TICK.contains(this)) PRESSED_THIS_TICK.add(this);
        } else {
            mc.f_91080_.m_7933_(key.m_84873_(), 0, 0);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key.m_84873_(), 0, 1, 0));
    }

    /** Plumbing: the player lets the key go. */
    public void release() {
        down = false;
        PRESSED_THIS_TICK.remove(this);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key.m_84873_(), 0, 0, 0));
    }

    /** Plumbing: the mapping with that name, or null. */
    public static KeyMapping byName(String name) { return ALL.get(name); }

    /** Ends a client tick: keys whose hold is over go up again. */
    static void endTick() {
        for (KeyMapping k : new ArrayList<>(PRESSED_THIS_TICK)) {
            if (--k.heldTicks <= 0) k.release();
        }
    }
}
