// Stand-in for GregTech 5U's machine registrations: the machine prototypes GT registers at preInit.
package gregtech.loaders.preload;

import gregtech.api.enums.GTValues;
import gregtech.api.metatileentity.implementations.MTEHatchDynamo;
import gregtech.api.metatileentity.implementations.MTEHatchEnergy;

public class LoaderMetaTileEntities implements Runnable {

    @Override
    public void run() {
        for (int tier = 0; tier < 10; tier++) {
            new MTEHatchEnergy(40 + tier, "hatch.energy.tier." + tier, GTValues.VN[tier] + " Energy Hatch", tier);
            new MTEHatchDynamo(50 + tier, "hatch.dynamo.tier." + tier, GTValues.VN[tier] + " Dynamo Hatch", tier);
        }
    }
}
