// Stand-in for Minecraft 1.7.10: styled chat component base.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatComponentStyle implements IChatComponent {

    private final List<IChatComponent> siblings = new ArrayList<>();
    private ChatStyle style;

    @Override
    public IChatComponent func_150257_a(IChatComponent sibling) {
        // The sibling's style is left unlinked; Minecraft makes this component's style its parent,
        // so siblings inherit it.
        siblings.add(sibling);
        return this;
    }

    @Override
    public List<IChatComponent> func_150253_a() {
        return siblings;
    }

    @Override
    public IChatComponent func_150258_a(String text) {
        return func_150257_a(new ChatComponentText(text));
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public ChatStyle func_150256_b() {
        if (style == null) style = new ChatStyle();
        return style;
    }

    @Override
    public String func_150260_c() {
        StringBuilder text = new StringBuilder(func_150261_e());
        for (IChatComponent sibling : siblings) text.append(sibling.func_150260_c());
        return text.toString();
    }

    protected <T extends ChatComponentStyle> T copyInto(T copy) {
        if (style != null) copy.func_150255_a(style.func_150232_l());
        for (IChatComponent sibling : siblings) copy.func_150257_a(sibling.func_150259_f());
        return copy;
    }

    @Override
    public String toString() {
        return func_150260_c();
    }
}
