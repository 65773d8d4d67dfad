// Stand-in for bartworks cross-mod: void miner data, the noble gases that boost a void miner.
package bwcrossmod.galacticgreg;

import net.minecraftforge.fluids.FluidStack;

public final class VoidMinerUtility {

    public static FluidStack[] NOBLE_GASSES = new FluidStack[0];
}
