// Stand-in for Minecraft 1.7.10: command base.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandBase implements ICommand {

    public int func_82362_a() {
        return 4;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] arguments) {
        return null;
    }

    public static List func_71530_a(String[] arguments, String... options) {
        String last = arguments[arguments.length - 1];
        List<String> matches = new ArrayList<>();
        for (String option : options)
            if (option.regionMatches(true, 0, last, 0, last.length())) matches.add(option);
        return matches;
    }

    @Override
    public int compareTo(Object other) {
        return func_71517_b().compareTo(((ICommand) other).func_71517_b());
    }
}
