// Stand-in for Blaze3D's InputConstants (Minecraft 1.20.1): only the members this mod calls.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }

        public int m_84873_() { return value; }

        /**
         * Gives type:code here; Minecraft's Key returns its name string instead.
         */
        @Override
        public String toString() { return type + ":" + value; }
    }
}
