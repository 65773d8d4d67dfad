// Stand-in for GregTech 5U's ore processing: each prefix's processor run for GT's ore entries at postInit.
package gregtech.loaders.oreprocessing;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.loaders.preload.LoaderGeneratorsAndCables;

import net.minecraft.item.ItemStack;

public class OreProcessingLoader implements Runnable {

    private interface Processor {

        void registerOre(OrePrefixes prefix, Materials material, String oreDictName, String modName, ItemStack stack);
    }

    /** Ingots of every GT material are shaped; wires exist for GT's cable materials alone. */
    @Override
    public void run() {
        Processor shaping = new ProcessingShaping()::registerOre, wire = new ProcessingWire()::registerOre;
        for (Materials material : GregTechAPI.sGeneratedMaterials)
            if (material != null) process(shaping, OrePrefixes.ingot, material);
        for (Object[] cable : LoaderGeneratorsAndCables.CABLES) for (int size : LoaderGeneratorsAndCables.SIZES)
            process(wire, OrePrefixes.valueOf(String.format("wireGt%02d", size)), (Materials) cable[0]);
    }

    private static void process(Processor processor, OrePrefixes prefix, Materials material) {
        ItemStack stack = GTOreDictUnificator.get(prefix, material, 1L);
        if (stack != null) processor.registerOre(prefix, material, prefix.get(material).toString(), "gregtech", stack);
    }
}
