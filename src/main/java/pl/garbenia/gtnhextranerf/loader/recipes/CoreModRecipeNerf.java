/*
 * Edits GregTech recipe maps, one edit per audit scope. register pairs each AuditScope with one of
 * the static methods below. Each method, given a RecipeContext, picks a map through
 * recipes.machine and then modifies one recipe, removes recipes, or adds one. A recipe to edit is
 * found by a RecipeMatch that lists its items, fluids, duration and EU/t, and is changed by a
 * RecipeChange that swaps inputs or outputs or sets new amounts; an added recipe pairs a
 * GTValues.RA builder with a RecipeMatch for the new recipe. Helpers apply one match to both
 * chemical reactor maps, loop over paired maps, or repeat one template across material tiers, and
 * the three bee-comb methods return early unless Forestry is loaded.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import bartworks.system.material.WerkstoffLoader;

import com.dreammaster.item.NHItemList;
import com.dreammaster.scripts.IngredientFactory;

import goodgenerator.items.GGMaterial;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTUtility;
import gregtech.common.items.CombType;
import gregtech.loaders.misc.GTBees;

import gtPlusPlus.core.fluids.GTPPFluids;
import gtPlusPlus.core.material.MaterialsAlloy;
import gtPlusPlus.core.material.MaterialsElements;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.items.MagicnetizedRods;
import pl.garbenia.gtnhextranerf.machines.RawMachineCasings;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeItems;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

/**
 * Holds no fields, so its only state is what each static method builds locally and hands to the
 * RecipeContext it receives.
 */
public final class CoreModRecipeNerf implements RecipeModule {

    /**
     * Binds each audit scope to the method that performs its edit. The methods are passed as
     * references, and when they run is up to RecipeRegistry. No scope key or method appears twice,
     * so each edit sits under exactly one scope.
     */
    @Override
    public void register(RecipeRegistry registry) {
        // The HV motor edit consumes the void metal magnetized rod, which is added under
        // ADD_MAGICNETIZED_VOID_METAL_ROD. That recipe in turn consumes manasteel rods from
        // ADD_AUTOMATED_MANASTEEL_ROD.
        registry.register(AuditScope.MODIFY_HV_MOTOR_ASSEMBLER, CoreModRecipeNerf::modifyHvMotor);
        registry.register(AuditScope.ADD_AUTOMATED_MANASTEEL_ROD, CoreModRecipeNerf::automatedManasteelRod);
        registry
            .register(AuditScope.ADD_MAGICNETIZED_VOID_METAL_ROD, CoreModRecipeNerf::magicnetizedVoidMetalRod);
        registry.register(AuditScope.MODIFY_MV_MOTOR_ASSEMBLER, CoreModRecipeNerf::modifyMvMotor);
        // This scope removes its recipe outright instead of modifying it.
        registry.register(
            AuditScope.REMOVE_IRON_LV_MOTOR_ASSEMBLER_RECIPE,
            CoreModRecipeNerf::removeIronLvMotor);
        registry.register(
            AuditScope.MODIFY_SUPERCONDUCTOR_COIL_RECIPE,
            CoreModRecipeNerf::modifySuperconductorCoil);
        registry.register(
            AuditScope.MODIFY_LARGE_CHEMICAL_REACTOR_ASSEMBLER_RECIPE,
            CoreModRecipeNerf::modifyLargeChemicalReactor);
        registry
            .register(AuditScope.MODIFY_ELITE_CIRCUIT_RECIPES, CoreModRecipeNerf::modifyEliteCircuit);
        registry.register(AuditScope.MODIFY_PPIC_WAFER_RECIPES, CoreModRecipeNerf::modifyPpicWafer);
        // Covers four removals: two semiconductor inputs, each with two different molten glass
        // fluids.
        registry.register(
            AuditScope.REMOVE_DIODE_ASSEMBLER_RECIPES,
            CoreModRecipeNerf::removeDiodeRecipes);
        registry.register(
            AuditScope.MODIFY_DIAMOND_SAWBLADE_RECIPE,
            CoreModRecipeNerf::modifyDiamondSawblade);
        registry.register(
            AuditScope.MODIFY_MACHINE_CASING_RECIPES,
            CoreModRecipeNerf::modifyMachineCasings);
        registry.register(
            AuditScope.MODIFY_ADVANCED_CIRCUIT_INPUTS,
            CoreModRecipeNerf::modifyAdvancedCircuitInputs);
        registry.register(
            AuditScope.MODIFY_INTEGRATED_LOGIC_CIRCUIT_INPUTS,
            CoreModRecipeNerf::modifyIntegratedLogicCircuitInputs);
        registry.register(
            AuditScope.MODIFY_GOOD_CIRCUIT_INPUTS,
            CoreModRecipeNerf::modifyGoodCircuitInputs);
        registry.register(
            AuditScope.MODIFY_CUPRONICKEL_COIL_INPUTS,
            CoreModRecipeNerf::modifyCupronickelCoilInputs);
        registry.register(
            AuditScope.MODIFY_HEATING_COIL_INPUTS,
            CoreModRecipeNerf::modifyHeatingCoilInputs);
        registry.register(
            AuditScope.MODIFY_MV_ENERGY_HATCH_INPUTS,
            CoreModRecipeNerf::modifyMvEnergyHatchInputs);
        // This entry and the three indium entries after it change only fluid or output amounts.
        // None of them swaps which items a recipe uses.
        registry
            .register(AuditScope.MODIFY_RAW_NEUTRONIUM_RECIPE, CoreModRecipeNerf::modifyRawNeutronium);
        registry
            .register(AuditScope.MODIFY_INDIUM_COMB_RECIPES, CoreModRecipeNerf::modifyIndiumCombRecipes);
        registry.register(
            AuditScope.MODIFY_PRASEODYMIUM_CENTRIFUGE_RECIPE,
            CoreModRecipeNerf::modifyPraseodymiumCentrifuge);
        registry.register(
            AuditScope.MODIFY_VACUUM_FURNACE_INDIUM_RECIPES,
            CoreModRecipeNerf::modifyVacuumFurnaceIndium);
    }

    /**
     * Makes the MV motor take a manasteel magnetized rod in place of its single magnetic steel
     * rod. The aluminium sticks, cupronickel wire, cables, 20-tick duration and LV power are only
     * used to find the recipe.
     */
    private static void modifyMvMotor(RecipeContext recipes) {
        // The same stack is listed in the match and used as the key of replaceItemInput, so the
        // replacement targets exactly the input the match names.
        ItemStack oldRod = GTOreDictUnificator.get(OrePrefixes.stick, Materials.SteelMagnetic, 1L);
        // Two of the inputs are given by the ore-dictionary name cableGt01AnyCopper instead of a
        // fixed item. The empty fluidInputs and fluidOutputs calls describe a recipe with no
        // fluids.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        oldRod,
                        GTOreDictUnificator.get(OrePrefixes.stick, Materials.Aluminium, 2L),
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.Cupronickel, 4L))
                    .oreDictInput("cableGt01AnyCopper", 2)
                    .itemOutputs(ItemList.Electric_Motor_MV.get(1L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(20)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(oldRod, MagicnetizedRods.manasteel())
                    .build());
    }

    /**
     * Follows the modifyMvMotor pattern one tier up: the HV motor's magnetic steel rod becomes the
     * void metal magnetized rod. Each of those rods costs two manasteel rods, so one HV motor now
     * depends on both added rod recipes.
     */
    private static void modifyHvMotor(RecipeContext recipes) {
        ItemStack oldRod = GTOreDictUnificator.get(OrePrefixes.stick, Materials.SteelMagnetic, 1L);
        // Unlike the MV match, every input here is a fixed stack: stainless sticks, electrum wire
        // and silver cable, with no ore-dictionary entry.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        oldRod,
                        GTOreDictUnificator.get(OrePrefixes.stick, Materials.StainlessSteel, 2L),
                        GTOreDictUnificator.get(OrePrefixes.wireGt04, Materials.Electrum, 4L),
                        GTOreDictUnificator.get(OrePrefixes.cableGt02, Materials.Silver, 2L))
                    .itemOutputs(ItemList.Electric_Motor_HV.get(1L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(20)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(oldRod, MagicnetizedRods.voidMetal())
                    .build());
    }

    /**
     * Adds an HV assembler recipe for one manasteel magnetized rod. It takes one manasteel stick,
     * two magnetic steel sticks, a Thaumcraft resource, the flower and 144 L mercury, and runs 400
     * ticks. It gives back two plain steel sticks alongside the rod, so the steel from the
     * magnetic sticks is returned.
     */
    private static void automatedManasteelRod(RecipeContext recipes) {
        ItemStack sgFlower = MagicnetizedRods.solegnolia();
        // Setting the count to 0 makes the Solegnolia a required input that GregTech recipe maps
        // treat as not consumed, so one flower serves every run.
        sgFlower.field_77994_a = 0;
        // This stack is used both as the builder's output and in the match below, so the match
        // names the very stack the recipe is built with.
        ItemStack steelStick = GTOreDictUnificator.get(OrePrefixes.stick, Materials.Steel, 2L);
        // addOne gets the builder for the new recipe and a RecipeMatch that names only its two
        // outputs. nbtSensitive marks the recipe so that item NBT counts when inputs are matched.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.stick, Materials.Manasteel, 1L),
                        GTOreDictUnificator.get(OrePrefixes.stick, Materials.SteelMagnetic, 2L),
                        RecipeItems.requireModItem(Mods.Thaumcraft, "ItemResource", 2, 14),
                        sgFlower)
                    .itemOutputs(MagicnetizedRods.manasteel(), steelStick)
                    .fluidInputs(Materials.Mercury.getFluid(144L))
                    .nbtSensitive()
                    .duration(400)
                    .eut(TierEU.RECIPE_HV),
                RecipeMatch.builder()
                    .itemOutputs(MagicnetizedRods.manasteel(), steelStick)
                    .build());
    }

    /**
     * Adds an MV assembler recipe for the void metal magnetized rod. It takes one void stick, two
     * manasteel magnetized rods, four magnetic steel foils, the Thaumcraft resource, the flower
     * and 144 L mercury, and runs 600 ticks. It returns two plain manasteel sticks.
     */
    private static void magicnetizedVoidMetalRod(RecipeContext recipes) {
        ItemStack sgFlower = MagicnetizedRods.solegnolia();
        // As in automatedManasteelRod, the flower must be present but is not used up.
        sgFlower.field_77994_a = 0;
        ItemStack manasteelRod = MagicnetizedRods.manasteel();
        // Sets the magnetized rod input to 2, which equals two runs of the manasteel rod recipe:
        // two manasteel sticks and four magnetic steel sticks. This recipe then returns the two
        // manasteel sticks.
        manasteelRod.field_77994_a = 2;
        // Shared between the builder's outputs and the match, like steelStick in the manasteel rod
        // recipe.
        ItemStack manasteelStick = GTOreDictUnificator.get(OrePrefixes.stick, Materials.Manasteel, 2L);
        recipes.machine(RecipeMaps.assemblerRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.stick, Materials.Void, 1L),
                        manasteelRod,
                        GTOreDictUnificator.get(OrePrefixes.foil, Materials.SteelMagnetic, 4L),
                        RecipeItems.requireModItem(Mods.Thaumcraft, "ItemResource", 2, 14),
                        sgFlower)
                    .itemOutputs(MagicnetizedRods.voidMetal(), manasteelStick)
                    .fluidInputs(Materials.Mercury.getFluid(144L))
                    .nbtSensitive()
                    .duration(600)
                    .eut(TierEU.RECIPE_MV),
                RecipeMatch.builder()
                    .itemOutputs(MagicnetizedRods.voidMetal(), manasteelStick)
                    .build());
    }

    /**
     * Deletes the LV motor recipe built around a magnetic iron rod. The two sticks and four wires
     * are described by the ore-dictionary names stickAnyIron and wireGt01AnyCopper, while the rod
     * and tin cable are fixed stacks.
     */
    private static void removeIronLvMotor(RecipeContext recipes) {
        // The trailing 1 is the count passed to removeExactly. Across this file that number lines
        // up with how many recipes a match covers: 3 for three solder alternatives, and 0 before
        // adding a recipe that should not yet exist.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.stick, Materials.IronMagnetic, 1L),
                        GTOreDictUnificator.get(OrePrefixes.cableGt01, Materials.Tin, 2L))
                    .oreDictInput("stickAnyIron", 2)
                    .oreDictInput("wireGt01AnyCopper", 4)
                    .itemOutputs(ItemList.Electric_Motor_LV.get(1L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(20)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                1);
    }

    /**
     * Makes the superconductor coil casing dearer in both of its assembler recipes. The molten
     * Trinium, 1000-tick duration and 9001 EU/t only select the recipe; the change does not touch
     * them.
     */
    private static void modifySuperconductorCoil(RecipeContext recipes) {
        // For the LuV route the change restates the whole item input list. The 64 wireGt02 become
        // 64 wireGt08, and the mica foil goes from 48 to 192, four times as much of each.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.SuperconductorLuV, 64L),
                        NHItemList.MicaInsulatorFoil.get(48))
                    .itemOutputs(ItemList.Casing_Coil_Superconductor.get(1L))
                    .fluidInputs(Materials.Trinium.getMolten(1440L))
                    .fluidOutputs()
                    .duration(1000)
                    .eut(9001L)
                    .build(),
                RecipeChange.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.wireGt08, Materials.SuperconductorLuV, 64L),
                        NHItemList.MicaInsulatorFoil.get(192))
                    .build());

        // For the ZPM route the wire goes from wireGt02 to wireGt04 and the Naquarite foil from 4
        // to 8, doubling both. itemInputAmount is keyed with a one-item foil stack although the
        // matched recipe lists four.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.SuperconductorZPM, 32L),
                        ItemList.Naquarite_Universal_Insulator_Foil.get(4L))
                    .itemOutputs(ItemList.Casing_Coil_Superconductor.get(1L))
                    .fluidInputs(Materials.Trinium.getMolten(576L))
                    .fluidOutputs()
                    .duration(1000)
                    .eut(9001L)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.SuperconductorZPM, 32L),
                        GTOreDictUnificator.get(OrePrefixes.wireGt04, Materials.SuperconductorZPM, 32L))
                    .itemInputAmount(ItemList.Naquarite_Universal_Insulator_Foil.get(1L), 8)
                    .build());
    }

    /**
     * Moves the Large Chemical Reactor controller from four HV circuits to four EV circuits.
     * RecipeChange.itemInputs restates all six inputs in the matched order, so the circuit entry
     * is the only difference.
     */
    private static void modifyLargeChemicalReactor(RecipeContext recipes) {
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        ItemList.Electric_Motor_HV.get(1L),
                        ItemList.Hull_HV.get(1L),
                        GTOreDictUnificator.get(OrePrefixes.pipeLarge, Materials.Polytetrafluoroethylene, 2L),
                        GTOreDictUnificator.get(OrePrefixes.circuit, Materials.HV, 4L),
                        GTOreDictUnificator.get(OrePrefixes.rotor, Materials.StainlessSteel, 1L),
                        GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(ItemList.Machine_Multi_LargeChemicalReactor.get(1L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(200)
                    .eut(TierEU.RECIPE_HV)
                    .build(),
                RecipeChange.builder()
                    .itemInputs(
                        ItemList.Electric_Motor_HV.get(1L),
                        ItemList.Hull_HV.get(1L),
                        GTOreDictUnificator.get(OrePrefixes.pipeLarge, Materials.Polytetrafluoroethylene, 2L),
                        GTOreDictUnificator.get(OrePrefixes.circuit, Materials.EV, 4L),
                        GTOreDictUnificator.get(OrePrefixes.rotor, Materials.StainlessSteel, 1L),
                        GTUtility.getIntegratedCircuit(1))
                    .build());
    }

    /**
     * Rebuilds the two elite circuit recipes. First it removes the solder-based versions, then it
     * adds versions that use 100 L of SoulInfusedMedium and need a cleanroom. The item inputs, the
     * 1600 or 800 ticks and HV power are kept.
     */
    private static void modifyEliteCircuit(RecipeContext recipes) {
        // Standard input set. Each array is shared by the old-recipe removal, the new builder and
        // the new match, so all three list identical stacks.
        ItemStack[] standardOld = { GTOreDictUnificator.get(OrePrefixes.frameGt, Materials.Aluminium, 2L),
            ItemList.Circuit_Data.get(2L), ItemList.Circuit_Parts_Coil.get(12L), ItemList.Circuit_Parts_Capacitor.get(24L),
            ItemList.Circuit_Chip_Ram.get(16L), GTOreDictUnificator.get(OrePrefixes.wireGt01, Materials.AnnealedCopper, 24L) };
        // ASMD input set: 3 inductors and 4 capacitors take the place of 12 coils and 24
        // capacitors, with 16 wires instead of 24. This recipe takes 800 ticks rather than 1600.
        ItemStack[] asmdOld = { GTOreDictUnificator.get(OrePrefixes.frameGt, Materials.Aluminium, 2L),
            ItemList.Circuit_Data.get(2L), ItemList.Circuit_Parts_InductorASMD.get(3L), ItemList.Circuit_Parts_CapacitorASMD.get(4L),
            ItemList.Circuit_Chip_Ram.get(16L), GTOreDictUnificator.get(OrePrefixes.wireGt01, Materials.AnnealedCopper, 16L) };

        // The solder variants go first. The duration passed is part of each removal match, so it
        // must be that set's own time: 1600 for standard and 800 for ASMD.
        removeOldEliteSolderRecipes(recipes, standardOld, 1600);
        removeOldEliteSolderRecipes(recipes, asmdOld, 800);

        // Describes the new soul-infused recipe. It is built once and reused for both the
        // zero-count removal and addOne.
        RecipeMatch standardMatch = RecipeMatch.builder()
            .itemInputs(standardOld)
            .itemOutputs(ItemList.Circuit_Elite.get(1L))
            .fluidInputs(Materials.SoulInfusedMedium.getFluid(100L))
            .fluidOutputs()
            .duration(1600)
            .eut(TierEU.RECIPE_HV)
            .build();
        RecipeMatch asmdMatch = RecipeMatch.builder()
            .itemInputs(asmdOld)
            .itemOutputs(ItemList.Circuit_Elite.get(1L))
            .fluidInputs(Materials.SoulInfusedMedium.getFluid(100L))
            .fluidOutputs()
            .duration(800)
            .eut(TierEU.RECIPE_HV)
            .build();

        // Removes with a count of 0, using the same match the new recipe is later paired with, and
        // runs before the add. Going by how counts are used in this file, no such recipe is
        // expected to be present yet.
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .removeExactly(standardMatch, 0);
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .removeExactly(asmdMatch, 0);

        // requiresCleanRoom is set only on the builder; the paired match does not mention it.
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(standardOld)
                    .itemOutputs(ItemList.Circuit_Elite.get(1L))
                    .fluidInputs(Materials.SoulInfusedMedium.getFluid(100L))
                    .requiresCleanRoom()
                    .duration(1600)
                    .eut(TierEU.RECIPE_HV),
                standardMatch);
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(asmdOld)
                    .itemOutputs(ItemList.Circuit_Elite.get(1L))
                    .fluidInputs(Materials.SoulInfusedMedium.getFluid(100L))
                    .requiresCleanRoom()
                    .duration(800)
                    .eut(TierEU.RECIPE_HV),
                asmdMatch);
    }

    /**
     * Removes the old elite recipes for one input set, one for each of three solders, each at its
     * own amount.
     */
    private static void removeOldEliteSolderRecipes(RecipeContext recipes, ItemStack[] inputs, int duration) {
        // fluidInputsAnyOf lists three single-fluid alternatives: molten lead 1152, soldering
        // alloy 288 and tin 576. One match therefore covers all three variants, and the count of 3
        // passed with it equals that number.
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs(inputs)
                    .itemOutputs(ItemList.Circuit_Elite.get(1L))
                    .fluidInputsAnyOf(
                        new FluidStack[] { Materials.Lead.getMolten(1152L) },
                        new FluidStack[] { Materials.SolderingAlloy.getMolten(288L) },
                        new FluidStack[] { Materials.Tin.getMolten(576L) })
                    .fluidOutputs()
                    .duration(duration)
                    .eut(TierEU.RECIPE_HV)
                    .build(),
                3);
    }

    /**
     * Raises the NPIC wafer input of the PPIC wafer recipe from 1 to 64, in both chemical reactor
     * maps. The 64 indium gallium phosphide dust and 1440 L molten Sunnarium only select the
     * recipe.
     */
    private static void modifyPpicWafer(RecipeContext recipes) {
        // One match and one change go to replaceBothChemicalMaps, so both maps receive identical
        // edits.
        replaceBothChemicalMaps(
            recipes,
            RecipeMatch.builder()
                .itemInputs(
                    ItemList.Circuit_Wafer_NPIC.get(1L),
                    GTOreDictUnificator.get(OrePrefixes.dust, Materials.IndiumGalliumPhosphide, 64L))
                .itemOutputs(ItemList.Circuit_Wafer_PPIC.get(1L))
                .fluidInputs(Materials.Sunnarium.getMolten(1440L))
                .fluidOutputs()
                .duration(1200)
                .eut(TierEU.RECIPE_ZPM)
                .build(),
            RecipeChange.builder()
                .replaceItemInput(ItemList.Circuit_Wafer_NPIC.get(1L), ItemList.Circuit_Wafer_NPIC.get(64L))
                .build());
    }

    /**
     * Removes four LV assembler diode recipes, each built from four fine copper wires and
     * programmed circuit 4. A small pile of gallium arsenide gives two diodes and a silicon wafer
     * gives one, and each appears with two molten glass fluids.
     */
    private static void removeDiodeRecipes(RecipeContext recipes) {
        ItemStack fineCopperWire = GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Copper, 4L);
        ItemStack arsenideDust = GTOreDictUnificator.get(OrePrefixes.dustSmall, Materials.GalliumArsenide, 1L);
        ItemStack siliconWafer = ItemList.Circuit_Silicon_Wafer.get(1L);
        // GregTech's molten glass at 288 L and the fluid registered as glass.molten at 1000 L are
        // separate recipes, so each needs its own removal.
        FluidStack gregMolten = Materials.Glass.getMolten(288L);
        FluidStack forgeMolten = FluidRegistry.getFluidStack("glass.molten", 1000);

        // The wire and semiconductor stacks are reused across the four calls, and each call builds
        // its own match from them.
        removeDiodeRecipe(recipes, fineCopperWire, arsenideDust, 2, gregMolten);
        removeDiodeRecipe(recipes, fineCopperWire, arsenideDust, 2, forgeMolten);
        removeDiodeRecipe(recipes, fineCopperWire, siliconWafer, 1, gregMolten);
        removeDiodeRecipe(recipes, fineCopperWire, siliconWafer, 1, forgeMolten);
    }

    /**
     * One removal per combination, each with count 1. The diode count comes from the caller
     * because the two semiconductors yield different amounts: 2 for gallium arsenide and 1 for the
     * wafer.
     */
    private static void removeDiodeRecipe(RecipeContext recipes, ItemStack copperWire, ItemStack semiconductor, int diodeCount, FluidStack molten) {
        recipes.machine(RecipeMaps.assemblerRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs(copperWire, semiconductor, GTUtility.getIntegratedCircuit(4))
                    .itemOutputs(ItemList.Circuit_Parts_Diode.get(diodeCount))
                    .fluidInputs(molten)
                    .fluidOutputs()
                    .duration(600)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                1);
    }

    /**
     * Swaps the cobalt brass gear in the diamond sawblade recipe for a GT++ Bloodsteel gear. The
     * diamond dust, 320 ticks and 20 EU/t only select the recipe.
     */
    private static void modifyDiamondSawblade(RecipeContext recipes) {
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.gear, Materials.CobaltBrass, 1L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Diamond, 1L))
                    .itemOutputs(ItemList.Component_Sawblade_Diamond.get(1L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(320)
                    .eut(20L)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(
                        GTOreDictUnificator.get(OrePrefixes.gear, Materials.CobaltBrass, 1L),
                        MaterialsAlloy.BLOODSTEEL.getGear(1))
                    .build());
    }

    /**
     * Applies one casing change to all ten tiers, ULV through MAX. Each call passes the plate
     * material, the casing it makes and the original duration, which is 25 ticks for ULV and 50
     * for every other tier.
     */
    private static void modifyMachineCasings(RecipeContext recipes) {
        modifyMachineCasing(recipes, Materials.WroughtIron, ItemList.Casing_ULV.get(1L), 25);
        modifyMachineCasing(recipes, Materials.Steel, ItemList.Casing_LV.get(1L), 50);
        modifyMachineCasing(recipes, Materials.Aluminium, ItemList.Casing_MV.get(1L), 50);
        modifyMachineCasing(recipes, Materials.StainlessSteel, ItemList.Casing_HV.get(1L), 50);
        modifyMachineCasing(recipes, Materials.Titanium, ItemList.Casing_EV.get(1L), 50);
        modifyMachineCasing(recipes, Materials.TungstenSteel, ItemList.Casing_IV.get(1L), 50);
        // The LuV material is a bartworks Werkstoff, turned into a GregTech Materials by
        // getGTMaterial so it fits the same parameter as the other tiers.
        modifyMachineCasing(
            recipes,
            WerkstoffLoader.RhodiumPlatedPalladium.getGTMaterial(),
            ItemList.Casing_LuV.get(1L),
            50);
        modifyMachineCasing(recipes, Materials.Iridium, ItemList.Casing_ZPM.get(1L), 50);
        modifyMachineCasing(recipes, Materials.Osmium, ItemList.Casing_UV.get(1L), 50);
        modifyMachineCasing(recipes, Materials.Neutronium, ItemList.Casing_MAX.get(1L), 50);
    }

    /**
     * Matches the assembler recipe of eight plates plus programmed circuit 8 that makes one casing
     * at half LV recipe power. It then doubles the plate form and swaps the output. For LV, 8
     * steel plates become 8 double steel plates, and the output becomes
     * RawMachineCasings.productionOutput of the LV casing instead of the casing itself.
     */
    private static void modifyMachineCasing(
                                            RecipeContext recipes,
                                            Materials plateMaterial,
                                            ItemStack output,
                                            int duration) {
        // The casing stack is both the match output and the key of replaceItemOutput, so the
        // output being replaced is always the one that was matched.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.plate, plateMaterial, 8L),
                        GTUtility.getIntegratedCircuit(8))
                    .itemOutputs(output)
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(duration)
                    .eut(TierEU.RECIPE_LV / 2L)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(
                        GTOreDictUnificator.get(OrePrefixes.plate, plateMaterial, 8L),
                        GTOreDictUnificator.get(OrePrefixes.plateDouble, plateMaterial, 8L))
                    .replaceItemOutput(output, RawMachineCasings.productionOutput(output))
                    .build());
    }

    /**
     * Multiplies the helium plasma for raw neutronium tenfold, from 144 L to 1440 L. This is done
     * in the mixer map and its non-cell variant, with a fresh match and change built for each map
     * inside the loop.
     */
    private static void modifyRawNeutronium(RecipeContext recipes) {
        // The array holds the raw RecipeMap type and is iterated as RecipeMap<?>. Each map gets
        // its own modifyOne call.
        for (RecipeMap<?> map : new RecipeMap[] { RecipeMaps.mixerRecipes, RecipeMaps.mixerNonCellRecipes }) {
            recipes.machine(map)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Neutronium, 1L), GTUtility.getIntegratedCircuit(1))
                        .itemOutputs(NHItemList.RawNeutronium.get())
                        .fluidInputs(Materials.Helium.getPlasma(144L))
                        .fluidOutputs()
                        .duration(225)
                        .eut(TierEU.RECIPE_ZPM)
                        .build(),
                    RecipeChange.builder().fluidInputAmount(Materials.Helium.getPlasma(144L), 1440).build());
        }
    }

    /**
     * Cuts the indium yield of four comb-based recipes to two thirds: 3 to 2 dust, 6 to 4 dust, 12
     * to 8 crushed purified, and 3 to 2 again. Inputs, fluids and timings only select the recipes.
     */
    private static void modifyIndiumCombRecipes(RecipeContext recipes) {
        // Returns before any comb stack is requested from GTBees when Forestry is absent.
        if (!Mods.Forestry.isModLoaded()) return;

        // Aluminium route: 36 aluminium dust, four indium combs and circuit 3 in 72000 L of indium
        // concentrate, giving lead-zinc solution. Only the indium dust count changes.
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminium, 36L),
                        GTBees.combs.getStackForType(CombType.INDIUM, 4),
                        GTUtility.getIntegratedCircuit(3))
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 3L))
                    .fluidInputs(new FluidStack(ItemList.sIndiumConcentrate, 72000))
                    .fluidOutputs(new FluidStack(ItemList.sLeadZincSolution, 72000))
                    .duration(450)
                    .eut(TierEU.RECIPE_HV)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 3L), 2).build());

        // The indium phosphate route also yields five tricalcium phosphate dust. itemOutputAmount
        // leaves that output alone because it is keyed on the six-dust indium stack.
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GGMaterial.indiumPhosphate.get(OrePrefixes.dust, 12),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Calcium, 3L),
                        GTBees.combs.getStackForType(CombType.INDIUM, 8),
                        GTUtility.getIntegratedCircuit(2))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 6L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.TricalciumPhosphate, 5L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(20)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 6L), 4).build());

        // Kept in a variable because the same match is passed to both chemical reactor maps.
        RecipeMatch indiumPurificationMatch = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.crushed, Materials.Indium, 4L),
                GTBees.combs.getStackForType(CombType.INDIUM, 16))
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.crushedPurified, Materials.Indium, 12L))
            .fluidInputs(Materials.PhthalicAcid.getFluid(2688L))
            .fluidOutputs()
            .duration(288)
            .eut(TierEU.RECIPE_IV)
            .build();
        // The same change applies in both maps: 12 purified crushed indium become 8.
        replaceBothChemicalMaps(
            recipes,
            indiumPurificationMatch,
            RecipeChange.builder()
                .itemOutputAmount(
                    GTOreDictUnificator.get(OrePrefixes.crushedPurified, Materials.Indium, 12L),
                    8)
                .build());

        // Roquesit route: the copper and sulfur outputs keep their counts, and only indium drops
        // from 3 to 2.
        recipes.machine(RecipeMaps.multiblockChemicalReactorRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        WerkstoffLoader.Roquesit.get(OrePrefixes.dust, 4),
                        GTBees.combs.getStackForType(CombType.INDIUM, 4))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Copper, 1L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 3L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Sulfur, 2L))
                    .fluidInputs(Materials.PhthalicAcid.getFluid(90L))
                    .fluidOutputs()
                    .duration(64)
                    .eut(TierEU.RECIPE_HV)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 3L), 2).build());
    }

    /**
     * Lowers the indium output of the comb centrifuge recipe from 12 to 8 dust in both centrifuge
     * maps. The match lists outputChances in output order, so indium, the sixth output, keeps its
     * 5000, a 50 percent chance out of 10000.
     */
    private static void modifyPraseodymiumCentrifuge(RecipeContext recipes) {
        if (!Mods.Forestry.isModLoaded()) return;

        // The map pair mirrors the mixer loop in modifyRawNeutronium, with a separate modifyOne
        // call per map.
        for (RecipeMap<?> map : new RecipeMap[] { RecipeMaps.centrifugeRecipes, RecipeMaps.centrifugeNonCellRecipes }) {
            recipes.machine(map)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(
                            GTBees.combs.getStackForType(CombType.INDIUM, 8),
                            GTUtility.getIntegratedCircuit(2))
                        .itemOutputs(
                            WerkstoffLoader.Thorium232.get(OrePrefixes.dust, 64),
                            WerkstoffLoader.Thorium232.get(OrePrefixes.dust, 16),
                            GTOreDictUnificator.get(OrePrefixes.dust, Materials.Praseodymium, 64L),
                            GTOreDictUnificator.get(OrePrefixes.dust, Materials.Praseodymium, 32L),
                            GTOreDictUnificator.get(OrePrefixes.dust, Materials.Boron, 2L),
                            GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 12L))
                        .fluidInputs(GGMaterial.thoriumBasedLiquidFuelDepleted.getFluidOrGas(1000))
                        .fluidOutputs()
                        .duration(1500)
                        .eut(TierEU.RECIPE_EV / 2)
                        .outputChances(10000, 8000, 10000, 8000, 3000, 5000)
                        .build(),
                    RecipeChange.builder()
                        .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 12L), 8).build());
        }
    }

    /**
     * Halves the indium from two vacuum furnace comb recipes. The sphalerite froth recipe goes
     * from three 64-dust stacks (192) to three of 32 (96), and the chalcopyrite froth recipe goes
     * from 30 to 20.
     */
    private static void modifyVacuumFurnaceIndium(RecipeContext recipes) {
        if (!Mods.Forestry.isModLoaded()) return;

        // The four 64-comb stacks are separate inputs, 256 combs in all. itemOutputAmounts
        // receives the 64-dust indium stack with 3 and 32, which lines up with the three identical
        // indium outputs in the match, each set to 32.
        recipes.machine(RecipeMaps.vacuumFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTBees.combs.getStackForType(CombType.INDIUM, 64),
                        GTBees.combs.getStackForType(CombType.INDIUM, 64),
                        GTBees.combs.getStackForType(CombType.INDIUM, 64),
                        GTBees.combs.getStackForType(CombType.INDIUM, 64),
                        GTUtility.getIntegratedCircuit(2))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Zinc, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Zinc, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Zinc, 52L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 56L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 64L),
                        MaterialsElements.getInstance().GERMANIUM.getDust(15))
                    .fluidInputs(new FluidStack(GTPPFluids.SphaleriteFlotationFroth, 4000))
                    .fluidOutputs(new FluidStack(GTPPFluids.RedMud, 2000), Materials.Water.getFluid(2000L))
                    .duration(2400)
                    .eut(TierEU.RECIPE_LuV)
                    .specialValue(5500)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmounts(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 64L), 3, 32)
                    .build());

        // Second recipe: 40 combs in 4000 L chalcopyrite froth. The copper, iron and cadmium
        // outputs stay the same, and indium 30 becomes 20.
        recipes.machine(RecipeMaps.vacuumFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTBees.combs.getStackForType(CombType.INDIUM, 40),
                        GTUtility.getIntegratedCircuit(2))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Copper, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Copper, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Copper, 52L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 64L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 56L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Cadmium, 50L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 30L))
                    .fluidInputs(new FluidStack(GTPPFluids.ChalcopyriteFlotationFroth, 4000))
                    .fluidOutputs(new FluidStack(GTPPFluids.RedMud, 2000), Materials.Water.getFluid(2000L))
                    .duration(2400)
                    .eut(TierEU.RECIPE_IV)
                    .specialValue(4500)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Indium, 30L), 20).build());
    }

    /**
     * Quadruples the ILC and RAM chips in both circuit assembler recipes for the IC2 advanced
     * circuit, from 2 to 8 each. Transistors, fine electrum wire and annealed copper bolts are
     * untouched.
     */
    private static void modifyAdvancedCircuitInputs(RecipeContext recipes) {
        // The IC2 item is fetched once through GTModHandler and reused as the output of both
        // matches.
        ItemStack advancedCircuit = GTModHandler.getIC2Item("advancedCircuit", 1L);
        ItemStack[] standardOld = { ItemList.Circuit_Integrated_Good.get(1L), ItemList.Circuit_Chip_ILC.get(2L),
            ItemList.Circuit_Chip_Ram.get(2L), ItemList.Circuit_Parts_Transistor.get(4L),
            GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Electrum, 8L),
            GTOreDictUnificator.get(OrePrefixes.bolt, Materials.AnnealedCopper, 8L) };
        // The ASMD variant uses one ASMD transistor instead of four and runs 400 ticks instead of
        // 800. The same two amount changes apply to it.
        ItemStack[] asmdOld = { ItemList.Circuit_Integrated_Good.get(1L), ItemList.Circuit_Chip_ILC.get(2L),
            ItemList.Circuit_Chip_Ram.get(2L), ItemList.Circuit_Parts_TransistorASMD.get(1L),
            GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Electrum, 8L),
            GTOreDictUnificator.get(OrePrefixes.bolt, Materials.AnnealedCopper, 8L) };

        // fluidInputCount(1) asks for one fluid input without naming it, so the match does not
        // depend on which solder the recipe uses.
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(standardOld)
                    .itemOutputs(advancedCircuit)
                    .fluidInputCount(1)
                    .fluidOutputs()
                    .duration(800)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .itemInputAmount(ItemList.Circuit_Chip_ILC.get(2L), 8)
                    .itemInputAmount(ItemList.Circuit_Chip_Ram.get(2L), 8)
                    .build());
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(asmdOld)
                    .itemOutputs(advancedCircuit)
                    .fluidInputCount(1)
                    .fluidOutputs()
                    .duration(400)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .itemInputAmount(ItemList.Circuit_Chip_ILC.get(2L), 8)
                    .itemInputAmount(ItemList.Circuit_Chip_Ram.get(2L), 8)
                    .build());
    }

    /**
     * Raises the ILC chip in the circuit assembler recipe for Circuit_Basic from 1 to 4. As in the
     * advanced circuit edit, the fluid is matched only by count.
     */
    private static void modifyIntegratedLogicCircuitInputs(RecipeContext recipes) {
        ItemStack[] inputs = { ItemList.Circuit_Board_Coated_Basic.get(1L), ItemList.Circuit_Chip_ILC.get(1L),
            ItemList.Circuit_Parts_Resistor.get(2L), ItemList.Circuit_Parts_Diode.get(2L),
            GTOreDictUnificator.get(OrePrefixes.wireFine, Materials.Copper, 2L),
            GTOreDictUnificator.get(OrePrefixes.bolt, Materials.Tin, 2L) };
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(inputs)
                    .itemOutputs(ItemList.Circuit_Basic.get(1L))
                    .fluidInputCount(1)
                    .fluidOutputs()
                    .duration(200)
                    .eut(TierEU.RECIPE_LV / 2L)
                    .build(),
                RecipeChange.builder()
                    .itemInputAmount(ItemList.Circuit_Chip_ILC.get(1L), 4)
                    .build());
    }

    /**
     * Doubles the IC2 circuit parts in the Circuit_Good recipe from 2 to 4. The phenolic board,
     * two diodes and two copper wires only select the recipe.
     */
    private static void modifyGoodCircuitInputs(RecipeContext recipes) {
        // The key given to itemInputAmount below repeats this same lookup instead of reusing
        // circuitPart.
        ItemStack circuitPart = IngredientFactory.getModItem(Mods.IndustrialCraft2.ID, "itemPartCircuit", 2, 0);
        ItemStack[] inputs = { ItemList.Circuit_Board_Phenolic_Good.get(1L), circuitPart,
            ItemList.Circuit_Parts_Diode.get(2L), GTOreDictUnificator.get(OrePrefixes.wireGt01, Materials.Copper, 2L) };
        recipes.machine(RecipeMaps.circuitAssemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(inputs)
                    .itemOutputs(ItemList.Circuit_Good.get(1L))
                    .fluidInputCount(1)
                    .fluidOutputs()
                    .duration(300)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .itemInputAmount(
                        IngredientFactory.getModItem(Mods.IndustrialCraft2.ID, "itemPartCircuit", 2, 0),
                        4)
                    .build());
    }

    /**
     * Edits both Cupronickel coil assembler recipes. Each moves from eight wireGt02 to eight
     * wireGt08 Cupronickel and doubles its insulation: aluminosilicate wool goes from 12 to 24 in
     * the 288 L tin recipe, and mica foil from 8 to 16 in the 144 L tin recipe.
     */
    private static void modifyCupronickelCoilInputs(RecipeContext recipes) {
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.Cupronickel, 8L),
                        NHItemList.AluminoSilicateWool.get(12),
                        GTUtility.getIntegratedCircuit(3))
                    .itemOutputs(ItemList.Casing_Coil_Cupronickel.get(1L))
                    .fluidInputs(Materials.Tin.getMolten(288L))
                    .fluidOutputs()
                    .duration(100)
                    .eut(7L)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.Cupronickel, 8L),
                        GTOreDictUnificator.get(OrePrefixes.wireGt08, Materials.Cupronickel, 8L))
                    .itemInputAmount(NHItemList.AluminoSilicateWool.get(12), 24)
                    .build());
        // Mica variant, at 200 ticks and LV power, against 100 ticks at 7 EU/t for the wool
        // variant. These values only tell the two recipes apart.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.Cupronickel, 8L),
                        NHItemList.MicaInsulatorFoil.get(8),
                        GTUtility.getIntegratedCircuit(3))
                    .itemOutputs(ItemList.Casing_Coil_Cupronickel.get(1L))
                    .fluidInputs(Materials.Tin.getMolten(144L))
                    .fluidOutputs()
                    .duration(200)
                    .eut(TierEU.RECIPE_LV)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(
                        GTOreDictUnificator.get(OrePrefixes.wireGt02, Materials.Cupronickel, 8L),
                        GTOreDictUnificator.get(OrePrefixes.wireGt08, Materials.Cupronickel, 8L))
                    .itemInputAmount(NHItemList.MicaInsulatorFoil.get(8), 16)
                    .build());
    }

    /**
     * Walks the heating coil ladder from Kanthal to Awakened Draconium. Each step names the
     * previous rung's wire as its 144 L molten fluid, so the Nichrome coil is matched with molten
     * Kanthal. Mica foil rises by 4 per rung from 12 to 36, then Naquarite foil from 8 to 16, and
     * the change doubles each count.
     */
    private static void modifyHeatingCoilInputs(RecipeContext recipes) {
        modifyHeatingCoil(
            recipes,
            Materials.Kanthal,
            ItemList.Casing_Coil_Kanthal,
            NHItemList.MicaInsulatorFoil.get(12),
            Materials.Cupronickel,
            300,
            TierEU.RECIPE_MV);
        modifyHeatingCoil(
            recipes,
            Materials.Nichrome,
            ItemList.Casing_Coil_Nichrome,
            NHItemList.MicaInsulatorFoil.get(16),
            Materials.Kanthal,
            400,
            TierEU.RECIPE_HV);
        // The TungstenSteel coil casing is wound from TPV wire, so the HSSG step after it uses
        // molten TPV.
        modifyHeatingCoil(
            recipes,
            Materials.TPV,
            ItemList.Casing_Coil_TungstenSteel,
            NHItemList.MicaInsulatorFoil.get(20),
            Materials.Nichrome,
            500,
            TierEU.RECIPE_EV);
        modifyHeatingCoil(
            recipes,
            Materials.HSSG,
            ItemList.Casing_Coil_HSSG,
            NHItemList.MicaInsulatorFoil.get(24),
            Materials.TPV,
            600,
            TierEU.RECIPE_IV);
        modifyHeatingCoil(
            recipes,
            Materials.HSSS,
            ItemList.Casing_Coil_HSSS,
            NHItemList.MicaInsulatorFoil.get(28),
            Materials.HSSG,
            700,
            TierEU.RECIPE_IV);
        // Naquadah and Naquadah Alloy both run at LuV, just as HSSG and HSSS both run at IV.
        // Duration still climbs by 100 ticks per rung.
        modifyHeatingCoil(
            recipes,
            Materials.Naquadah,
            ItemList.Casing_Coil_Naquadah,
            NHItemList.MicaInsulatorFoil.get(32),
            Materials.HSSS,
            800,
            TierEU.RECIPE_LuV);
        modifyHeatingCoil(
            recipes,
            Materials.NaquadahAlloy,
            ItemList.Casing_Coil_NaquadahAlloy,
            NHItemList.MicaInsulatorFoil.get(36),
            Materials.Naquadah,
            900,
            TierEU.RECIPE_LuV);
        // From Trinium onward the insulation is Naquarite foil instead of mica.
        modifyHeatingCoil(
            recipes,
            Materials.Trinium,
            ItemList.Casing_Coil_Trinium,
            ItemList.Naquarite_Universal_Insulator_Foil.get(8L),
            Materials.NaquadahAlloy,
            1000,
            TierEU.RECIPE_ZPM);
        modifyHeatingCoil(
            recipes,
            Materials.ElectrumFlux,
            ItemList.Casing_Coil_ElectrumFlux,
            ItemList.Naquarite_Universal_Insulator_Foil.get(12L),
            Materials.Trinium,
            1100,
            TierEU.RECIPE_UV);
        modifyHeatingCoil(
            recipes,
            Materials.DraconiumAwakened,
            ItemList.Casing_Coil_AwakenedDraconium,
            ItemList.Naquarite_Universal_Insulator_Foil.get(16L),
            Materials.ElectrumFlux,
            1200,
            TierEU.RECIPE_UHV);
    }

    /**
     * Applies one heating coil edit: eight wireGt02 become eight wireGt08 and the insulation count
     * doubles. For Kanthal, 8 Kanthal wireGt02 with 12 mica foil and 144 L molten Cupronickel, at
     * 300 ticks and MV, become 8 Kanthal wireGt08 with 24 mica foil.
     */
    private static void modifyHeatingCoil(
                                          RecipeContext recipes,
                                          Materials wireMaterial,
                                          ItemList output,
                                          ItemStack insulation,
                                          Materials previousWireMaterial,
                                          int duration,
                                          long voltage) {
        // Used both in the match and as the key of replaceItemInput.
        ItemStack oldWire = GTOreDictUnificator.get(OrePrefixes.wireGt02, wireMaterial, 8L);
        // The new insulation amount is twice the count field of the insulation stack. Callers
        // therefore pass stacks already sized to the recipe's original amount; a 12-foil stack
        // yields 24.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(oldWire, insulation, GTUtility.getIntegratedCircuit(3))
                    .itemOutputs(output.get(1L))
                    .fluidInputs(previousWireMaterial.getMolten(144L))
                    .fluidOutputs()
                    .duration(duration)
                    .eut(voltage)
                    .build(),
                RecipeChange.builder()
                    .replaceItemInput(oldWire, GTOreDictUnificator.get(OrePrefixes.wireGt08, wireMaterial, 8L))
                    .itemInputAmount(insulation, insulation.field_77994_a * 2)
                    .build());
    }

    /**
     * Doubles the ULPIC chips in the MV energy hatch assembler recipe from 2 to 4. The copper
     * cable, MV pump, hull, two MV coils, circuit 4 and 2000 L lubricant only select the recipe.
     */
    private static void modifyMvEnergyHatchInputs(RecipeContext recipes) {
        ItemStack[] inputs = { GTOreDictUnificator.get(OrePrefixes.cableGt01, Materials.Copper, 1L),
            ItemList.Electric_Pump_MV.get(1L), ItemList.Hull_MV.get(1L), ItemList.MV_Coil.get(2L),
            ItemList.Circuit_Chip_ULPIC.get(2L), GTUtility.getIntegratedCircuit(4) };
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(inputs)
                    .itemOutputs(ItemList.Hatch_Energy_MV.get(1L))
                    .fluidInputs(Materials.Lubricant.getFluid(2000L))
                    .fluidOutputs()
                    .duration(200)
                    .eut(TierEU.RECIPE_MV)
                    .build(),
                RecipeChange.builder().itemInputAmount(ItemList.Circuit_Chip_ULPIC.get(2L), 4).build());
    }

    /**
     * Applies one match and change to the single-block chemical reactor map first and then to the
     * multiblock map, so callers describe an edit once for both.
     */
    private static void replaceBothChemicalMaps(RecipeContext recipes, RecipeMatch oldMatch, RecipeChange change) {
        replaceOne(recipes, RecipeMaps.chemicalReactorRecipes, oldMatch, change);
        replaceOne(recipes, RecipeMaps.multiblockChemicalReactorRecipes, oldMatch, change);
    }

    /**
     * Wrapper around modifyOne for a given map; replaceBothChemicalMaps is its only caller.
     */
    private static void replaceOne(RecipeContext recipes, RecipeMap<?> map, RecipeMatch oldMatch, RecipeChange change) {
        recipes.machine(map)
            .modifyOne(oldMatch, change);
    }
}
