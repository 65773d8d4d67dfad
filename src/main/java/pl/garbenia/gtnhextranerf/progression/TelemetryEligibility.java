package pl.garbenia.gtnhextranerf.progression;

public final class TelemetryEligibility {

    /** 5 hours at Minecraft's 20-tick second. */
    public static final long MINIMUM_WORLD_TICKS = 5L * 60L * 60L * 20L;

    private TelemetryEligibility() {}

    /**
     * The minimum is 5 × 60 × 60 × 20 = 360000 ticks. A non-steam tier certified at tick 359999 is
     * too early, while one certified at tick 360000 is not.
     */
    public static boolean tooEarly(ProgressionTier tier, long worldTicks) {
        // Steam certificates never count as early.
        return tier != ProgressionTier.STEAM && worldTicks < MINIMUM_WORLD_TICKS;
    }
}
