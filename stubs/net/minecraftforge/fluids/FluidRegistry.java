// Stand-in for Forge: fluid registry by name.
package net.minecraftforge.fluids;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FluidRegistry {

    private static final Map<String, Fluid> fluids = new ConcurrentHashMap<>();

    public static final Fluid WATER = new Fluid("water");

    static {
        // Only water is registered here; Forge also registers lava, so getFluid("lava") gives null
        // in this stub.
        registerFluid(WATER);
    }

    public static boolean registerFluid(Fluid fluid) {
        return fluids.putIfAbsent(fluid.getName(), fluid) == null;
    }

    public static Fluid getFluid(String fluidName) {
        return fluids.get(fluidName);
    }

    public static FluidStack getFluidStack(String fluidName, int amount) {
        Fluid fluid = fluids.get(fluidName);
        return fluid == null ? null : new FluidStack(fluid, amount);
    }
}
