// Stand-in for the NH core mod: circuit assembler recipe loader.
package com.dreammaster.gthandler.recipes;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;

import net.minecraft.item.ItemStack;

public class CircuitAssemblerRecipes {

    /**
     * The circuits whose recipes bartworks' circuit boards edit: nano and quantum processors from
     * SMD or advanced SMD parts, and the good integrated circuit.
     */
    public void recipesEditedByBW() {
        ItemList[] outputs = { ItemList.Circuit_Nanoprocessor, ItemList.Circuit_Nanoprocessor,
            ItemList.Circuit_Quantumprocessor, ItemList.Circuit_Quantumprocessor, ItemList.Circuit_Integrated_Good };
        ItemStack[][] inputs = {
            { ItemList.Circuit_Parts_Transistor.get(8L), ItemList.Circuit_Parts_Capacitor.get(8L),
                GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Electrum, 8L) },
            { ItemList.Circuit_Parts_TransistorASMD.get(2L), ItemList.Circuit_Parts_CapacitorASMD.get(2L),
                GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Electrum, 8L) },
            { ItemList.Circuit_Parts_Transistor.get(16L), ItemList.Circuit_Parts_Capacitor.get(16L),
                GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Platinum, 16L) },
            { ItemList.Circuit_Parts_TransistorASMD.get(4L), ItemList.Circuit_Parts_CapacitorASMD.get(4L),
                GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Platinum, 16L) },
            { ItemList.Circuit_Basic.get(2L), ItemList.Circuit_Parts_Diode.get(2L),
                GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Copper, 4L) } };
        for (int i = 0; i < outputs.length; i++) GTRecipeBuilder.builder()
            .itemInputs(inputs[i])
            .itemOutputs(outputs[i].get(1L))
            .fluidInputs(Materials.SolderingAlloy.getMolten(72L))
            .duration(200)
            .eut(600)
            .addTo(RecipeMaps.circuitAssemblerRecipes);
    }
}
