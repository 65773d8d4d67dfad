// Stand-in for GregTech 5U: block, item and fluid loader (here its reactor cells).
package gregtech.loaders.preload;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.items.ItemBreederCell;
import gregtech.api.items.ItemRadioactiveCellIC;
import gregtech.api.util.GTOreDictUnificator;

public class LoaderGTBlockFluid implements Runnable {

    @Override
    public void run() {
        new ItemBreederCell("rodLithium", "Lithium Cell", "Source of Tritium", 3000, 1, 3000,
            () -> GTOreDictUnificator.get(OrePrefixes.cell, Materials.Hydrogen, 1L));
        new ItemBreederCell("rodGlowstone", "Glowstone Cell", "Source of Sunnarium", 3000, 1, 10000,
            () -> GTOreDictUnificator.get(OrePrefixes.dust, Materials.Sunnarium, 1L));
        new ItemRadioactiveCellIC("Thoriumcell", "Fuel Rod (Thorium)", 1, 50000, 0.2F, 1, 0.25F, null, false, 0.0F);
        new ItemRadioactiveCellIC("Uraniumcell", "Fuel Rod (Uranium)", 1, 20000, 1.0F, 1, 1.0F, null, false, 0.0F);
        new ItemRadioactiveCellIC("MOXcell", "Fuel Rod (MOX)", 1, 10000, 1.0F, 1, 1.0F, null, true, 0.0F);
        new ItemRadioactiveCellIC("Naquadahcell", "Fuel Rod (Naquadah)", 1, 100000, 4.0F, 1, 4.0F, null, false, 2.0F);
    }
}
