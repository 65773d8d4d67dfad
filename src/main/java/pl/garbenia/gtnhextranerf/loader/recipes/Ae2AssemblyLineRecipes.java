/*
 * Adds an Assembly Line recipe for the Applied Energistics 2 controller, but only when that mod is
 * loaded, and does the work inside the AE2_ADD_CONTROLLER_ASSEMBLY_LINE audit scope. It first
 * searches the global assembly line list and stops with a RecipeValidationException if a recipe
 * already outputs the controller or already uses the 64k storage cell as its research item.
 * Otherwise it builds the recipe with research metadata, item and fluid inputs, duration and
 * power, adds it to the Assembly Line map, and reports one added recipe to the audit.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;
import gregtech.api.util.recipe.Scanning;

import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeItems;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;

public final class Ae2AssemblyLineRecipes {

    private Ae2AssemblyLineRecipes() {}

    public static void register() {
        // AuditManager.run is never reached without AE2, so this scope does nothing at all in that
        // case.
        if (!Mods.AppliedEnergistics2.isModLoaded()) return;
        AuditManager.run(
                AuditScope.AE2_ADD_CONTROLLER_ASSEMBLY_LINE, audit -> {
                    ItemStack controller = RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockController", 1, 0);
                    ItemStack research = RecipeItems.requireModItem(Mods.AppliedEnergistics2, "item.ItemBasicStorageCell.64k", 1, 0);
                    // Passing true to areStacksEqual compares the stacks without their NBT; a
                    // match on either the output or the research item blocks the add, so a second
                    // call to register stops here instead of adding a duplicate.
                    boolean exists = GTRecipe.RecipeAssemblyLine.sAssemblylineRecipes.stream()
                            .anyMatch(
                                    recipe -> GTUtility.areStacksEqual(recipe.mOutput, controller, true)
                                            || GTUtility.areStacksEqual(recipe.mResearchItem, research, true));
                    if (exists) {
                        throw new RecipeValidationException("Controller output or 64k cell research is already registered");
                    }
                    // The research takes 1200 ticks at HV, and the craft takes 600 ticks (30 s at
                    // 20 ticks per second) at LuV; the 576 L of solder equals four 144 L ingots,
                    // and the circuit entry is an ore-dictionary HV circuit with a count of 2.
                    boolean failed = GTRecipeBuilder.builder()
                            .metadata(GTRecipeConstants.RESEARCH_ITEM, research)
                            .metadata(GTRecipeConstants.SCANNING, new Scanning(1200, TierEU.RECIPE_HV))
                            .itemInputs(
                                    GTOreDictUnificator.get(OrePrefixes.plate, Materials.TPV, 4),
                                    new Object[] { OrePrefixes.circuit.get(Materials.HV), 2 },
                                    RecipeItems.requireModItem(Mods.AppliedEnergistics2, "item.ItemMultiMaterial", 2, 24),
                                    RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockFluix", 1, 0))
                            .fluidInputs(Materials.SolderingAlloy.getMolten(576))
                            .itemOutputs(controller)
                            .duration(600)
                            .eut(TierEU.RECIPE_LuV)
                            .addTo(GTRecipeConstants.AssemblyLine)
                            .isEmpty();
                    // addTo returns the recipes it actually added, so an empty result means the
                    // builder rejected the recipe.
                    if (failed) {
                        throw new RecipeValidationException("Controller Assembly Line registration failed");
                    }
                    // This is reached only after both checks pass, so each successful run counts
                    // exactly one added recipe.
                    audit.recipeAdded();
                });
    }
}
