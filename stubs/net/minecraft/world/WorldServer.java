// Stand-in for Minecraft 1.7.10: server world.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.ISaveHandler;

public class WorldServer extends World {

    private final MinecraftServer mcServer;

    public WorldServer(MinecraftServer server, ISaveHandler saveHandler, WorldProvider provider) {
        // Minecraft's constructor takes a world name, dimension, settings and profiler, not a
        // provider.
        super(saveHandler, provider, false);
        this.mcServer = server;
    }

    public MinecraftServer func_73046_m() {
        return mcServer;
    }
}
