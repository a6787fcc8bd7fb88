// Stand-in for Minecraft 1.20.1's Button: only the members this mod calls, plus the onPress plumbing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    /**
     * Minecraft's constructor also takes a narration supplier, which this stub has none of.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Plumbing too: what a click on the button does. */
    public void m_5691_() { onPress.m_93750_(this); }

    public void onPress() { m_5691_(); }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252794_(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder m_253046_(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Unlike Minecraft's builder, no tooltip or narration is set: the button gets only
         * position, size, message and action.
         */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
