// Stand-in for GregTech 5U: block, item and fluid loader.
package gregtech.loaders.preload;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.items.ItemBreederCell;
import gregtech.api.items.ItemRadioactiveCellIC;
import gregtech.api.util.GTOreDictUnificator;

public class LoaderGTBlockFluid implements Runnable {

    @Override
    public void run() {
        new ItemBreederCell(
            "rodGlowstone",
            "Glowstone Cell",
            "Source of Sunnarium",
            3000,
            1,
            10000,
            () -> GTOreDictUnificator.get(OrePrefixes.dust, Materials.Sunnarium, 1L));
        new ItemRadioactiveCellIC("Thoriumcell", "Fuel Rod (Thorium)", 1, 50000, 0.2F, 1, 0.25F, null, false, 0.0F);
    }
}
