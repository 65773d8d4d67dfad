package pl.garbenia.gtnhextranerf.telemetry;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

import pl.garbenia.gtnhextranerf.teams.TeamTracking;

/** Reporting as a production start runs it on the stand-in server (reporting is off in development). */
public final class ReportingServer {

    public static final byte[] MOD_JAR = "the mod jar".getBytes(StandardCharsets.UTF_8);

    private ReportingServer() {}

    /** The mod runs from a class folder here, so its jar proof is taken from a jar file written beside the world. */
    public static DedicatedServer start(Path run) throws IOException {
        DedicatedServer server = Launch.startServer(run.resolve("world").toFile());
        Path jar = Files.write(run.resolve("gtnhextranerf-1.1.1.jar"), MOD_JAR);
        ServerTelemetry.initialize(jar.toFile(), false);
        TeamTracking.initialize(jar.toFile(), false);
        return server;
    }

    public static UUID id(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public static EntityPlayerMP op(DedicatedServer server, String name) {
        server.func_71203_ab().func_152605_a(new GameProfile(id(name), name));
        return server.join(name, id(name));
    }

    /** Runs a command line as the player and returns the translation key of its last answer. */
    public static String run(DedicatedServer server, EntityPlayerMP player, String line) {
        server.func_71187_D().func_71556_a(player, line);
        return key(player.receivedChat.get(player.receivedChat.size() - 1));
    }

    public static String key(IChatComponent message) {
        return ((ChatComponentTranslation) message).func_150268_i();
    }

    /** The running session a command started (a service keeps it to itself). */
    public static <T> T active(Class<T> service) throws ReflectiveOperationException {
        var field = service.getDeclaredField("active");
        field.setAccessible(true);
        return service.cast(field.get(null));
    }

    /** The service's own clock: monotonic milliseconds. */
    public static long now() {
        return System.nanoTime() / 1_000_000L;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) Thread.sleep(25);
    }
}
