/*
 * Starts a development server on a temporary world and checks the whole lifecycle. It checks that
 * the proxy is injected, the extranerfteam command is registered and a world is available. After
 * one tick and the stop command, the server must stop and Config must report no world.
 */
package pl.garbenia.gtnhextranerf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DevelopmentStartTest {

    @TempDir
    Path run;

    @Test
    void theLifecycleReachesServerStartingAndServerStopped() {
        // The flag is set before the start so that isDevelopmentEnvironment sees a development
        // launch.
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        DedicatedServer server = Launch.startServer(run.resolve("world").toFile());
        assertNotNull(GTNHExtraNerf.proxy);
        assertTrue(server.func_71187_D().func_71555_a().containsKey("extranerfteam"));
        assertTrue(Config.worldAvailable());
        server.tick();
        assertTrue(server.command("stop") == 1 && !server.isRunning());
        Launch.stopServer(server);
        assertFalse(Config.worldAvailable());
    }
}
