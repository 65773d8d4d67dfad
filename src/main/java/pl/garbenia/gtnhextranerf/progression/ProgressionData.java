/*
 * Saved per-world record of certified tiers, per-tier certificate epochs and a one-way telemetry
 * flag. Unlocks are bits in unlockedMask at each tier's ordinal, and are tested against
 * ProgressionTier.requiredMask to find what is missing. revoke clears a bit and bumps that tier's
 * epoch so older certificates stop matching. Every change marks the record dirty, and loading
 * rebuilds all state from the tag, with tiers keyed by id rather than by ordinal.
 */
package pl.garbenia.gtnhextranerf.progression;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

public final class ProgressionData extends WorldSavedData {

    public static final String NAME = "gtnhextranerf_progression";

    /**
     * Bit i is set when the tier at ordinal i is certified; all fifteen tiers fit in an int.
     */
    private int unlockedMask;
    private final Map<ProgressionTier, Long> certificateEpochs = new EnumMap<>(ProgressionTier.class);
    private boolean telemetryBlocked;

    public ProgressionData() {
        super(NAME);
    }

    public ProgressionData(String name) {
        super(name);
    }

    public boolean isUnlocked(ProgressionTier tier) {
        return (unlockedMask & tier.bit()) != 0;
    }

    /** Missing prerequisite for a GT machine tier, or null if none is required or missing. */
    public ProgressionTier missingForMachine(int machineTier, boolean steam) {
        ProgressionTier required = ProgressionTier.forMachine(machineTier, steam);
        return required == null ? null : missing(required);
    }

    public boolean isMissing(ProgressionTier required) {
        // The result is true if any required bit is unset. HV's mask is STEAM, LV, MV and HV, so
        // lacking only MV still returns true.
        int needed = required.requiredMask();
        return (unlockedMask & needed) != needed;
    }

    public ProgressionTier missing(ProgressionTier required) {
        // Otherwise the lowest missing ordinal is reported. For EV with STEAM and LV certified,
        // MV, HV and EV are missing, and the trailing-zero count of 2 gives MV. STEAM needs its
        // own check because its ordinal 1 sits above LV's 0.
        int missing = required.requiredMask() & ~unlockedMask;
        if (missing == 0) return null;
        // A missing steam certificate is reported before any other tier.
        if ((missing & ProgressionTier.STEAM.bit()) != 0) return ProgressionTier.STEAM;
        return ProgressionTier.atIndex(Integer.numberOfTrailingZeros(missing));
    }

    /** True only the first time for this tier in this world. */
    public boolean unlock(ProgressionTier tier) {
        int bit = Objects.requireNonNull(tier).bit();
        // A repeat unlock returns false and leaves the record untouched.
        if ((unlockedMask & bit) != 0) return false;
        unlockedMask |= bit;
        func_76185_a();
        return true;
    }

    public boolean revoke(ProgressionTier tier) {
        int bit = Objects.requireNonNull(tier).bit();
        // Revoking a tier that is not certified leaves its epoch alone, so certificates already
        // handed out stay valid.
        if ((unlockedMask & bit) == 0) return false;
        unlockedMask &= ~bit;
        // Epoch 0 becomes 1, for example, so a certificate issued at 0 is then refused by
        // isCurrentCertificate.
        certificateEpochs.put(tier, certificateEpoch(tier) + 1L);
        func_76185_a();
        return true;
    }

    /** Once blocked, telemetry stays off for this world; the flag is never cleared. */
    public boolean isTelemetryBlocked() {
        return telemetryBlocked;
    }

    public boolean blockTelemetry() {
        // This returns true only when the flag flips, which lets MachineProgression.certify log
        // just once.
        if (telemetryBlocked) return false;
        telemetryBlocked = true;
        func_76185_a();
        return true;
    }

    public long certificateEpoch(ProgressionTier tier) {
        // Tiers never revoked have no entry and read as 0.
        return certificateEpochs.getOrDefault(Objects.requireNonNull(tier), 0L);
    }

    public boolean isCurrentCertificate(ProgressionTier tier, long issuedEpoch) {
        return issuedEpoch == certificateEpoch(tier);
    }

    @Override
    public void func_76184_a(NBTTagCompound tag) {
        // State is reset before reading so no values remain from before the load. Absent keys read
        // as false or 0.
        unlockedMask = 0;
        telemetryBlocked = tag.func_74767_n("telemetryBlocked");
        certificateEpochs.clear();
        NBTTagCompound tiers = tag.func_74775_l("certifiedTiers");
        for (ProgressionTier tier : ProgressionTier.values())
            if (tiers.func_74767_n(tier.id())) unlockedMask |= tier.bit();
        NBTTagCompound epochs = tag.func_74775_l("certificateEpochs");
        // Negative stored epochs are clamped to 0.
        for (ProgressionTier tier : ProgressionTier.values())
            certificateEpochs.put(tier, Math.max(0L, epochs.func_74763_f(tier.id())));
    }

    @Override
    public void func_76187_b(NBTTagCompound tag) {
        // Only certified tiers are written, but every tier's epoch is written, zeros included.
        // telemetryBlocked is omitted when false, and it reads back as false.
        NBTTagCompound tiers = new NBTTagCompound();
        for (ProgressionTier tier : ProgressionTier.values())
            if (isUnlocked(tier)) tiers.func_74757_a(tier.id(), true);
        tag.func_74782_a("certifiedTiers", tiers);
        NBTTagCompound epochs = new NBTTagCompound();
        for (ProgressionTier tier : ProgressionTier.values())
            epochs.func_74772_a(tier.id(), certificateEpoch(tier));
        tag.func_74782_a("certificateEpochs", epochs);
        if (telemetryBlocked) tag.func_74757_a("telemetryBlocked", true);
    }
}
