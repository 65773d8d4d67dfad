// Stand-in for Forge: what a tank holds and how much it can hold.
package net.minecraftforge.fluids;

public class FluidTankInfo {

    public final FluidStack fluid;
    public final int capacity;

    public FluidTankInfo(FluidStack fluid, int capacity) {
        this.fluid = fluid;
        this.capacity = capacity;
    }
}
