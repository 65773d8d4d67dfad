// Stand-in for Minecraft 1.7.10: registered commands and their execution.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class CommandHandler {

    private final Map<String, ICommand> commandMap = new HashMap<>();

    /**
     * Only the command's name is mapped, while Minecraft also maps each of its aliases.
     */
    public ICommand func_71560_a(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
        return command;
    }

    public Map<String, ICommand> func_71555_a() {
        return commandMap;
    }

    public int func_71556_a(ICommandSender sender, String line) {
        line = line.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" ");
        String name = words[0];
        String[] arguments = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commandMap.get(name);
        if (command == null) {
            error(sender, new ChatComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            error(sender, new ChatComponentTranslation("commands.generic.permission"));
            return 0;
        }
        // Exceptions other than CommandException escape here, where Minecraft reports
        // commands.generic.exception; no Forge CommandEvent is posted.
        try {
            command.func_71515_b(sender, arguments);
            return 1;
        } catch (WrongUsageException failure) {
            error(sender, new ChatComponentTranslation(
                "commands.generic.usage",
                new ChatComponentTranslation(failure.getMessage(), failure.func_74844_a())));
        } catch (CommandException failure) {
            error(sender, new ChatComponentTranslation(failure.getMessage(), failure.func_74844_a()));
        }
        return 0;
    }

    private static void error(ICommandSender sender, IChatComponent message) {
        message.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        sender.func_145747_a(message);
    }
}
