// Stand-in for Minecraft 1.20.1's Style: only the members this mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, null, null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;
    private final ClickEvent clickEvent;

    private Style(Integer color, Boolean bold, Boolean italic, Boolean underlined, ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.clickEvent = clickEvent;
    }

    public Style m_178520_(int rgb) {
        return new Style(rgb, bold, italic, underlined, clickEvent);
    }

    public Style m_131136_(Boolean b) {
        return new Style(color, b, italic, underlined, clickEvent);
    }

    public Style m_131155_(Boolean b) {
        return new Style(color, bold, b, underlined, clickEvent);
    }

    public Style m_131162_(Boolean b) {
        return new Style(color, bold, italic, b, clickEvent);
    }

    public Style m_131142_(ClickEvent event) {
        return new Style(color, bold, italic, underlined, event);
    }

    /**
     * Only colour formats change the style here; the game's applyFormat also sets bold, italic,
     * underline and the rest, and RESET clears them.
     */
    Style withFormat(ChatFormatting format) {
        return format.getColor() != null ? m_178520_(format.getColor()) : this;
    }
}
