/*
 * Drives team tracking end to end against a local Receiver. An operator turns it on, which turns
 * telemetry off, and every player is told with a link to the policy. A report is posted on
 * schedule with the leader's current name, and turning tracking off keeps the team id file. A
 * second test checks that the member list built from online players is filtered and capped. The
 * first test needs the endpoint property set before ReportingServer.start, and it drives the
 * session's timing with explicit millisecond values counted from now().
 */
package pl.garbenia.gtnhextranerf.teams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.id;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.key;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.now;
import static pl.garbenia.gtnhextranerf.telemetry.ReportingServer.run;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import example.Receiver;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.event.ClickEvent;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.garbenia.gtnhextranerf.Config;
import pl.garbenia.gtnhextranerf.telemetry.ReportingServer;
import pl.garbenia.gtnhextranerf.telemetry.ServerTelemetry;

class TeamTrackingTest {

    @TempDir
    Path run;

    @Test
    void aPlayersTeamReportsItsMembersInsteadOfTelemetryUntilItIsTurnedOff() throws Exception {
        try (Receiver receiver = new Receiver()) {
            // Set before the server starts so that reports go to the local receiver.
            System.setProperty("gtnhextranerf.teamEndpoint", receiver.url("/teamtracking"));
            DedicatedServer server = ReportingServer.start(run);
            EntityPlayerMP alex = ReportingServer.op(server, "Alex");
            EntityPlayerMP steve = server.join("Steve", id("Steve"));
            // Telemetry goes on first so that the next command can show that enabling the team
            // switches it off.
            run(server, alex, "extranerftelemetry on");
            assertEquals("gtnhextranerf.team.status.waiting", run(server, alex, "extranerfteam on"));
            long started = now();
            // The two are exclusive, and telemetry's status reports the team instead of its own
            // state.
            assertTrue(Config.teamTrackingEnabled && !Config.telemetryEnabled);
            assertEquals("gtnhextranerf.telemetry.status.team", key(ServerTelemetry.status()));

            // Everyone online, and everyone who joins later, is told with a link to the policy.
            EntityPlayerMP bob = server.join("Bob", id("Bob"));
            for (EntityPlayerMP player : List.of(steve, bob)) {
                // The first message is the notice, whose first argument carries an open-URL click
                // to the policy; the second message is the objection text.
                assertEquals("gtnhextranerf.team.notice", key(player.receivedChat.get(0)));
                IChatComponent link = (IChatComponent) ((ChatComponentTranslation) player.receivedChat.get(0))
                    .func_150271_j()[0];
                ClickEvent click = link.func_150256_b().func_150235_h();
                assertEquals(ClickEvent.Action.OPEN_URL, click.func_150669_a());
                assertEquals(TeamTracking.POLICY_URL, click.func_150668_b());
                assertEquals("gtnhextranerf.team.objection", key(player.receivedChat.get(1)));
            }

            // The leader comes back under a new name; the report carries it and the world keeps it.
            server.leave(alex);
            // Same UUID as Alex under a new name, so the leader is matched by id, not by name.
            EntityPlayerMP alexander = server.join("Alexander", id("Alex"));
            TeamTracking session = ReportingServer.active(TeamTracking.class);
            // The first report is due ten minutes after the start: 599 000 ms is refused and 600
            // 000 ms accepted.
            assertFalse(session.request(started + 599_000, session::capture));
            assertTrue(session.request(started + 600_000, session::capture));
            // The post finishes off the calling thread; await polls up to 400 times at 25 ms,
            // about ten seconds, for the sent status.
            ReportingServer.await(() -> key(TeamTracking.status()).endsWith(".sent"));
            // A request at 1 499 999 ms is refused, so the receiver sees exactly one POST.
            assertFalse(session.request(started + 1_499_999, session::capture));
            assertEquals(List.of("POST /teamtracking"), receiver.requests);
            JsonObject report = JsonParser.parseString(receiver.bodies.get(0)).getAsJsonObject();
            assertEquals(Config.teamId, report.get("teamId").getAsString());
            assertEquals("{\"id\":\"" + id("Alex") + "\",\"name\":\"Alexander\"}", report.get("leader").toString());
            // Steve, Bob and Alexander are online; Alexander, who joined last, is third.
            assertEquals(3, report.getAsJsonArray("players").size());
            assertEquals("Alexander", report.getAsJsonArray("players").get(2).getAsJsonObject().get("name").getAsString());
            // The jar proof must be an object, not JSON null.
            assertTrue(report.get("jarProof").isJsonObject());
            // Reloading the world's settings shows that the new leader name was saved with the
            // world.
            Config.loadWorld();
            assertEquals("Alexander", Config.teamLeaderName);

            String teamId = Config.teamId;
            assertEquals("gtnhextranerf.team.removed", run(server, alexander, "extranerfteam off"));
            // After removal the team id is still in the world's text file.
            assertEquals(teamId, Files.readString(run.resolve("world/gtnhextranerf-team-id.txt")).trim());
            assertEquals("gtnhextranerf.team.status.off", key(TeamTracking.status()));
            Launch.stopServer(server);
        }
    }

    @Test
    void theReportListsAtMost256PlayersWithValidNames() {
        // A server that is never started; players are added straight to the list from
        // func_71203_ab.
        DedicatedServer server = new DedicatedServer(run.resolve("world").toFile());
        List<Object> online = server.func_71203_ab().field_72404_b;
        // The name with a space and the profile without an id come first and must both be skipped,
        // so the first member kept is P0; the 300 valid players are then cut to 256, ending at
        // P255.
        online.add(new EntityPlayerMP(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Not Valid")));
        online.add(new EntityPlayerMP(server, server.overworld(), new GameProfile(null, "NoId")));
        for (int i = 0; i < 300; i++)
            online.add(new EntityPlayerMP(server, server.overworld(), new GameProfile(UUID.randomUUID(), "P" + i)));
        List<TeamTracking.Member> members = TeamTracking.onlinePlayers(server);
        assertEquals(256, members.size());
        assertEquals("P0", members.get(0).name);
        assertEquals("P255", members.get(255).name);
    }
}
