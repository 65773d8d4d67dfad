/*
 * Defines a recipe module that weakens or reshapes a set of chemical, centrifuge, fusion, blast
 * furnace, distillery and crafting recipes. Its register method binds fifteen audit scopes to
 * static handlers by method reference, and each handler receives a RecipeContext. Most handlers
 * describe an existing recipe as a RecipeMatch (inputs, outputs, duration, EU/t, sometimes chances
 * or extra predicates) and pass it with a RecipeChange to modifyOne on a machine map. The others
 * remove and add recipes. The helpers at the end send one match/change pair to both the
 * single-block and the multiblock chemical reactor maps. Two handlers throw
 * RecipeValidationException before touching any recipe when something they need is absent.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import bartworks.system.material.WerkstoffLoader;

import goodgenerator.items.GGMaterial;
import goodgenerator.util.ItemRefer;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;

import gtPlusPlus.core.material.MaterialsAlloy;
import gtPlusPlus.core.material.MaterialsElements;

import gtnhlanth.common.register.WerkstoffMaterialPool;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingDefinition;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeBuilder;
import pl.garbenia.gtnhextranerf.recipes.crafting.CraftingRecipeType;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

/**
 * Stateless module: it holds no fields, and every handler is a static method that only reads the
 * RecipeContext it is given.
 */
public final class ChemicalAndMiscNerf implements RecipeModule {

    /**
     * Only binds scopes to handlers and runs no handler itself. Each scope maps to exactly one
     * method here, so adding a new adjustment means adding a handler and one more register call
     * with its own AuditScope constant.
     */
    @Override
    public void register(RecipeRegistry registry) {
        registry.register(AuditScope.REDUCE_TPV_MIXER_OUTPUT, ChemicalAndMiscNerf::reduceTpvMixerOutput);
        registry.register(AuditScope.MODIFY_INDIUM_CONCENTRATE_RECIPES, ChemicalAndMiscNerf::modifyIndiumConcentrate);
        registry.register(AuditScope.MODIFY_PLUTONIUM_DECAY_RECIPES, ChemicalAndMiscNerf::modifyPlutoniumDecay);
        registry.register(AuditScope.MODIFY_SILICON_LINE_RECIPES, ChemicalAndMiscNerf::modifySiliconLine);
        registry.register(AuditScope.ADD_LIVINGROCK_PLATE, ChemicalAndMiscNerf::addLivingrockPlate);
        registry.register(
            AuditScope.MODIFY_LV_OIL_DISTILLERY_RECIPES,
            ChemicalAndMiscNerf::modifyLvOilDistilleryRecipes);
        registry.register(
            AuditScope.MODIFY_ENDSTONE_CENTRIFUGE_RECIPE,
            ChemicalAndMiscNerf::modifyEndstoneCentrifuge);
        registry.register(
            AuditScope.MODIFY_STABALLOY_CENTRIFUGE_RECIPES,
            ChemicalAndMiscNerf::modifyStaballoyCentrifuge);
        registry.register(
            AuditScope.MODIFY_EUROPIUM_AMERICIUM_FUSION_RECIPES,
            ChemicalAndMiscNerf::modifyFusionRecipes);
        registry.register(
            AuditScope.MODIFY_AMERICIUM_PLASMA_FUSION_IGNITION,
            ChemicalAndMiscNerf::modifyAmericiumPlasmaFusion);
        registry.register(AuditScope.MODIFY_QUANTUM_STAR_RECIPE, ChemicalAndMiscNerf::modifyNetherStarRecipe);
        registry.register(AuditScope.MODIFY_TELLURIUM_BLAST_FURNACE_CHANCE, ChemicalAndMiscNerf::modifyTelluriumChance);
        registry.register(AuditScope.MODIFY_PLATINUM_SLUDGE_RECIPES, ChemicalAndMiscNerf::modifyPlatinumSludge);
        registry.register(AuditScope.MODIFY_SAMARIUM_RECIPES, ChemicalAndMiscNerf::modifySamariumRecipes);
        registry.register(
            AuditScope.MODIFY_EXTREME_HEAT_EXCHANGER_HAND_CRAFTING,
            ChemicalAndMiscNerf::modifyExtremeHeatExchanger);
    }

    /**
     * Adds a forge-hammer recipe turning one Livingrock block plus 22 L of lubricant into one
     * Livingrock plate, taking 3000 ticks at 30 EU/t.
     */
    private static void addLivingrockPlate(RecipeContext recipes) {
        ItemStack livingrock = GTOreDictUnificator.get(OrePrefixes.block, Materials.Livingrock, 1L);
        ItemStack plate = GTOreDictUnificator.get(OrePrefixes.plate, Materials.Livingrock, 1L);
        FluidStack lubricant = Materials.Lubricant.getFluid(22L);
        // Checks all three ingredients before building anything, so a missing material stops the
        // handler with RecipeValidationException instead of registering a recipe with an empty
        // stack or null fluid.
        if (!GTUtility.isStackValid(livingrock) || !GTUtility.isStackValid(plate) || lubricant == null) {
            throw new RecipeValidationException("Missing Livingrock, Livingrock Plate, or Lubricant");
        }

        // The builder creates the recipe, and the RecipeMatch alongside it repeats the same
        // inputs, output, duration and EU/t with an explicit empty fluid output list, so the two
        // describe one identical recipe.
        recipes.machine(RecipeMaps.hammerRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(livingrock)
                    .fluidInputs(lubricant)
                    .itemOutputs(plate)
                    .duration(3000)
                    .eut(30),
                RecipeMatch.builder()
                    .itemInputs(livingrock)
                    .fluidInputs(lubricant)
                    .itemOutputs(plate)
                    .fluidOutputs()
                    .duration(3000)
                    .eut(30)
                    .build());
    }

    /**
     * Cuts the TPV mixer yield from 7 dust to 3 for the same 3 titanium, 3 platinum and 1 vanadium
     * dust, with circuit 1, at 175 ticks and EV.
     */
    private static void reduceTpvMixerOutput(RecipeContext recipes) {
        ItemStack originalOutput = GTOreDictUnificator.get(OrePrefixes.dust, Materials.TPV, 7L);
        RecipeMatch original = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Titanium, 3L),
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Platinum, 3L),
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Vanadium, 1L),
                GTUtility.getIntegratedCircuit(1))
            .itemOutputs(originalOutput)
            .fluidInputs()
            .fluidOutputs()
            .duration(175)
            .eut(TierEU.RECIPE_EV)
            .build();
        // Built once and reused: the same match and change are applied to both mixer maps below,
        // so the cell and non-cell variants stay in step.
        RecipeChange change = RecipeChange.builder()
            .itemOutputAmount(originalOutput, 3)
            .build();

        recipes.machine(RecipeMaps.mixerRecipes)
            .modifyOne(original, change);
        recipes.machine(RecipeMaps.mixerNonCellRecipes)
            .modifyOne(original, change);
    }

    /**
     * Doubles the aluminium cost of the indium step from 4 dust to 8 dust. The 8000 L concentrate
     * input, 8000 L lead-zinc output, tiny indium dust output, 50 ticks and HV stay as matched.
     */
    private static void modifyIndiumConcentrate(RecipeContext recipes) {
        RecipeMatch oldRecipe = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminium, 4L),
                GTUtility.getIntegratedCircuit(1))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dustTiny, Materials.Indium, 1L))
            .fluidInputs(new FluidStack(ItemList.sIndiumConcentrate, 8000))
            .fluidOutputs(new FluidStack(ItemList.sLeadZincSolution, 8000))
            .duration(50)
            .eut(TierEU.RECIPE_HV)
            .build();

        // The change lists the circuit again next to the doubled aluminium, so circuit 1 still
        // selects this recipe after the item inputs are replaced in both chemical reactor maps.
        replaceBothChemicalMaps(
            recipes,
            oldRecipe,
            RecipeChange.builder()
                .itemInputs(
                    GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminium, 8L),
                    GTUtility.getIntegratedCircuit(1))
                .build());
    }

    /**
     * Adjusts two multiblock chemical reactor routes that turn 64 plutonium ingots and 1 uranium
     * dust into plutonium dust. The circuit 8 route is edited in place, and the circuit 10 helium
     * route is removed and added again.
     */
    private static void modifyPlutoniumDecay(RecipeContext recipes) {
        // Circuit 8 route: the dust output drops from 64 to 63. The air input, 800 L radon output,
        // 1500 ticks and HV are unchanged.
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Plutonium, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Uranium, 1L),
                        GTUtility.getIntegratedCircuit(8))
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Plutonium, 64L))
                    .fluidInputs(Materials.Air.getGas(8000L))
                    .fluidOutputs(Materials.Radon.getGas(800L))
                    .duration(1500)
                    .eut(TierEU.RECIPE_HV)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Plutonium, 64L), 63)
                    .build());

        // Describes the helium route with its amounts already at 63 dust out and 960 L radon for
        // 800 L helium plus 8000 L air. The same object is used both to remove the route and to
        // describe the recipe added back.
        RecipeMatch heliumRoute = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Plutonium, 64L),
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Uranium, 1L),
                GTUtility.getIntegratedCircuit(10))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Plutonium, 63L))
            .fluidInputs(Materials.Air.getGas(8000L), Materials.Helium.getGas(800L))
            .fluidOutputs(Materials.Radon.getGas(960L))
            .duration(1500)
            .eut(TierEU.RECIPE_HV)
            .build();

        // Removal runs before the add, so the recipe added below does not sit beside an older one
        // with the same inputs.
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .removeExactly(heliumRoute, 0);
        // Adds the helium route back with the same amounts. The circuit is supplied through the
        // builder's circuit(10) call rather than as an item input, while heliumRoute still lists
        // the integrated circuit among its inputs.
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Plutonium, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Uranium, 1L))
                    .circuit(10)
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Plutonium, 63L))
                    .fluidInputs(Materials.Air.getGas(8000L), Materials.Helium.getGas(800L))
                    .fluidOutputs(Materials.Radon.getGas(960L))
                    .duration(1500)
                    .eut(TierEU.RECIPE_HV),
                heliumRoute);
    }

    /**
     * Runs the five silicon route adjustments in a fixed order. Each touches a different recipe,
     * so none depends on another having run first.
     */
    private static void modifySiliconLine(RecipeContext recipes) {
        modifySodiumSiliconRoute(recipes);
        modifyHydrogenCellSiliconRoute(recipes);
        modifyMultiblockHydrogenSiliconRoute(recipes);
        modifyTrichlorosilaneCellRoute(recipes);
        modifyBartWorksZincSiliconRoute(recipes);
    }

    /**
     * Each call picks the LV distillery recipe by its oil type and the lubricant amount it yields
     * (light 3, medium 6, heavy 9). This makes the lubricant value part of the match, not the
     * change.
     */
    private static void modifyLvOilDistilleryRecipes(RecipeContext recipes) {
        modifyLvOilDistilleryRecipe(recipes, Materials.OilLight, 3);
        modifyLvOilDistilleryRecipe(recipes, Materials.OilMedium, 6);
        modifyLvOilDistilleryRecipe(recipes, Materials.OilHeavy, 9);
    }

    /**
     * Doubles the oil input from 12 L to 24 L while keeping the lubricant output. Heavy oil, for
     * example, goes from 9 L lubricant per 12 L of oil to 9 L per 24 L, half the yield per litre.
     * Circuit 24, 16 ticks and LV are matched as they stand.
     */
    private static void modifyLvOilDistilleryRecipe(RecipeContext recipes, Materials input, int lubricantAmount) {
        recipes.machine(RecipeMaps.distilleryRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(GTUtility.getIntegratedCircuit(24))
                    .itemOutputs()
                    .fluidInputs(input.getFluid(12L))
                    .fluidOutputs(Materials.Lubricant.getFluid(lubricantAmount))
                    .duration(16)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .fluidInputAmount(input.getFluid(12L), 24)
                    .build());
    }

    /**
     * Sodium route: 4 sodium dust and 1000 L silicon tetrachloride give one SiliconSG dust and
     * salt. The salt output drops from 8 dust to 7, and the change is applied in both chemical
     * reactor maps.
     */
    private static void modifySodiumSiliconRoute(RecipeContext recipes) {
        RecipeMatch oldRecipe = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Sodium, 4L),
                GTUtility.getIntegratedCircuit(1))
            .itemOutputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.SiliconSG, 1L),
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Salt, 8L))
            .fluidInputs(Materials.SiliconTetrachloride.getFluid(1000L))
            .fluidOutputs()
            .duration(100)
            .eut(TierEU.RECIPE_LV)
            .build();

        replaceBothChemicalMaps(
            recipes,
            oldRecipe,
            RecipeChange.builder()
                .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Salt, 8L), 7)
                .build());
    }

    /**
     * Single-block cell variant: 2 hydrogen cells and 1000 L trichlorosilane return one SiliconSG
     * dust and 2 empty cells. The hydrochloric acid output is cut from 3000 L to 2000 L.
     */
    private static void modifyHydrogenCellSiliconRoute(RecipeContext recipes) {
        recipes.machine(RecipeMaps.chemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.cell, Materials.Hydrogen, 2L),
                        GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.SiliconSG, 1L),
                        ItemList.Cell_Empty.get(2L))
                    .fluidInputs(Materials.Trichlorosilane.getFluid(1000L))
                    .fluidOutputs(Materials.HydrochloricAcid.getFluid(3000L))
                    .duration(300)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .fluidOutputAmount(Materials.HydrochloricAcid.getFluid(3000L), 2000)
                    .build());
    }

    /**
     * Multiblock variant of the same reaction, with hydrogen given as 2000 L gas instead of cells.
     * The hydrochloric acid output is cut the same way, from 3000 L to 2000 L, so both reactor
     * types yield alike.
     */
    private static void modifyMultiblockHydrogenSiliconRoute(RecipeContext recipes) {
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.SiliconSG, 1L))
                    .fluidInputs(Materials.Trichlorosilane.getFluid(1000L), Materials.Hydrogen.getGas(2000L))
                    .fluidOutputs(Materials.HydrochloricAcid.getFluid(3000L))
                    .duration(300)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .fluidOutputAmount(Materials.HydrochloricAcid.getFluid(3000L), 2000)
                    .build());
    }

    /**
     * Cell variant with trichlorosilane in a cell and hydrogen as 2000 L gas, returning one empty
     * cell. The hydrochloric acid output again drops from 3000 L to 2000 L, matching the other two
     * hydrogen routes.
     */
    private static void modifyTrichlorosilaneCellRoute(RecipeContext recipes) {
        recipes.machine(RecipeMaps.chemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.cell, Materials.Trichlorosilane, 1L),
                        GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.SiliconSG, 1L),
                        ItemList.Cell_Empty.get(1L))
                    .fluidInputs(Materials.Hydrogen.getGas(2000L))
                    .fluidOutputs(Materials.HydrochloricAcid.getFluid(3000L))
                    .duration(300)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .fluidOutputAmount(Materials.HydrochloricAcid.getFluid(3000L), 2000)
                    .build());
    }

    /**
     * Zinc route: 2 zinc dust and 1000 L silicon tetrachloride give one SiliconSG dust and 6 dust
     * of a BartWorks material, chosen by item metadata. That byproduct drops from 6 dust to 5.
     */
    private static void modifyBartWorksZincSiliconRoute(RecipeContext recipes) {
        RecipeMatch oldRecipe = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Zinc, 2L),
                GTUtility.getIntegratedCircuit(1))
            .itemOutputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.SiliconSG, 1L),
                new ItemStack(WerkstoffLoader.items.get(OrePrefixes.dust), 6, 10052))
            .fluidInputs(Materials.SiliconTetrachloride.getFluid(1000L))
            .fluidOutputs()
            .duration(400)
            .eut(TierEU.RECIPE_LV)
            .build();

        // The change builds its own stack with the same item, metadata and count 6 as the match,
        // so it names the same output that the match lists.
        replaceBothChemicalMaps(
            recipes,
            oldRecipe,
            RecipeChange.builder()
                .itemOutputAmount(new ItemStack(WerkstoffLoader.items.get(OrePrefixes.dust), 6, 10052), 5)
                .build());
    }

    /**
     * Lowers the tungstate chance on the 36 endstone dust centrifuge recipe from 3750 to 1000
     * (37.5 % to 10 % on the 10000 scale). The helium output is cut from 4320 L to 1500 L.
     */
    private static void modifyEndstoneCentrifuge(RecipeContext recipes) {
        // The loop applies an identical match and change to the cell and non-cell centrifuge maps.
        // A fresh match is built on each pass.
        for (RecipeMap<?> map : new RecipeMap<?>[] {
            RecipeMaps.centrifugeRecipes,
            RecipeMaps.centrifugeNonCellRecipes
        }) {
            recipes.machine(map)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Endstone, 36L))
                        .itemOutputs(
                            GTOreDictUnificator.get(OrePrefixes.dust, Materials.Tungstate, 3L),
                            WerkstoffLoader.PTMetallicPowder.get(OrePrefixes.dust, 2),
                            new ItemStack(Blocks.field_150354_m, 36))
                        .fluidInputs()
                        .fluidOutputs(Materials.Helium.getGas(4320L))
                        .duration(11520)
                        .eut(20L)
                        .outputChances(3750, 2500, 9000)
                        .build(),
                    RecipeChange.builder()
                        .outputChance(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Tungstate, 3L), 1000)
                        .fluidOutputAmount(Materials.Helium.getGas(4320L), 1500)
                        .build());
        }
    }

    /**
     * Doubles the fusion ignition threshold of the plutonium-241 plus hydrogen to americium plasma
     * recipe, from 500,000,000 to 1,000,000,000. Amounts, 64 ticks and 96 × 1024 EU/t are matched
     * and left as they are.
     */
    private static void modifyAmericiumPlasmaFusion(RecipeContext recipes) {
        recipes.machine(RecipeMaps.fusionRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs()
                    .itemOutputs()
                    .fluidInputs(Materials.Plutonium241.getMolten(144L), Materials.Hydrogen.getGas(2000L))
                    .fluidOutputs(Materials.Americium.getPlasma(144L))
                    .duration(64)
                    .eut(96L * 1024L)
                    .build()
                    .and(
                        recipe -> recipe
                            .getMetadataOrDefault(GTRecipeConstants.FUSION_THRESHOLD, 0L) == 500000000L),
                RecipeChange.builder()
                    .metadata(GTRecipeConstants.FUSION_THRESHOLD, 1000000000L)
                    .build());
    }

    /**
     * Reworks four fusion recipes, two making europium and two making americium. Each is picked by
     * its fluids, duration, EU/t and an exact ignition threshold, then given new fluid amounts
     * and, in two cases, a new duration.
     */
    private static void modifyFusionRecipes(RecipeContext recipes) {
        // Neodymium plus hydrogen: 16 L Nd + 48 L H → 16 L Eu becomes 64 L Nd + 192 L H → 4 L Eu,
        // sixteen times more fluid in per litre out. Duration stays at 32 ticks.
        recipes.machine(RecipeMaps.fusionRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs()
                    .itemOutputs()
                    .fluidInputs(Materials.Neodymium.getMolten(16L), Materials.Hydrogen.getGas(48L))
                    .fluidOutputs(Materials.Europium.getMolten(16L))
                    .duration(32)
                    .eut(24L * 1024L)
                    .build()
                    .and(
                        recipe -> recipe.getMetadataOrDefault(GTRecipeConstants.FUSION_THRESHOLD, 0L) == 150000000L),
                RecipeChange.builder()
                    .fluidInputAmount(Materials.Neodymium.getMolten(1L), 64)
                    .fluidInputAmount(Materials.Hydrogen.getGas(1L), 192)
                    .fluidOutputAmount(Materials.Europium.getMolten(1L), 4)
                    .build());

        // Neodymium plus promethium: 32 L Nd + 16 L Pm → 32 L Eu over 8 ticks becomes 16 L Nd + 8
        // L Pm → 16 L Eu over 32 ticks, which quarters the throughput at the same EU/t.
        recipes.machine(RecipeMaps.fusionRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs()
                    .itemOutputs()
                    .fluidInputs(Materials.Neodymium.getMolten(32L), Materials.Promethium.getMolten(16L))
                    .fluidOutputs(Materials.Europium.getMolten(32L))
                    .duration(8)
                    .eut(24L * 1024L)
                    .build()
                    .and(
                        recipe -> recipe.getMetadataOrDefault(GTRecipeConstants.FUSION_THRESHOLD, 0L) == 150000000L),
                RecipeChange.builder()
                    .fluidInputAmount(Materials.Neodymium.getMolten(1L), 16)
                    .fluidInputAmount(Materials.Promethium.getMolten(1L), 8)
                    .fluidOutputAmount(Materials.Europium.getMolten(1L), 16)
                    .duration(32)
                    .build());

        // Lutetium plus chrome, threshold 200,000,000: 16 L + 16 L → 16 L americium becomes 64 L +
        // 64 L → 4 L. Duration stays at 96 ticks and 48 × 1024 EU/t.
        recipes.machine(RecipeMaps.fusionRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs()
                    .itemOutputs()
                    .fluidInputs(Materials.Lutetium.getMolten(16L), Materials.Chrome.getMolten(16L))
                    .fluidOutputs(Materials.Americium.getMolten(16L))
                    .duration(96)
                    .eut(48L * 1024L)
                    .build()
                    .and(
                        recipe -> recipe.getMetadataOrDefault(GTRecipeConstants.FUSION_THRESHOLD, 0L) == 200000000L),
                RecipeChange.builder()
                    .fluidInputAmount(Materials.Lutetium.getMolten(1L), 64)
                    .fluidInputAmount(Materials.Chrome.getMolten(1L), 64)
                    .fluidOutputAmount(Materials.Americium.getMolten(1L), 4)
                    .build());

        // Lutetium plus promethium, matched at the literal 38764 EU/t and 24 ticks: 32 L Lu + 16 L
        // Pm → 32 L Am becomes 16 L + 8 L → 16 L over 96 ticks, four times slower for half the
        // output per run.
        recipes.machine(RecipeMaps.fusionRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs()
                    .itemOutputs()
                    .fluidInputs(Materials.Lutetium.getMolten(32L), Materials.Promethium.getMolten(16L))
                    .fluidOutputs(Materials.Americium.getMolten(32L))
                    .duration(24)
                    .eut(38764L)
                    .build()
                    .and(
                        recipe -> recipe.getMetadataOrDefault(GTRecipeConstants.FUSION_THRESHOLD, 0L) == 200000000L),
                RecipeChange.builder()
                    .fluidInputAmount(Materials.Lutetium.getMolten(1L), 16)
                    .fluidInputAmount(Materials.Promethium.getMolten(1L), 8)
                    .fluidOutputAmount(Materials.Americium.getMolten(1L), 16)
                    .duration(96)
                    .build());
    }

    /**
     * Raises the staballoy separation from HV to IV power. The 10 staballoy dust → 9 uranium-238 +
     * 1 titanium dust split, both at 10000 (certain), and 960 ticks are kept.
     */
    private static void modifyStaballoyCentrifuge(RecipeContext recipes) {
        RecipeMatch original = RecipeMatch.builder()
            .itemInputs(MaterialsAlloy.STABALLOY.getDust(10))
            .itemOutputs(
                MaterialsElements.getInstance().URANIUM238.getDust(9),
                MaterialsElements.getInstance().TITANIUM.getDust(1))
            .fluidInputs()
            .fluidOutputs()
            .outputChances(10000, 10000)
            .duration(960)
            .eut(TierEU.RECIPE_HV)
            .build();
        // One change is shared by both centrifuge maps, so the cell and non-cell recipes get the
        // same tier.
        RecipeChange change = RecipeChange.builder()
            .eut(TierEU.RECIPE_IV)
            .build();

        recipes.machine(RecipeMaps.centrifugeRecipes)
            .modifyOne(original, change);
        recipes.machine(RecipeMaps.centrifugeNonCellRecipes)
            .modifyOne(original, change);
    }

    /**
     * Quadruples the radon needed to bathe a nether star into a quantum star, from 1250 L to 5000
     * L. The 1920 ticks at 384 EU/t are unchanged.
     */
    private static void modifyNetherStarRecipe(RecipeContext recipes) {
        recipes.machine(RecipeMaps.chemicalBathRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(GTOreDictUnificator.get(OrePrefixes.gem, Materials.NetherStar, 1L))
                    .itemOutputs(ItemList.QuantumStar.get(1L))
                    .fluidInputs(Materials.Radon.getGas(1250L))
                    .fluidOutputs()
                    .duration(1920)
                    .eut(384L)
                    .build(),
                RecipeChange.builder()
                    .fluidInputAmount(Materials.Radon.getGas(1250L), 5000)
                    .build());
    }

    /**
     * Blast furnace recipe for crushed lead with circuit 17 at heat 722. The lead ingot is made
     * certain (10000), while the 2 tellurium nuggets drop to a 10 in 10000 chance, which is 0.1 %.
     */
    private static void modifyTelluriumChance(RecipeContext recipes) {
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.crushed, Materials.Lead, 1L),
                        GTUtility.getIntegratedCircuit(17))
                    .itemOutputs(Materials.Lead.getIngots(1), Materials.Tellurium.getNuggets(2))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(80)
                    .eut(TierEU.RECIPE_MV)
                    .specialValue(722)
                    .build(),
                RecipeChange.builder()
                    .outputChance(Materials.Lead.getIngots(1), 10000)
                    .outputChance(Materials.Tellurium.getNuggets(2), 10)
                    .build());
    }

    /**
     * Adjusts two platinum steps: the refined salt blast recipe loses its chlorine by-product, and
     * the raw powder plus calcium reaction gives less calcium chloride.
     */
    private static void modifyPlatinumSludge(RecipeContext recipes) {
        // Picked by refined salt and circuit 1 at heat 900, MV and 200 ticks, with 87 L chlorine
        // out. The empty fluidOutputs() in the change leaves the recipe with no fluid output.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        WerkstoffLoader.PTSaltRefined.get(OrePrefixes.dust),
                        GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(WerkstoffLoader.PTMetallicPowder.get(OrePrefixes.dust))
                    .fluidInputs()
                    .fluidOutputs(Materials.Chlorine.getGas(87L))
                    .duration(200)
                    .eut(TierEU.RECIPE_MV)
                    .specialValue(900)
                    .build(),
                RecipeChange.builder()
                    .fluidOutputs()
                    .build());

        // Reaction of 4 raw powder with 1 calcium dust into 2 platinum dust and 3 calcium chloride
        // dust over 30 ticks at LV. It takes no circuit or fluid, so the match lists both fluid
        // sides as empty.
        RecipeMatch rawPowder = RecipeMatch.builder()
            .itemInputs(
                WerkstoffLoader.PTRawPowder.get(OrePrefixes.dust, 4),
                Materials.Calcium.getDust(1))
            .itemOutputs(
                Materials.Platinum.getDust(2),
                WerkstoffLoader.CalciumChloride.get(OrePrefixes.dust, 3))
            .fluidInputs()
            .fluidOutputs()
            .duration(30)
            .eut(TierEU.RECIPE_LV)
            .build();

        // Calcium chloride drops from 3 dust to 2, applied in both chemical reactor maps. The
        // platinum output is untouched.
        replaceBothChemicalMaps(
            recipes,
            rawPowder,
            RecipeChange.builder()
                .itemOutputAmount(WerkstoffLoader.CalciumChloride.get(OrePrefixes.dust, 3), 2)
                .build());
    }

    /**
     * Turns three samarium sources into low-chance drops: the concentrate centrifuge recipe and
     * the 1× and 9× chloride-blend electrolyzer recipes, each in both its cell and non-cell map.
     */
    private static void modifySamariumRecipes(RecipeContext recipes) {
        // Centrifuge: samarium chance falls from 9000 to 500 (90 % to 5 %) in each map. The
        // thorianite chance of 8000 stays.
        for (RecipeMap<?> map : new RecipeMap<?>[] {
            RecipeMaps.centrifugeRecipes,
            RecipeMaps.centrifugeNonCellRecipes
        }) {
            recipes.machine(map)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(WerkstoffMaterialPool.DephosphatedSamariumConcentrate.get(OrePrefixes.dust, 6))
                        .itemOutputs(
                            Materials.Samarium.getDust(1),
                            WerkstoffLoader.Thorianit.get(OrePrefixes.dust, 2))
                        .fluidInputs()
                        .fluidOutputs()
                        .duration(200)
                        .eut(TierEU.RECIPE_EV)
                        .outputChances(9000, 8000)
                        .build(),
                    RecipeChange.builder()
                        .outputChance(Materials.Samarium.getDust(1), 500)
                        .build());
        }
        // Each electrolyzer map gets two modifyOne calls, one for the circuit 1 recipe and one for
        // the circuit 9 batch recipe. The loop body holds both so that each map receives the pair.
        for (RecipeMap<?> map : new RecipeMap<?>[] {
            RecipeMaps.electrolyzerRecipes,
            RecipeMaps.electrolyzerNonCellRecipes
        }) {
            // Circuit 1, 6 blend dust: samarium becomes a 1000 (10 %) chance, while sodium and the
            // tiny residue dust are set to 10000 so they still always drop.
            recipes.machine(map)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(
                            WerkstoffMaterialPool.SamariumChlorideSodiumChlorideBlend.get(OrePrefixes.dust, 6),
                            GTUtility.getIntegratedCircuit(1))
                        .itemOutputs(
                            Materials.Samarium.getDust(1),
                            Materials.Sodium.getDust(1),
                            WerkstoffMaterialPool.RarestEarthResidue.get(OrePrefixes.dustTiny, 2))
                        .fluidInputs()
                        .fluidOutputs(Materials.Chlorine.getGas(4000L))
                        .duration(20)
                        .eut(TierEU.RECIPE_IV)
                        .build(),
                    RecipeChange.builder()
                        .outputChance(Materials.Samarium.getDust(1), 1000)
                        .outputChance(Materials.Sodium.getDust(1), 10000)
                        .outputChance(WerkstoffMaterialPool.RarestEarthResidue.get(OrePrefixes.dustTiny, 2), 10000)
                        .build());
            // Circuit 9 batch of 54 blend dust at LuV: the 9 samarium dust become a single 10 %
            // roll. Sodium and the 2 residue dust are set to 10000, mirroring the 1× recipe.
            recipes.machine(map)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(
                            WerkstoffMaterialPool.SamariumChlorideSodiumChlorideBlend.get(OrePrefixes.dust, 54),
                            GTUtility.getIntegratedCircuit(9))
                        .itemOutputs(
                            Materials.Samarium.getDust(9),
                            Materials.Sodium.getDust(9),
                            WerkstoffMaterialPool.RarestEarthResidue.get(OrePrefixes.dust, 2))
                        .fluidInputs()
                        .fluidOutputs(Materials.Chlorine.getGas(36000L))
                        .duration(40)
                        .eut(TierEU.RECIPE_LuV)
                        .build(),
                    RecipeChange.builder()
                        .outputChance(Materials.Samarium.getDust(9), 1000)
                        .outputChance(Materials.Sodium.getDust(9), 10000)
                        .outputChance(WerkstoffMaterialPool.RarestEarthResidue.get(OrePrefixes.dust, 2), 10000)
                        .build());
        }
    }

    /**
     * Replaces the shaped hand recipe for the Extreme Heat Exchanger. The four medium
     * tungstensteel pipes become tritanium plates and the IV hull becomes a ZPM hull, while the
     * diamond heat switches and support plates stay in place.
     */
    private static void modifyExtremeHeatExchanger(RecipeContext recipes) {
        ItemStack output = ItemRefer.Extreme_Heat_Exchanger.get(1);
        ItemStack exchanger = GTModHandler.getIC2Item("reactorHeatSwitchDiamond", 1L, 1);
        ItemStack pipe = GTOreDictUnificator.get(OrePrefixes.pipeMedium, Materials.TungstenSteel, 1L);
        ItemStack support = GGMaterial.marCeM200.get(OrePrefixes.plate, 1);

        // Pattern layout: heat switches in the top corners, pipes on each edge, the hull in the
        // centre and support plates in the bottom corners. GT_SHAPED is the recipe type used to
        // find the existing entry.
        CraftingDefinition original = CraftingRecipeBuilder.shaped()
            .pattern("EPE", "PHP", "SPS")
            .ingredient('E', exchanger)
            .ingredient('P', pipe)
            .ingredient('H', ItemList.Hull_IV.get(1L))
            .ingredient('S', support)
            .output(output)
            .matchType(CraftingRecipeType.GT_SHAPED)
            .build();

        // Derived from the original through toBuilder, so the pattern, output, other ingredients
        // and match type carry over and only the 'P' and 'H' keys are replaced.
        CraftingDefinition replacement = original.toBuilder()
            .ingredient('P', GTOreDictUnificator.get(OrePrefixes.plate, Materials.Tritanium, 1L))
            .ingredient('H', ItemList.Hull_ZPM.get(1L))
            .build();

        // Checked before anything is removed, so a missing item-data entry for the output throws
        // while the old recipe is still in place rather than after it is gone.
        if (GTOreDictUnificator.getItemData(output) == null) {
            throw new RecipeValidationException("Extreme Heat Exchanger is missing its upstream recycling data");
        }

        // The original is removed before the replacement is added, so the crafting context never
        // holds both at once.
        recipes.crafting()
            .removeOne(original);
        recipes.crafting()
            .addOne(replacement);
    }

    /**
     * Applies one match and change to the single-block chemical reactor map and then to the
     * multiblock map. Each map gets its own modifyOne call, so the pair must describe a recipe
     * that exists the same way in both.
     */
    private static void replaceBothChemicalMaps(RecipeContext recipes, RecipeMatch oldRecipe, RecipeChange mutation) {
        replaceOne(recipes, RecipeMaps.chemicalReactorRecipes, oldRecipe, mutation);
        replaceOne(recipes, RecipeMaps.multiblockChemicalReactorRecipes, oldRecipe, mutation);
    }

    /**
     * Thin wrapper that picks the machine map from the context and applies a single modifyOne. It
     * gives replaceBothChemicalMaps one place to route each map through.
     */
    private static void replaceOne(
        RecipeContext recipes,
        RecipeMap<?> map,
        RecipeMatch oldRecipe,
        RecipeChange mutation) {
        recipes.machine(map)
            .modifyOne(oldRecipe, mutation);
    }
}
