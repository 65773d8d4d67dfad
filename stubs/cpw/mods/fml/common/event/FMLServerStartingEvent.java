// Stand-in for FML: server-starting lifecycle event.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {

    private final MinecraftServer server;
    private final List<ICommand> commands = new ArrayList<>();

    public FMLServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void registerServerCommand(ICommand command) {
        commands.add(command);
    }

    public List<ICommand> getServerCommands() {
        return Collections.unmodifiableList(commands);
    }
}
