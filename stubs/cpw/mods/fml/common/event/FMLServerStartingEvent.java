// Stand-in for FML: server-starting lifecycle event.
package cpw.mods.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {

    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ICommand registerServerCommand(ICommand command) {
        return server.func_71187_D().func_71560_a(command);
    }
}
