// Stand-in for GregTech 5U's machine registrations: its single-block generators and insulated cables.
package gregtech.loaders.preload;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.metatileentity.implementations.MTECable;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.common.tileentities.generators.MTEDieselGenerator;
import gregtech.common.tileentities.generators.MTEGasTurbine;
import gregtech.common.tileentities.generators.MTEPlasmaGenerator;
import gregtech.common.tileentities.generators.MTESteamTurbine;

/** Generators 7700-7711 (LV to HV; plasma EV to LuV; GT++ semi-fluid 7712-7714), insulated cables 7720-7785. */
public class LoaderGeneratorsAndCables implements Runnable {

    /** GT's cable materials, each with the tier of its voltage and the amperage of its 1x cable. */
    public static final Object[][] CABLES = { { Materials.RedstoneAlloy, 0, 1 }, { Materials.ElectricalSteel, 1, 2 },
        { Materials.Steel, 2, 2 }, { Materials.EnergeticAlloy, 2, 2 }, { Materials.Aluminium, 3, 1 },
        { Materials.VibrantAlloy, 3, 3 }, { Materials.BlackSteel, 4, 3 }, { Materials.Nichrome, 4, 4 },
        { Materials.Titanium, 4, 4 }, { Materials.TPV, 4, 6 }, { Materials.Platinum, 5, 2 } };
    public static final int[] SIZES = { 1, 2, 4, 8, 12, 16 };

    @Override
    public void run() {
        for (int tier = 1; tier <= 3; tier++) {
            String voltage = GTValues.VN[tier];
            new MTEDieselGenerator(7699 + tier, "basicgenerator.diesel.tier.0" + tier, voltage + " Combustion Generator", tier);
            new MTEGasTurbine(7702 + tier, "basicgenerator.gasturbine.tier.0" + tier, voltage + " Gas Turbine", tier);
            new MTESteamTurbine(7705 + tier, "basicgenerator.steamturbine.tier.0" + tier, voltage + " Steam Turbine", tier);
            new MTEPlasmaGenerator(7708 + tier, "basicgenerator.plasmagenerator.tier.0" + (tier + 3),
                GTValues.VN[tier + 3] + " Plasma Generator", tier + 3);
        }
        for (int i = 0; i < CABLES.length; i++) {
            Materials material = (Materials) CABLES[i][0];
            int tier = (Integer) CABLES[i][1], amperage = (Integer) CABLES[i][2];
            for (int size = 0; size < SIZES.length; size++) {
                String gauge = String.format("%02d", SIZES[size]);
                MTECable cable = new MTECable(7720 + i * SIZES.length + size,
                    "cable." + material.mName.toLowerCase() + "." + gauge,
                    SIZES[size] + "x " + material.mDefaultLocalName + " Cable", GTValues.V[tier],
                    (long) amperage * SIZES[size], true);
                GTOreDictUnificator.set(OrePrefixes.valueOf("cableGt" + gauge), material, cable.getStackForm(1), true);
            }
        }
    }
}
