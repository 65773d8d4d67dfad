/*
 * Registers three AE2 recipe changes, each under its own audit scope, and each as a method that
 * takes a RecipeContext. One removes the shaped crafting recipe and the HV assembler recipe for
 * the controller, which leaves the Assembly Line recipe added by Ae2AssemblyLineRecipes. Another
 * walks every machine recipe map and, in recipes with an AE2 output, swaps titanium item inputs
 * and matching fluid inputs for TPV equivalents from Ae2RecipeIngredients. The third keeps the
 * blank pattern recipe as it is but replaces its glowstone plates with Sunnarium plates.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.mixins.support.Ae2RecipeIngredients;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeItems;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingDefinition;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeBuilder;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeType;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

public final class Ae2RecipeNerf implements RecipeModule {

    @Override
    public void register(RecipeRegistry registry) {
        registry.register(AuditScope.AE2_REMOVE_CONTROLLER, Ae2RecipeNerf::removeController);
        registry.register(AuditScope.AE2_TPV_MACHINES, Ae2RecipeNerf::machineMaterials);
        registry.register(AuditScope.AE2_SUNNARIUM_PATTERN, Ae2RecipeNerf::blankPattern);
    }

    private static void removeController(RecipeContext recipes) {
        ItemStack controller = RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockController", 1, 0);
        // For removeOne to find the recipe, the definition has to describe the existing one
        // ingredient by ingredient; here E is ItemMultiMaterial meta 24 at count 1, while the
        // assembler recipe below uses two of it.
        recipes.crafting().removeOne(CraftingRecipeBuilder.universalShaped()
                .pattern("PCP", "EFE", "PCP")
                .ingredient('P', OrePrefixes.plate.get(Materials.TPV).toString())
                .ingredient('C', "circuitAdvanced")
                .ingredient('E', RecipeItems.requireModItem(Mods.AppliedEnergistics2, "item.ItemMultiMaterial", 1, 24))
                .ingredient('F', RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockFluix", 1, 0))
                .output(controller)
                .matchType(CraftingRecipeType.UNIVERSAL_SHAPED)
                .build());
        // The empty fluidInputs and fluidOutputs calls add no fluids to the match, and programmed
        // circuit 2 is part of the inputs; the recipe runs 100 ticks at HV.
        recipes.machine(RecipeMaps.assemblerRecipes).removeExactly(RecipeMatch.builder()
                .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.plate, Materials.Titanium, 4),
                        GTOreDictUnificator.get(OrePrefixes.circuit, Materials.HV, 2),
                        RecipeItems.requireModItem(Mods.AppliedEnergistics2, "item.ItemMultiMaterial", 2, 24),
                        RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockFluix", 1, 0),
                        GTUtility.getIntegratedCircuit(2))
                .itemOutputs(controller)
                .fluidInputs()
                .fluidOutputs()
                .duration(100)
                .eut(TierEU.RECIPE_HV)
                .build(), 1);
    }

    private static void machineMaterials(RecipeContext recipes) {
        // Copying the map values and sorting them by unlocalized name fixes the order of visits,
        // so the changes are applied in the same order on every run, whatever order the maps were
        // registered in.
        List<RecipeMap<?>> maps = new ArrayList<>(RecipeMap.ALL_RECIPE_MAPS.values());
        maps.sort(Comparator.comparing(map -> map.unlocalizedName));
        for (RecipeMap<?> map : maps) {
            for (GTRecipe recipe : map.getAllRecipes()) {
                // Recipes with no outputs array, or with no AE2 item among the outputs, are
                // skipped, so only recipes that make AE2 items get the material swap.
                if (recipe.mOutputs == null || Arrays.stream(recipe.mOutputs).noneMatch(Ae2RecipeIngredients::isAe2))
                    continue;
                RecipeChange.Builder changes = RecipeChange.builder();
                boolean matched = false;
                // All titanium inputs are collected into one change, so a recipe with two titanium
                // inputs gets two replacements in a single modification.
                for (ItemStack input : recipe.mInputs) {
                    if (Ae2RecipeIngredients.isTitanium(input)) {
                        changes.replaceItemInput(input, Ae2RecipeIngredients.tpvItem(input));
                        matched = true;
                    }
                }
                // tpvFluid returns null for a fluid with no TPV counterpart, and such a fluid
                // stays as it is.
                for (FluidStack input : recipe.mFluidInputs) {
                    FluidStack replacement = Ae2RecipeIngredients.tpvFluid(input);
                    if (replacement != null) {
                        changes.replaceFluidInput(input, replacement);
                        matched = true;
                    }
                }
                // A recipe is modified only if at least one input was replaced; the recipe object
                // itself is passed, so no lookup by match is needed.
                if (matched) {
                    recipes.machine(map).modifyKnownOne(recipe, changes.build());
                }
            }
        }
    }

    private static void blankPattern(RecipeContext recipes) {
        // This must equal the current blank pattern recipe (ItemMultiMaterial meta 52), or
        // replaceOne has nothing to replace.
        CraftingDefinition original = CraftingRecipeBuilder.universalShaped()
                .pattern("GSG", "SQS", "AAA")
                .ingredient('G', RecipeItems.requireModItem(Mods.AppliedEnergistics2, "tile.BlockQuartzGlass", 1, 0))
                .ingredient('S', "plateGlowstone").ingredient('Q', "itemCertusQuartz")
                .ingredient('A', "plateAluminium")
                .output(RecipeItems.requireModItem(Mods.AppliedEnergistics2, "item.ItemMultiMaterial", 1, 52))
                .matchType(CraftingRecipeType.UNIVERSAL_SHAPED).build();
        // toBuilder starts from the original definition and only 'S' is overridden, so the
        // pattern, the other ingredients and the output stay the same.
        CraftingDefinition replacement = original.toBuilder()
                .ingredient('S', OrePrefixes.plate.get(Materials.Sunnarium).toString()).build();
        recipes.crafting().replaceOne(original, replacement);
    }
}
