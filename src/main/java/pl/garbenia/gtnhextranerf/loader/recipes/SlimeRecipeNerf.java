/*
 * Removes recipes that consume Items.field_151123_aH and listed TinkerConstruct items, and
 * re-creates a chosen set of them with the ElectroMagicTools EMTItems item (meta 8) in their
 * place. register binds each of seven audit scopes to one static handler, and every handler
 * receives a RecipeContext through which it edits one machine recipe map or the crafting recipes.
 * Machine removals use a predicate that looks for any candidate input, paired with the candidate
 * count. Crafting replacements first remove the recipe for every binder variant, then add the
 * EMTItems version. The shared helpers build the candidate lists, match stacks and resolve mod
 * items.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import com.dreammaster.scripts.IngredientFactory;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingDefinition;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeBuilder;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

public final class SlimeRecipeNerf implements RecipeModule {

    /**
     * Carbon dust materials for which a separate resistor recipe is replaced, one per entry.
     */
    private static final Materials[] RESISTOR_CARBONS = { Materials.Coal, Materials.Carbon, Materials.Charcoal, Materials.Lignite };

    @Override
    public void register(RecipeRegistry registry) {
        // Each scope is tied to one handler, so the audit can attribute removals and additions to
        // a named change.
        registry.register(AuditScope.REMOVE_SLIME_EXTRACTOR_RECIPES, SlimeRecipeNerf::removeSlimeExtractorRecipes);
        registry.register(AuditScope.REMOVE_SLIME_CENTRIFUGE_RECIPES, SlimeRecipeNerf::removeSlimeCentrifugeRecipes);
        registry
            .register(AuditScope.REMOVE_SLIME_MULTIBLOCK_CENTRIFUGE_RECIPES, SlimeRecipeNerf::removeSlimeMultiblockCentrifugeRecipes);
        registry.register(AuditScope.REPLACE_SLIME_STICKY_PISTON_ASSEMBLER_RECIPE, SlimeRecipeNerf::replaceStickyPistonAssemblerRecipe);
        registry.register(AuditScope.REPLACE_SLIME_STICKY_PISTON_HAND_CRAFTING, SlimeRecipeNerf::replaceStickyPistonHandCrafting);
        registry.register(AuditScope.REPLACE_SLIME_COATED_BOARD_HAND_CRAFTING, SlimeRecipeNerf::replaceCoatedBoardHandCrafting);
        registry.register(AuditScope.REPLACE_SLIME_RESISTOR_HAND_CRAFTING, SlimeRecipeNerf::replaceResistorHandCrafting);
    }

    /**
     * Candidates are always Items.field_151123_aH, plus four TinkerConstruct items only when that
     * mod is loaded, so the count given to removeExactly is 1 or 5.
     */
    private static void removeSlimeExtractorRecipes(RecipeContext recipes) {
        List<ItemStack> inputs = new ArrayList<>();
        inputs.add(new ItemStack(Items.field_151123_aH, 1, 0));
        if (Mods.TinkerConstruct.isModLoaded()) {
            inputs.add(tinkers("strangeFood", 0));
            inputs.add(tinkers("slime.gel", 0));
            inputs.add(tinkers("slime.gel", 1));
            inputs.add(tinkers("slime.leaves", 0));
        }
        // The expected count equals the number of candidate stacks, so one extractor recipe is
        // assumed per candidate input.
        recipes.machine(RecipeMaps.extractorRecipes)
            .removeExactly(hasAnyInput(inputs), inputs.size());
    }

    /**
     * The single-block and multiblock centrifuge maps are given the same six candidates and the
     * same expected count.
     */
    private static void removeSlimeCentrifugeRecipes(RecipeContext recipes) {
        List<ItemStack> inputs = centrifugeSlimeInputs();
        recipes.machine(RecipeMaps.centrifugeRecipes)
            .removeExactly(hasAnyInput(inputs), inputs.size());
    }

    private static void removeSlimeMultiblockCentrifugeRecipes(RecipeContext recipes) {
        List<ItemStack> inputs = centrifugeSlimeInputs();
        recipes.machine(RecipeMaps.centrifugeNonCellRecipes)
            .removeExactly(hasAnyInput(inputs), inputs.size());
    }

    /**
     * A fresh list is built on each call, so the two centrifuge handlers never share a mutable
     * list; the TinkerConstruct entries here are not gated on the mod being loaded.
     */
    private static List<ItemStack> centrifugeSlimeInputs() {
        List<ItemStack> inputs = new ArrayList<>();
        inputs.add(new ItemStack(Items.field_151123_aH, 1, 0));
        inputs.add(tinkers("strangeFood", 0));
        inputs.add(tinkers("slime.gel", 0));
        inputs.add(tinkers("slime.gel", 1));
        inputs.add(tinkers("slime.gel", 2));
        inputs.add(tinkers("CraftedSoil", 0));
        return inputs;
    }

    private static void replaceStickyPistonAssemblerRecipe(RecipeContext recipes) {
        ItemStack piston = new ItemStack(Blocks.field_150331_J, 1, OreDictionary.WILDCARD_VALUE);
        ItemStack output = new ItemStack(Blocks.field_150320_F, 1, 0);
        // The old recipe is described exactly: piston of any meta plus Items.field_151123_aH of
        // any meta, one output, no fluids, 100 ticks at 4 EU/t; exactly one such assembler recipe
        // is expected.
        RecipeMatch oldRecipe = RecipeMatch.builder()
            .itemInputs(piston, new ItemStack(Items.field_151123_aH, 1, OreDictionary.WILDCARD_VALUE))
            .itemOutputs(output)
            .fluidInputs()
            .fluidOutputs()
            .duration(100)
            .eut(4L)
            .build();
        recipes.machine(RecipeMaps.assemblerRecipes)
            .removeExactly(oldRecipe, 1);

        ItemStack glue = emtGlue();
        // This match mirrors the added recipe (same piston, the EMTItems item, output, duration
        // and eut) and is handed to addOne with the builder.
        RecipeMatch replacement = RecipeMatch.builder()
            .itemInputs(piston, glue)
            .itemOutputs(output)
            .fluidInputs()
            .fluidOutputs()
            .duration(100)
            .eut(4L)
            .build();
        // GTValues.RA.stdBuilder creates the real recipe, and its settings must stay in step with
        // the replacement match passed beside it.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(piston, glue)
                    .itemOutputs(output)
                    .duration(100)
                    .eut(4),
                replacement);
    }

    private static void replaceStickyPistonHandCrafting(RecipeContext recipes) {
        // The shaped pattern is a soft mallet over Items.field_151123_aH over a piston; ore throws
        // if no ore-dictionary stack exists for the mallet name.
        CraftingDefinition original = CraftingRecipeBuilder.universalShaped()
            .pattern(" M ", " G ", " P ")
            .ingredient('M', ore("craftingToolSoftMallet"))
            .ingredient('G', new ItemStack(Items.field_151123_aH))
            .ingredient('P', new ItemStack(Blocks.field_150331_J))
            .output(new ItemStack(Blocks.field_150320_F))
            .build();
        recipes.crafting()
            .removeOne(original);
        // toBuilder keeps the pattern, mallet, piston and output and swaps only the 'G'
        // ingredient, so the new recipe differs from the removed one in that slot alone.
        recipes.crafting()
            .addOne(
                original.toBuilder()
                    .ingredient('G', emtGlue())
                    .build());
    }

    private static void replaceCoatedBoardHandCrafting(RecipeContext recipes) {
        ItemStack plate = GTOreDictUnificator.get(OrePrefixes.plate, Materials.Wood, 1L);
        // Both board recipes are removed for every binder variant, which is 1 or 4 variants
        // depending on TinkerConstruct. The EMTItems versions are added once, after the loop.
        for (ItemStack slime : craftingSlimeBalls()) {
            recipes.crafting()
                .removeOne(singleCoatedBoard(plate, slime));
            recipes.crafting()
                .removeOne(tripleCoatedBoard(plate, slime));
        }
        recipes.crafting()
            .addOne(singleCoatedBoard(plate, emtGlue()));
        recipes.crafting()
            .addOne(tripleCoatedBoard(plate, emtGlue()));
    }

    /**
     * Shapeless: one wood plate and two binders give one coated board.
     */
    private static CraftingDefinition singleCoatedBoard(ItemStack plate, ItemStack binder) {
        return CraftingRecipeBuilder.shapeless()
            .inputs(plate, binder, binder)
            .output(
                ItemList.Circuit_Board_Coated.get(1L))
            .build();
    }

    /**
     * Shaped: three plates in the middle row between two rows of binders, 3 plates plus 6 binders
     * giving three boards.
     */
    private static CraftingDefinition tripleCoatedBoard(ItemStack plate, ItemStack binder) {
        return CraftingRecipeBuilder.shaped()
            .pattern("RRR", "PPP", "RRR")
            .ingredient('P', plate)
            .ingredient('R', binder)
            .output(
                ItemList.Circuit_Board_Coated.get(3L))
            .build();
    }

    /**
     * For each carbon, one removal per binder variant and one addition. With TinkerConstruct
     * loaded, that is 4 × 4 = 16 removals and 4 additions.
     */
    private static void replaceResistorHandCrafting(RecipeContext recipes) {
        for (Materials carbon : RESISTOR_CARBONS) {
            CraftingRecipeBuilder resistor = CraftingRecipeBuilder.shaped()
                .pattern("RPR", "FCF", " P ")
                .ingredient('F', GTOreDictUnificator.get(OrePrefixes.wireGt01, Materials.Copper, 1L))
                .ingredient('P', GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Copper, 1L))
                .ingredient('C', GTOreDictUnificator.get(OrePrefixes.dust, carbon, 1L))
                .output(ItemList.Circuit_Parts_Resistor.get(1L));
            // The same builder is reused: 'R' is overwritten before each build, and the last write
            // before the addOne build is the EMTItems item.
            for (ItemStack slime : craftingSlimeBalls()) {
                recipes.crafting().removeOne(resistor.ingredient('R', slime).build());
            }
            recipes.crafting().addOne(resistor.ingredient('R', emtGlue()).build());
        }
    }

    /**
     * Vanilla Items.field_151123_aH meta 0 is always first; the three TinkerConstruct entries are
     * added only when that mod is loaded.
     */
    private static List<ItemStack> craftingSlimeBalls() {
        List<ItemStack> slimeBalls = new ArrayList<>();
        slimeBalls.add(new ItemStack(Items.field_151123_aH, 1, 0));
        if (Mods.TinkerConstruct.isModLoaded()) {
            slimeBalls.add(tinkers("materials", 36));
            slimeBalls.add(tinkers("strangeFood", 0));
            slimeBalls.add(tinkers("strangeFood", 1));
        }
        return slimeBalls;
    }

    /**
     * A recipe matches when any non-null input equals any target under sameItem. Recipes with a
     * null input array never match, and the scan stops at the first hit.
     */
    private static Predicate<GTRecipe> hasAnyInput(List<ItemStack> targets) {
        return recipe -> {
            if (recipe.mInputs == null) {
                return false;
            }
            for (ItemStack input : recipe.mInputs) {
                if (input == null) {
                    continue;
                }
                for (ItemStack target : targets) {
                    if (sameItem(input, target)) {
                        return true;
                    }
                }
            }
            return false;
        };
    }

    private static boolean sameItem(ItemStack actual, ItemStack expected) {
        // Besides GTUtility.areStacksEqual, both stacks must report the same func_77960_j value,
        // so a stack whose value differs from the target's is not counted as the same item.
        return GTUtility.areStacksEqual(actual, expected, true) && actual.func_77960_j() == expected.func_77960_j();
    }

    /**
     * Fails loudly with RecipeValidationException rather than building a recipe with a null
     * ingredient.
     */
    private static ItemStack ore(String name) {
        ItemStack result = GTOreDictUnificator.getFirstOre(name, 1L);
        if (result == null) {
            throw new RecipeValidationException("Could not resolve crafting ingredient " + name);
        }
        return result;
    }

    private static ItemStack emtGlue() {
        return IngredientFactory.getModItem(Mods.ElectroMagicTools.ID, "EMTItems", 1, 8);
    }

    private static ItemStack tinkers(String name, int meta) {
        return IngredientFactory.getModItem(Mods.TinkerConstruct.ID, name, 1, meta);
    }

}
