// Stand-in for GregTech 5U's machine registrations: the machine prototypes GT registers at preInit.
package gregtech.loaders.preload;

import gregtech.api.enums.GTValues;
import gregtech.api.metatileentity.implementations.MTECable;
import gregtech.api.metatileentity.implementations.MTEFluidPipe;
import gregtech.api.metatileentity.implementations.MTEHatchDynamo;
import gregtech.api.metatileentity.implementations.MTEHatchEnergy;
import gregtech.api.metatileentity.implementations.MTEHatchInput;
import gregtech.api.metatileentity.implementations.MTEHatchInputBus;
import gregtech.api.metatileentity.implementations.MTEHatchMaintenance;
import gregtech.api.metatileentity.implementations.MTEHatchOutput;
import gregtech.api.metatileentity.implementations.MTEHatchOutputBus;
import gregtech.api.metatileentity.implementations.MTEWirelessEnergy;
import gregtech.api.recipe.RecipeMaps;
import gregtech.common.tileentities.machines.basic.MTEBasicMachineWithRecipeBuilder;
import gregtech.common.tileentities.machines.steam.MTESteamMacerator;

/** Each group of machines has its own method and its own range of ids. */
public class LoaderMetaTileEntities implements Runnable {

    @Override
    public void run() {
        registerHatches();
        registerSteamMachines();
        registerBasicMachines();
        registerCablesAndPipes();
        new LoaderGeneratorsAndCables().run();
        new LoaderProgressionMachines().run();
        registerMultiblockHatches();
    }

    /** Energy hatches 40-49, dynamo hatches 50-59 (ULV to UHV), wireless energy hatches 61-69 (LV to UHV). */
    private static void registerHatches() {
        for (int tier = 0; tier < 10; tier++) {
            new MTEHatchEnergy(40 + tier, "hatch.energy.tier." + tier, GTValues.VN[tier] + " Energy Hatch", tier);
            new MTEHatchDynamo(50 + tier, "hatch.dynamo.tier." + tier, GTValues.VN[tier] + " Dynamo Hatch", tier);
            if (tier > 0) new MTEWirelessEnergy(60 + tier, "hatch.wireless.receiver.tier." + tier,
                GTValues.VN[tier] + " Wireless Energy Hatch", tier);
        }
    }

    /** Steam machines 100-101. */
    private static void registerSteamMachines() {
        new MTESteamMacerator(100, "bronzemachine.macerator", "Steam Macerator", false);
        new MTESteamMacerator(101, "hpmachine.macerator", "High Pressure Steam Macerator", true);
    }

    /** Forge hammers 201-203 (LV to HV). */
    private static void registerBasicMachines() {
        for (int tier = 1; tier <= 3; tier++)
            new MTEBasicMachineWithRecipeBuilder.Builder(200 + tier, "basicmachine.hammer.tier.0" + tier,
                GTValues.VN[tier] + " Forge Hammer", tier).setRecipes(RecipeMaps.hammerRecipes).build();
    }

    /** Tin cable 1200, bronze fluid pipe 5120. */
    private static void registerCablesAndPipes() {
        new MTECable(1200, "wire.tin.01", "1x Tin Cable", GTValues.V[1], 1, true);
        new MTEFluidPipe(5120, "pipe.bronze.medium", "Medium Bronze Fluid Pipe", 1200, 2000);
    }

    /** Multiblock item and fluid hatches, ULV to UHV: input busses 7000-7009, output busses 7010-7019, input
     * hatches 7020-7029, output hatches 7030-7039; the maintenance hatch 7040. */
    private static void registerMultiblockHatches() {
        for (int tier = 0; tier < 10; tier++) {
            new MTEHatchInputBus(7000 + tier, "hatch.input_bus.tier." + tier, GTValues.VN[tier] + " Input Bus", tier);
            new MTEHatchOutputBus(7010 + tier, "hatch.output_bus.tier." + tier, GTValues.VN[tier] + " Output Bus", tier);
            new MTEHatchInput(7020 + tier, "hatch.input.tier." + tier, GTValues.VN[tier] + " Input Hatch", tier);
            new MTEHatchOutput(7030 + tier, "hatch.output.tier." + tier, GTValues.VN[tier] + " Output Hatch", tier);
        }
        new MTEHatchMaintenance(7040, "hatch.maintenance", "Maintenance Hatch", 1);
    }
}
