/*
 * Checks when the consent prompt appears and when an answer takes effect, on a started server with
 * the root log captured. An operator gets a ModularUI window 60 ticks after joining. The console
 * is asked at tick 300 and reminded at 2 700. A choice sent from the client half of the window
 * changes the settings only on the next server tick, and only when it comes from an operator.
 */
package pl.garbenia.gtnhextranerf.telemetry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.id;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.key;

import com.cleanroommc.modularui.screen.ModularContainer;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.Config;

class ConsentPromptTest {

    private static final String QUESTION = "GTNH Extra Nerf asks how this world may contribute to the Extra Nerf website.";

    @TempDir
    Path run;

    private final List<String> logged = new CopyOnWriteArrayList<>();

    /**
     * ticks is a one-element array so that the count carries over between calls; each call ticks
     * until the count reaches until, which lets the test stop just before each deadline and then
     * exactly on it.
     */
    private void tickUntil(DedicatedServer server, int[] ticks, int until) {
        for (; ticks[0] < until; ticks[0]++) server.tick();
    }

    /** The client half of the player's open window, as its buttons send the choice. */
    private static ConsentSyncHandler client(EntityPlayerMP player) {
        // Reaches the remote side of the container's sync manager and takes the consent handler
        // from the panel named telemetry_consent; a ClassCastException follows if the open window
        // is not a ModularContainer.
        return (ConsentSyncHandler) ((ModularContainer) player.field_71070_bA).getSyncManager().getRemote()
            .getPanelSyncManager("telemetry_consent").getSyncHandler(ConsentSyncHandler.SYNC_ID);
    }

    @Test
    void anOperatorIsAskedAndTheWorldAppliesTheAnswerOnlyOnceItArrives() throws Exception {
        // Copies every formatted log message into logged, a copy-on-write list, so it can be
        // searched while messages are still being added.
        AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {

            @Override
            public void append(LogEvent event) {
                logged.add(event.getMessage().getFormattedMessage());
            }
        };
        capture.start();
        ((Logger) LogManager.getRootLogger()).addAppender(capture);
        DedicatedServer server = ReportingServer.start(run);
        EntityPlayerMP steve = server.join("Steve", id("Steve"));
        EntityPlayerMP alex = ReportingServer.op(server, "Alex");
        int[] ticks = { 0 };

        // The window opens for an operator 60 ticks after joining, and for no one else.
        tickUntil(server, ticks, 59);
        // At tick 59 Alex's open window is still field_71069_bz.
        assertSame(alex.field_71069_bz, alex.field_71070_bA);
        tickUntil(server, ticks, 60);
        assertInstanceOf(ModularContainer.class, alex.field_71070_bA);
        assertSame(steve.field_71069_bz, steve.field_71070_bA);

        // The console is asked after 300 ticks and reminded once after 2 700.
        tickUntil(server, ticks, 299);
        // Tick 299 is one short of the question.
        assertFalse(logged.contains(QUESTION));
        tickUntil(server, ticks, 300);
        assertTrue(logged.contains(QUESTION));
        tickUntil(server, ticks, 2_699);
        assertFalse(logged.stream().anyMatch(line -> line.startsWith("No answer about telemetry yet")));
        tickUntil(server, ticks, 2_700);
        assertTrue(logged.stream().anyMatch(line -> line.startsWith("No answer about telemetry yet")));
        assertEquals("gtnhextranerf.telemetry.status.unanswered", key(ServerTelemetry.status()));

        // The server checks the permission again when a choice arrives.
        ConsentGui.factory().open(steve);
        client(steve).choose(ConsentPrompt.TEAM);
        server.tick();
        assertFalse(Config.telemetryAsked);

        // The choice applies on the server's next tick, and only then.
        client(alex).choose(ConsentPrompt.MINIMAL);
        // Nothing is applied before the tick.
        assertFalse(Config.telemetryAsked);
        server.tick();
        // MINIMAL means telemetry on and team tracking off, and the answer is logged with the
        // player's name.
        assertTrue(Config.telemetryAsked && Config.telemetryEnabled && !Config.teamTrackingEnabled);
        assertEquals("gtnhextranerf.telemetry.status.waiting", key(alex.receivedChat.get(alex.receivedChat.size() - 1)));
        assertTrue(logged.contains("Alex answered the telemetry question: basic statistics"));
        Launch.stopServer(server);
    }
}
