// Stand-in for Minecraft 1.7.10: command usage failure.
package net.minecraft.command;

public class WrongUsageException extends CommandException {

    public WrongUsageException(String message, Object... errorObjects) {
        super(message, errorObjects);
    }
}
