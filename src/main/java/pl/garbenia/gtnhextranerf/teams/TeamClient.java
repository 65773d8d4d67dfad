/*
 * Turns a team snapshot into a JSON report and posts it to one fixed endpoint. The constructor
 * passes the endpoint through SecureEndpoint.require before storing it. It also builds a
 * TelemetryClient over the same endpoint, which later supplies the jarProof field. send checks the
 * cancel flag, calls encode, and hands the UTF-8 bytes to TelemetryClient.post with the same flag.
 */
package pl.garbenia.gtnhextranerf.teams;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.function.BooleanSupplier;

import pl.garbenia.gtnhextranerf.net.SecureEndpoint;
import pl.garbenia.gtnhextranerf.telemetry.TelemetryClient;

public final class TeamClient {

    private final URL endpoint;
    private final TelemetryClient proof;

    public TeamClient(Path source, URL endpoint, SecureRandom random) {
        SecureEndpoint.require(endpoint);
        this.endpoint = endpoint;
        proof = new TelemetryClient(source, endpoint, random);
    }

    public String encode(TeamTracking.Snapshot snapshot, BooleanSupplier cancelled) {
        JsonObject payload = new JsonObject();
        payload.addProperty("teamId", snapshot.teamId.toString());
        payload.add("leader", member(snapshot.leader));
        payload.addProperty("highestTier", snapshot.highestTier);
        payload.addProperty("singleplayer", snapshot.singleplayer);
        JsonArray players = new JsonArray();
        for (TeamTracking.Member player : snapshot.players) players.add(member(player));
        payload.add("players", players);
        // The cancel flag is passed on so that building the proof can stop early once the caller's
        // session closes.
        payload.add("jarProof", proof.jarProof(cancelled));
        return payload.toString();
    }

    private static JsonObject member(TeamTracking.Member member) {
        JsonObject object = new JsonObject();
        object.addProperty("id", member.id.toString());
        object.addProperty("name", member.name);
        return object;
    }

    public TelemetryClient.Response send(TeamTracking.Snapshot snapshot, BooleanSupplier cancelled) throws
        IOException {
        // Returns null without encoding or posting when already cancelled; TeamTracking treats a
        // null result as nothing delivered and keeps its previous response.
        if (cancelled.getAsBoolean()) return null;
        byte[] body = encode(snapshot, cancelled).getBytes(StandardCharsets.UTF_8);
        return TelemetryClient.post(endpoint, body, cancelled);
    }

}
