// Stand-in for Minecraft 1.7.10: chat style.
package net.minecraft.util;

import net.minecraft.event.ClickEvent;

/**
 * Has no parent style, so unset values stay null or false; Minecraft falls back to the parent's
 * values.
 */
public class ChatStyle {

    private EnumChatFormatting color;
    private Boolean underlined;
    private ClickEvent clickEvent;

    public ChatStyle func_150238_a(EnumChatFormatting color) {
        this.color = color;
        return this;
    }

    public ChatStyle func_150228_d(Boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public ChatStyle func_150241_a(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }

    public EnumChatFormatting func_150215_a() {
        return color;
    }

    public boolean func_150234_e() {
        return underlined == Boolean.TRUE;
    }

    public ClickEvent func_150235_h() {
        return clickEvent;
    }

    public ChatStyle func_150232_l() {
        ChatStyle copy = new ChatStyle();
        copy.color = color;
        copy.underlined = underlined;
        copy.clickEvent = clickEvent;
        return copy;
    }
}
