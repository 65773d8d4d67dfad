/*
 * Lists the certificate tiers and builds two lookup tables once, when the class loads. One table
 * gives the tier a GregTech machine tier needs; the other gives each tier's prerequisites as a bit
 * mask. minimumMachineTier orders the tiers for prerequisites, id names NBT keys and items, and
 * syncId is a separate nonzero code, with 0 meaning no tier.
 */
package pl.garbenia.gtnhextranerf.progression;

/** Certification tiers; each tier's ordinal is its bit in the unlock mask. */
public enum ProgressionTier {
    /**
     * LV is declared before STEAM, so LV owns bit 0 and STEAM bit 1. This is why
     * ProgressionData.missing checks STEAM before taking the lowest bit.
     */
    LV(1, "lv", 1),
    STEAM(0, "steam", 2),
    MV(2, "mv", 3),
    HV(3, "hv", 4),
    EV(4, "ev", 5),
    IV(5, "iv", 6),
    LUV(6, "luv", 7),
    ZPM(7, "zpm", 8),
    UV(8, "uv", 9),
    UHV(9, "uhv", 10),
    UEV(10, "uev", 11),
    UIV(11, "uiv", 12),
    UMV(12, "umv", 13),
    UXV(13, "uxv", 14),
    MAX(14, "max", 15);

    private static final ProgressionTier[] VALUES = values();
    /**
     * The table is indexed by machine tier 0 to 14, where 14 is MAX's minimum machine tier.
     */
    private static final ProgressionTier[] BY_MACHINE_TIER =
            new ProgressionTier[MAX.minimumMachineTier + 1];
    private static final int[] REQUIRED_MASK = new int[VALUES.length];

    static {
        // Machine tier 0 finds no candidate, because STEAM is skipped and LV needs 1, so it maps
        // to null. Tier 5 maps to IV.
        for (int machineTier = 0; machineTier < BY_MACHINE_TIER.length; machineTier++) {
            ProgressionTier required = null;
            for (ProgressionTier candidate : VALUES) {
                // Pick the highest non-steam tier whose minimum machine tier is reached.
                if (candidate != STEAM
                        && machineTier >= candidate.minimumMachineTier
                        && (required == null || candidate.minimumMachineTier > required.minimumMachineTier))
                    required = candidate;
            }
            BY_MACHINE_TIER[machineTier] = required;
        }
        // LV requires STEAM and itself, giving mask 0b11. STEAM requires only itself, giving 0b10.
        for (ProgressionTier tier : VALUES)
            for (ProgressionTier prerequisite : VALUES)
                if (tier.requires(prerequisite))
                    REQUIRED_MASK[tier.ordinal()] |= prerequisite.bit();
    }

    private final int minimumMachineTier;
    private final String id;
    private final int syncId;

    ProgressionTier(int machineTier, String id, int syncId) {
        this.minimumMachineTier = machineTier;
        this.id = id;
        this.syncId = syncId;
    }

    public String id() {
        return id;
    }

    public String certificateTexture() {
        return this == STEAM ? "steam_certificate" : "progression_certificate";
    }

    public boolean hasExam() {
        return this == STEAM || this == LV;
    }

    /**
     * STEAM needs only itself; every other tier needs all tiers up to its own, steam included.
     */
    public boolean requires(ProgressionTier prerequisite) {
        return this == STEAM
                ? prerequisite == STEAM
                : prerequisite.minimumMachineTier <= this.minimumMachineTier;
    }

    int bit() {
        return 1 << ordinal();
    }

    int requiredMask() {
        return REQUIRED_MASK[ordinal()];
    }

    static ProgressionTier atIndex(int index) {
        return VALUES[index];
    }

    public static int toSyncId(ProgressionTier tier) {
        // 0 is reserved for null, and fromSyncId maps it back to null because no tier uses it.
        return tier == null ? 0 : tier.syncId;
    }

    public static ProgressionTier fromSyncId(int id) {
        for (ProgressionTier tier : values()) if (tier.syncId == id) return tier;
        return null;
    }

    /** GT machine tier → required certificate; tiers above MAX clamp to MAX, negative tiers need none. */
    public static ProgressionTier forMachine(int tier, boolean steam) {
        if (steam) return STEAM;
        if (tier < 0) return null;
        // A tier of 20, for example, clamps to index 14 and gets MAX.
        return BY_MACHINE_TIER[Math.min(tier, BY_MACHINE_TIER.length - 1)];
    }
}
