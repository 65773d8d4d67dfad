// Stand-in for GregTech 5U: processing fluids and ore-dictionary aliases it registers at preInit.
package gregtech.loaders.preload;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.oredict.OreDictionary;

public class ProcessingPreload implements Runnable {

    @Override
    public void run() {
        ItemList.sGreenVitriol = fluid("solution.greenvitriol");
        ItemList.sIndiumConcentrate = fluid("indiumconcentrate");
        ItemList.sLeadZincSolution = fluid("leadzincsolution");
        // HV circuits are also the "advanced" circuits; coke is a fuel.
        OreDictionary.registerOre("circuitAdvanced", GTOreDictUnificator.get(OrePrefixes.circuit, Materials.HV, 1));
        OreDictionary.registerOre("fuelCoke", GTOreDictUnificator.get(OrePrefixes.gem, Materials.Coke, 1));
    }

    private static Fluid fluid(String name) {
        Fluid fluid = new Fluid(name);
        FluidRegistry.registerFluid(fluid);
        return fluid;
    }
}
