// Stand-in for bartworks cross-mod: void miner base, paying noble gases from its input hatches per batch.
package bwcrossmod.galacticgreg;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.metatileentity.implementations.MTEHatch;

import net.minecraftforge.fluids.FluidStack;

public abstract class MTEVoidMinerBase extends MTEExtendedPowerMultiBlockBase<MTEVoidMinerBase> {

    protected final byte TIER_MULTIPLIER;
    protected int batchMultiplier = 1;

    protected MTEVoidMinerBase(int id, String name, String nameRegional, int tierMultiplier) {
        super(id, name, nameRegional);
        TIER_MULTIPLIER = (byte) tierMultiplier;
    }

    protected MTEVoidMinerBase(String name, int tierMultiplier) {
        super(name);
        TIER_MULTIPLIER = (byte) tierMultiplier;
    }

    protected boolean consumeNobleGas(FluidStack gasToConsume) {
        for (MTEHatch hatch : mInputHatches) {
            FluidStack stored = hatch.mFluid;
            if (stored != null && stored.isFluidEqual(gasToConsume)
                && stored.amount >= gasToConsume.amount * batchMultiplier) {
                stored.amount -= gasToConsume.amount * batchMultiplier;
                return true;
            }
        }
        return false;
    }
}
