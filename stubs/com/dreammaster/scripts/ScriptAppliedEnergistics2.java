// Stand-in for the NH core mod: AE2 recipe script (crafting-table and assembler recipes of AE2 items).
package com.dreammaster.scripts;

import com.dreammaster.recipes.ShapedUniversalRecipe;
import com.dreammaster.recipes.ShapelessUniversalRecipe;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTUtility;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;

public class ScriptAppliedEnergistics2 {

    public void loadRecipes() {
        Item controller = GameRegistry.findItem(Mods.AppliedEnergistics2.ID, "tile.BlockController");
        Item fluix = GameRegistry.findItem(Mods.AppliedEnergistics2.ID, "tile.BlockFluix");
        Item material = GameRegistry.findItem(Mods.AppliedEnergistics2.ID, "item.ItemMultiMaterial");
        if (controller == null || fluix == null || material == null) return;
        String plate = OrePrefixes.plate.get(Materials.Titanium).toString();
        ItemStack engineering = new ItemStack(material, 1, 24);
        ItemStack fluixBlock = new ItemStack(fluix, 1, 0);
        addShapedRecipe(
            new ItemStack(controller, 1, 0),
            plate, "circuitAdvanced", plate,
            engineering, fluixBlock, engineering,
            plate, "circuitAdvanced", plate);
        addShapelessRecipe(new ItemStack(material, 1, 24), plate, "circuitAdvanced");
        GTModHandler.addCraftingRecipe(fluixBlock, 0L, new Object[] { "PP", "PP", 'P', plate });
        ItemStack glass = GTModHandler.getModItem(Mods.AppliedEnergistics2.ID, "tile.BlockQuartzGlass", 1, 0);
        addShapedRecipe(
            new ItemStack(material, 1, 52),
            glass, "plateGlowstone", glass,
            "plateGlowstone", "itemCertusQuartz", "plateGlowstone",
            "plateAluminium", "plateAluminium", "plateAluminium");
        GTValues.RA.stdBuilder()
            .itemInputs(GTOreDictUnificator.get(OrePrefixes.plate, Materials.Titanium, 4),
                GTOreDictUnificator.get(OrePrefixes.circuit, Materials.HV, 2), new ItemStack(material, 2, 24),
                fluixBlock, GTUtility.getIntegratedCircuit(2))
            .itemOutputs(new ItemStack(controller, 1, 0)).duration(100).eut(TierEU.RECIPE_HV)
            .addTo(RecipeMaps.assemblerRecipes);
        GTValues.RA.stdBuilder()
            .itemInputs(GTOreDictUnificator.get(OrePrefixes.plate, Materials.Titanium, 2), new ItemStack(material, 1, 24))
            .fluidInputs(Materials.Titanium.getMolten(144))
            .itemOutputs(GTModHandler.getModItem(Mods.AppliedEnergistics2.ID, "tile.BlockAdvancedCraftingUnit", 1, 0))
            .duration(200).eut(TierEU.RECIPE_EV).addTo(RecipeMaps.assemblerRecipes);
    }

    public boolean addShapedRecipe(ItemStack output, Object... grid) {
        CraftingManager.func_77594_a().func_77592_b().add(new ShapedUniversalRecipe(output, grid));
        return true;
    }

    public boolean addShapelessRecipe(ItemStack output, Object... inputs) {
        CraftingManager.func_77594_a().func_77592_b().add(new ShapelessUniversalRecipe(output, inputs));
        return true;
    }
}
