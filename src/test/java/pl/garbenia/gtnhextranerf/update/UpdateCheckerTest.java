/*
 * Runs UpdateChecker against a local Receiver that serves a version string, and copies every
 * message from the gtnhextranerf logger into logged through an in-memory appender. Each check
 * starts the checker, waits for the next message and matches its text. Between checks the served
 * version changes and the receiver is closed, which covers a newer release, an equal one, a
 * running version newer than the served one, and an unreachable endpoint.
 */
package pl.garbenia.gtnhextranerf.update;

import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Receiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

class UpdateCheckerTest {

    private final List<String> logged = new CopyOnWriteArrayList<>();

    private String check(String version) throws InterruptedException {
        int before = logged.size();
        UpdateChecker.start(version);
        // Polls every 25 ms for at most 200 rounds, about 5 seconds, and stops at the first new
        // message.
        for (int i = 0; i < 200 && logged.size() == before; i++) Thread.sleep(25);
        // Only the first message after the call counts. "nothing" matches none of the assertions,
        // so a checker that stays silent fails the test.
        return logged.size() > before ? logged.get(before) : "nothing";
    }

    @Test
    void reportsOnlyANewerReleaseAndSurvivesAnUnreachableEndpoint() throws Exception {
        Receiver receiver = new Receiver().answer(200, "1.2.0\n", null);
        System.setProperty("gtnhextranerf.updateEndpoint", receiver.url("/latest"));
        Logger logger = (Logger) LogManager.getLogger("gtnhextranerf");
        AbstractAppender capture = new AbstractAppender("capture", null, null, true, Property.EMPTY_ARRAY) {

            @Override
            public void append(LogEvent event) {
                logged.add(event.getMessage().getFormattedMessage());
            }
        };
        capture.start();
        logger.addAppender(capture);
        logger.setLevel(Level.DEBUG);

        assertTrue(check("1.1.1").contains("1.2.0 is available"));
        receiver.answer(200, "1.1.1", null);
        assertTrue(check("1.1.1").contains("up to date"));
        // The served 1.1.1 is older than the running 1.10, so this case must also be reported as
        // up to date.
        assertTrue(check("1.10").contains("up to date"));
        receiver.close();
        assertTrue(check("1.1.1").startsWith("Update check failed"));
        assertTrue(receiver.requests.contains("GET /latest"));
    }
}
