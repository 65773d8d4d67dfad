/*
 * Decides which certificate a GregTech machine needs and whether it is locked. Every certificate
 * read or change goes to one ProgressionData record kept in the overworld (dimension 0), so
 * unlocks are shared by all dimensions. requiredTier maps a machine to a tier, and isLocked and
 * missingTier test that tier against the record. certify, revoke and the epoch methods change or
 * query the record directly. On the client the lock checks report the machine as unlocked without
 * touching the record, but the data access throws for a client world, so the world-taking methods
 * need a server world.
 */
package pl.garbenia.gtnhextranerf.progression;

import gregtech.api.enums.MetaTileEntityIDs;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.MetaTileEntity;
import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.api.metatileentity.implementations.MTEHatch;
import gregtech.common.tileentities.machines.basic.MTEIceCreamMachine;

import gtPlusPlus.xmod.gregtech.api.metatileentity.implementations.base.MTESteamMultiBlockBase;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;

public final class MachineProgression {

    private MachineProgression() {}

    /**
     * Required certificate, or null for machines that are not gated.
     */
    public static ProgressionTier requiredTier(MetaTileEntity machine) {
        // Steam multiblocks and energy hatches are matched before the basic-machine filter and
        // return early. A hatch of tier 3, for example, goes through forMachine to HV, the highest
        // tier whose minimum machine tier is at most 3.
        if (machine instanceof MTESteamMultiBlockBase) return ProgressionTier.STEAM;
        if (EnergyHatchCertification.isEnergyHatch(machine))
            return ProgressionTier.forMachine(((MTEHatch) machine).mTier, false);
        // Anything that is not a basic machine is ungated, and so is the ice cream machine.
        if (!(machine instanceof MTEBasicMachine) || machine instanceof MTEIceCreamMachine) return null;
        // The industrial apiary is pinned to HV whatever its own tier is. It is recognised by its
        // meta tile ID, which needs a base tile, so a machine with no base tile is not matched
        // here.
        if (isIndustrialApiary(machine)) return ProgressionTier.HV;
        // Steam-powered basic machines need STEAM; the others map by tier. Tier 1 gives LV, while
        // tier 0 gives null and stays ungated, because STEAM is skipped and LV's minimum is 1.
        return ProgressionTier.forMachine(
                ((MTEBasicMachine) machine).mTier,
                machine.isSteampowered());
    }

    private static boolean isIndustrialApiary(MetaTileEntity machine) {
        IGregTechTileEntity tile = machine.getBaseMetaTileEntity();
        return tile != null && tile.getMetaTileID() == MetaTileEntityIDs.INDUSTRIAL_APIARY.ID;
    }

    /**
     * A machine is locked until its tier and every prerequisite are certified; machines without a world stay locked.
     */
    public static boolean isLocked(MetaTileEntity machine) {
        // Locked when any bit of the tier's required mask is unset. MV needs STEAM, LV and MV, so
        // a world with only LV and MV certified keeps MV machines locked.
        ProgressionTier required = requiredTier(machine);
        if (required == null) return false;
        World world = worldOf(machine);
        if (world == null) return true;
        // Client copies never report locked, which also keeps data() from throwing on a client
        // world.
        if (world.field_72995_K) return false;
        return data(world).isMissing(required);
    }

    /** First absent prerequisite blocking a machine (steam before the rest), or null. */
    public static ProgressionTier missingTier(MetaTileEntity machine) {
        ProgressionTier required = requiredTier(machine);
        if (required == null) return null;
        World world = worldOf(machine);
        // Without a world the answer is STEAM, since every tier's required mask includes STEAM.
        if (world == null) return ProgressionTier.STEAM;
        if (world.field_72995_K) return null;
        return data(world).missing(required);
    }

    private static World worldOf(MetaTileEntity machine) {
        IGregTechTileEntity tile = machine.getBaseMetaTileEntity();
        return tile == null ? null : tile.getWorld();
    }

    /** True only for the first unlock of this tier in this world. */
    public static boolean certify(World world, ProgressionTier tier) {
        // The unlock happens first. Telemetry is blocked only when this call was the first unlock,
        // the tier is not STEAM, and the world's total tick count is under five hours' worth. The
        // log line appears once, because blockTelemetry returns false after the flag is set.
        ProgressionData data = data(world);
        boolean unlocked = data.unlock(tier);
        if (unlocked
                && TelemetryEligibility.tooEarly(tier, world.func_82737_E())
                && data.blockTelemetry())
            GTNHExtraNerf.LOG.info(
                    "Telemetry is off for this world for good: the {} certificate was earned before the world had run 5 hours",
                    tier.id());
        return unlocked;
    }

    public static boolean isCertified(World world, ProgressionTier tier) {
        return data(world).isUnlocked(tier);
    }

    /** True only if this world record actually changed. */
    public static boolean revoke(World world, ProgressionTier tier) {
        // An effective revoke also bumps the tier's epoch, which expires every certificate issued
        // before it.
        return data(world).revoke(tier);
    }

    public static long certificateEpoch(World world, ProgressionTier tier) {
        // This is the epoch stamped into new certificates by ProgressionCertificates.issue; it
        // starts at 0 and rises by one per effective revoke.
        return data(world).certificateEpoch(tier);
    }

    public static boolean isCurrentCertificate(World world, ProgressionTier tier, long issuedEpoch) {
        return data(world).isCurrentCertificate(tier, issuedEpoch);
    }

    private static ProgressionData data(World world) {
        // Records always come from the overworld's saved data under ProgressionData.NAME, whatever
        // dimension the given world is. The argument only has to be a non-null server world.
        if (world == null || world.field_72995_K) throw new IllegalStateException("Certification requires a server world");
        WorldServer overworld = DimensionManager.getWorld(0);
        if (overworld == null) throw new IllegalStateException("Progression overworld unavailable");
        ProgressionData data = (ProgressionData)
                overworld.field_72988_C.func_75742_a(ProgressionData.class, ProgressionData.NAME);
        // On first use in a save, an empty record (nothing unlocked, all epochs 0) is created and
        // registered, so later lookups find the same instance.
        if (data == null) {
            data = new ProgressionData();
            overworld.field_72988_C.func_75745_a(ProgressionData.NAME, data);
        }
        return data;
    }
}
