/*
 * Immutable value for a fatal startup error, holding a non-null cause and a flag that marks a
 * development preview. failure() makes real errors; developmentPreview makes previews only when
 * both its flags are true.
 */
package pl.garbenia.gtnhextranerf.client;

import java.util.Objects;
import java.util.Optional;

/**
 * A user-visible fatal startup error, optionally created for development review.
 */
public final class StartupErrorRequest {
    public static final String DEV_PREVIEW_PROPERTY = "gtnhextranerf.forceAuditErrorScreen";

    private final Throwable cause;
    private final boolean preview;

    private StartupErrorRequest(Throwable cause, boolean preview) {
        this.cause = Objects.requireNonNull(cause, "cause");
        this.preview = preview;
    }

    public static StartupErrorRequest failure(Throwable cause) {
        return new StartupErrorRequest(cause, false);
    }

    public static Optional<StartupErrorRequest> developmentPreview(boolean development, boolean requested) {
        // Returns empty unless both flags hold; a preview carries a freshly created
        // IllegalStateException as its cause.
        return development && requested ? Optional.of(new StartupErrorRequest(
            new IllegalStateException("Development error screen preview requested"),
            true)) : Optional.empty();
    }

    /**
     * The same message is returned for every request, whatever its cause.
     */
    public String supportMessage() {
        return "Extra Nerf is supported only on GT New Horizons (GTNH) 2.9.0.";
    }

    public Throwable cause() {
        return cause;
    }

    public boolean isPreview() {
        return preview;
    }
}
