// Stand-in for Minecraft 1.7.10: command failure with a translation key.
package net.minecraft.command;

public class CommandException extends RuntimeException {

    private final Object[] errorObjects;

    public CommandException(String message, Object... errorObjects) {
        super(message);
        this.errorObjects = errorObjects;
    }

    public Object[] func_74844_a() {
        return errorObjects;
    }
}
