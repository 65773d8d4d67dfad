// Stand-in for Minecraft 1.7.10: translated chat text with arguments.
package net.minecraft.util;

public class ChatComponentTranslation extends ChatComponentStyle {

    private final String key;
    private final Object[] formatArgs;

    public ChatComponentTranslation(String key, Object... formatArgs) {
        this.key = key;
        this.formatArgs = formatArgs;
    }

    public String func_150268_i() {
        return key;
    }

    public Object[] func_150271_j() {
        return formatArgs;
    }

    @Override
    public String func_150261_e() {
        // Component arguments are flattened to plain text; Minecraft keeps them as styled parts of
        // the message.
        Object[] arguments = new Object[formatArgs.length];
        for (int i = 0; i < formatArgs.length; i++)
            arguments[i] = formatArgs[i] instanceof IChatComponent component ? component.func_150260_c() : formatArgs[i];
        return StatCollector.func_74837_a(key, arguments);
    }

    @Override
    public ChatComponentTranslation func_150259_f() {
        Object[] arguments = new Object[formatArgs.length];
        for (int i = 0; i < formatArgs.length; i++)
            arguments[i] = formatArgs[i] instanceof IChatComponent component ? component.func_150259_f() : formatArgs[i];
        return copyInto(new ChatComponentTranslation(key, arguments));
    }
}
