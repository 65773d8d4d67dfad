// Stand-in for Minecraft 1.7.10: plain chat text.
package net.minecraft.util;

public class ChatComponentText extends ChatComponentStyle {

    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    public String func_150265_g() {
        return text;
    }

    @Override
    public String func_150261_e() {
        return text;
    }

    @Override
    public ChatComponentText func_150259_f() {
        return copyInto(new ChatComponentText(text));
    }
}
