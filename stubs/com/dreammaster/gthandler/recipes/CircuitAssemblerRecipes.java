// Stand-in for the NH core mod: circuit assembler recipe loader.
package com.dreammaster.gthandler.recipes;

import gregtech.api.enums.ItemList;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTRecipeBuilder;

public class CircuitAssemblerRecipes {

    public void recipesEditedByBW() {
        GTRecipeBuilder.builder()
            .itemInputs(ItemList.Circuit_Parts_TransistorASMD.get(8L), ItemList.Circuit_Parts_CapacitorASMD.get(8L))
            .itemOutputs(ItemList.Circuit_Nanoprocessor.get(1L))
            .duration(200)
            .eut(600)
            .addTo(RecipeMaps.circuitAssemblerRecipes);
    }
}
