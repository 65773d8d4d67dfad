// Stand-in for Minecraft 1.7.10: server; holds players, owner and commands, runs no game loop.
package net.minecraft.server;

import java.io.File;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;

public abstract class MinecraftServer implements ICommandSender {

    private static MinecraftServer mcServer;

    private final File anvilFile;
    private final ServerConfigurationManager serverConfigManager = new ServerConfigurationManager(this);
    private final CommandHandler commandManager = new CommandHandler();
    private String serverOwner;

    public MinecraftServer(File workDir) {
        this.anvilFile = workDir;
        mcServer = this;
    }

    public static MinecraftServer func_71276_C() {
        return mcServer;
    }

    public File func_71209_f(String name) {
        return new File(anvilFile, name);
    }

    public ServerConfigurationManager func_71203_ab() {
        return serverConfigManager;
    }

    public CommandHandler func_71187_D() {
        return commandManager;
    }

    public abstract boolean func_71262_S();

    public String func_71214_G() {
        return serverOwner;
    }

    public void func_71224_l(String owner) {
        this.serverOwner = owner;
    }

    public String[] func_71213_z() {
        return serverConfigManager.func_72369_d();
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        // Prints to standard output; Minecraft writes the message text to its log.
        System.out.println(message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return true;
    }
}
