// Stand-in for bartworks' machine registrations: the manual transformer, energy distributors and the void miners with their noble gases (ids 20080-20099).
package bartworks.common.loaders;

import bartworks.common.tileentities.multis.MTEManualTrafo;
import bartworks.common.tileentities.tiered.MTEEnergyDistributor;
import bartworks.system.material.WerkstoffLoader;

import bwcrossmod.galacticgreg.MTEVoidMiner;
import bwcrossmod.galacticgreg.VoidMinerUtility;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.MetaTileEntityIDs;

import net.minecraftforge.fluids.FluidStack;

public class MachineRegistry {

    /**
     * Real bartworks registers many more machines, such as its bacterial vat; only these exist
     * here.
     */
    public static void run() {
        new MTEManualTrafo(MetaTileEntityIDs.ManualTrafo.ID, "bw.manualtrafo", "Manual Transformer");
        for (int tier = 0; tier < 10; tier++)
            new MTEEnergyDistributor(20080 + tier, "energydistributor." + tier, GTValues.VN[tier] + " Energy Distributor",
                tier);
        for (int tier = 1; tier <= 3; tier++)
            new MTEVoidMiner(20090 + tier, "voidminer." + tier, "Void Miner " + "I".repeat(tier), tier);
        VoidMinerUtility.NOBLE_GASSES = new FluidStack[] { WerkstoffLoader.Neon.getFluidOrGas(1),
            WerkstoffLoader.Krypton.getFluidOrGas(1), WerkstoffLoader.Xenon.getFluidOrGas(1),
            WerkstoffLoader.Oganesson.getFluidOrGas(1) };
    }
}
