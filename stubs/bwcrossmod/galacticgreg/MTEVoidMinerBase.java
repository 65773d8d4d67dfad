// Stand-in for bartworks cross-mod: void miner base, paying noble gases from its input hatches per batch.
package bwcrossmod.galacticgreg;

import gregtech.api.metatileentity.implementations.MTEExtendedPowerMultiBlockBase;
import gregtech.api.metatileentity.implementations.MTEHatch;
import gregtech.api.recipe.check.CheckRecipeResult;
import gregtech.api.recipe.check.CheckRecipeResultRegistry;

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

    /** A working cycle is boosted by the first noble gas the input hatches can pay for. */
    public CheckRecipeResult checkProcessing() {
        for (FluidStack gas : VoidMinerUtility.NOBLE_GASSES) if (consumeNobleGas(gas)) break;
        mMaxProgresstime = 20;
        return CheckRecipeResultRegistry.SUCCESSFUL;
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
