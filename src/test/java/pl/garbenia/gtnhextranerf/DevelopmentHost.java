package pl.garbenia.gtnhextranerf;

import java.nio.file.Path;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** A test class's host: one development start on a fresh world, shared by its tests. */
public abstract class DevelopmentHost {

    @TempDir
    protected static Path run;
    protected static DedicatedServer server;
    protected static WorldServer world;

    @BeforeAll
    static void start() {
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        server = Launch.startServer(run.resolve("world").toFile());
        world = server.overworld();
    }
}
