/*
 * Rewrites GregTech blast furnace and alloy blast smelter recipes. It limits primitive blast
 * furnace steel to coke fuels, reworks the MV steel route so it passes through cast iron, and
 * lengthens or removes aluminium variants. It also doubles the ilmenite batch and cuts magnesium
 * chloride from the titanium recipe. register hands six static edit methods to a RecipeRegistry,
 * each keyed by an AuditScope. Each edit picks a recipe map through RecipeContext.machine() and
 * issues retain, remove, modify, add or require calls, using RecipeMatch patterns for the current
 * recipe and RecipeChange objects for the new values. The aluminium and Tinkers aluminium edits
 * share helpers that differ only in input item, voltage tier and heat.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import bartworks.system.material.WerkstoffLoader;

import com.dreammaster.scripts.IngredientFactory;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.objects.OreDictItemStack;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

/**
 * Holds no per-instance state; every edit is a static method, and the instance exists only so
 * register can be called on it.
 */
public final class BlastFurnaceNerf implements RecipeModule {

    /**
     * Third argument to retainExactly: the number of steel-producing primitive blast recipes
     * expected to pass the coke predicate.
     */
    private static final int EXPECTED_ALLOWED_PRIMITIVE_STEEL_RECIPES = 7;
    /**
     * Fourth argument to retainExactly; together with the kept count it describes 46 steel
     * recipes, 7 kept plus 39 dropped.
     */
    private static final int EXPECTED_REMOVED_PRIMITIVE_STEEL_RECIPES = 39;

    @Override
    public void register(RecipeRegistry registry) {
        registry.register(
            AuditScope.RESTRICT_PRIMITIVE_BLAST_FURNACE_STEEL_FUELS,
            BlastFurnaceNerf::restrictPrimitiveBlastFurnaceFuels);
        registry.register(AuditScope.MODIFY_STEEL_BLAST_FURNACE_RECIPES, BlastFurnaceNerf::modifySteelEBF);
        registry.register(AuditScope.MODIFY_ALUMINIUM_BLAST_FURNACE_RECIPES, BlastFurnaceNerf::modifyAluminiumEBF);
        registry.register(
            AuditScope.MODIFY_TINKERS_ALUMINIUM_BLAST_FURNACE_RECIPES,
            BlastFurnaceNerf::modifyTinkersAluminiumEBF);
        registry.register(AuditScope.MODIFY_ILMENITE_BLAST_FURNACE_RECIPE, BlastFurnaceNerf::modifyIlmeniteEBF);
        registry.register(AuditScope.MODIFY_TITANIUM_BLAST_FURNACE_RECIPE, BlastFurnaceNerf::modifyTitaniumEBF);
    }

    /**
     * Resolves the Railcraft coke block first and throws RecipeValidationException if the stack is
     * not valid, so the fuel predicate is never built around an unusable stack. producesSteel
     * selects the recipes in scope, and the lambda captures the resolved block for each fuel test.
     */
    private static void restrictPrimitiveBlastFurnaceFuels(RecipeContext recipes) {
        ItemStack coalCokeBlock = IngredientFactory.getModItem("Railcraft", "cube", 1, 0);
        if (!GTUtility.isStackValid(coalCokeBlock)) {
            throw new RecipeValidationException("Could not resolve the Railcraft Coal Coke Block");
        }

        // Of the steel recipes, only those fuelled by coke are kept
        recipes.machine(RecipeMaps.primitiveBlastRecipes)
            .retainExactly(
                BlastFurnaceNerf::producesSteel,
                recipe -> containsAllowedPrimitiveBlastFuel(recipe, coalCokeBlock),
                EXPECTED_ALLOWED_PRIMITIVE_STEEL_RECIPES,
                EXPECTED_REMOVED_PRIMITIVE_STEEL_RECIPES);
    }

    /**
     * A recipe counts as steel-producing when any output stack is registered under the ingotSteel
     * ore dictionary name; a null output array gives false. Example: outputs of one steel ingot
     * and one ash dust return true on the first stack.
     */
    private static boolean producesSteel(GTRecipe recipe) {
        if (recipe.mOutputs == null) {
            return false;
        }
        for (ItemStack output : recipe.mOutputs) {
            if (GTOreDictUnificator.isItemStackInstanceOf(output, "ingotSteel")) {
                return true;
            }
        }
        return false;
    }

    /**
     * One qualifying input is enough, whatever the other inputs are: it is either ore-dictionary
     * coke fuel or a stack equal to the resolved coke block.
     */
    private static boolean containsAllowedPrimitiveBlastFuel(GTRecipe recipe, ItemStack coalCokeBlock) {
        for (ItemStack input : recipe.mInputs) {
            if (GTOreDictUnificator.isItemStackInstanceOf(input, "fuelCoke")
                || GTUtility.areStacksEqual(input, coalCokeBlock, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Steel now goes through cast iron. The iron plus carbon oxygen routes are removed, the cast
     * iron oxygen routes are tripled and slowed, and an iron-to-cast-iron furnace recipe is added.
     */
    private static void modifySteelEBF(RecipeContext recipes) {
        // Drops the recipe that turns 1 iron dust and 1 any-carbon dust with circuit 11 and 1000
        // oxygen into steel at heat 1000; the trailing 1 is the expected number of matches.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 1L),
                        GTUtility.getIntegratedCircuit(11))
                    .oreDictInput(OrePrefixes.dust.name() + Materials.AnyCarbon.mName, 1)
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Steel, 1L),
                        Materials.Ash.getDust(1))
                    .fluidInputs(Materials.Oxygen.getGas(1000L))
                    .fluidOutputs(Materials.CarbonDioxide.getGas(250L))
                    .duration(500)
                    .eut(TierEU.RECIPE_MV)
                    .specialValue(1000)
                    .build(),
                1);

        // The batch triples while cost per ingot rises. Before, 1 cast iron dust and 1000 oxygen
        // gave 1 steel in 100 ticks. After, 3 dust, 6000 oxygen and 900 ticks give 3 steel, i.e.
        // 2000 oxygen and 300 ticks per ingot, and 2500 carbon dioxide is added. Ash stays at 1
        // per batch, so it falls to one third per ingot.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.CastIron, 1L),
                        GTUtility.getIntegratedCircuit(11))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Steel, 1L),
                        Materials.Ash.getDust(1))
                    .fluidInputs(Materials.Oxygen.getGas(1000L))
                    .fluidOutputs()
                    .duration(100)
                    .eut(TierEU.RECIPE_MV)
                    .specialValue(1000)
                    .build(),
                RecipeChange.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.CastIron, 3L),
                        GTUtility.getIntegratedCircuit(11))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Steel, 3L),
                        Materials.Ash.getDust(1))
                    .fluidInputs(Materials.Oxygen.getGas(1000 * 6L))
                    .fluidOutputs(Materials.CarbonDioxide.getGas(250 * 10L))
                    .duration(900)
                    .build());

        // Alloy blast smelter counterpart of the removed route, here with coal dust and molten
        // steel output; again one match is expected.
        recipes.machine(RecipeMaps.alloyBlastSmelterRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs(
                        Materials.Iron.getDust(1),
                        Materials.Coal.getDust(1),
                        GTUtility.getIntegratedCircuit(11))
                    .itemOutputs()
                    .fluidInputs(Materials.Oxygen.getGas(1000L))
                    .fluidOutputs(Materials.Steel.getMolten(144L))
                    .duration(400)
                    .eut(TierEU.RECIPE_MV)
                    .build(),
                1);

        // Amount-only edits: each setter names the current stack and gives its new amount. 80
        // ticks equals smelterDuration(100), and 720 equals smelterDuration(900). 432 molten is 3
        // ingots of 144, so the smelter stays in step with the tripled furnace recipe.
        recipes.machine(RecipeMaps.alloyBlastSmelterRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(Materials.CastIron.getDust(1), GTUtility.getIntegratedCircuit(11))
                    .itemOutputs()
                    .fluidInputs(Materials.Oxygen.getGas(1000L))
                    .fluidOutputs(Materials.Steel.getMolten(144L))
                    .duration(80)
                    .eut(TierEU.RECIPE_MV)
                    .build(),
                RecipeChange.builder()
                    .itemInputAmount(Materials.CastIron.getDust(1), 3)
                    .fluidInputAmount(Materials.Oxygen.getGas(1000L), 6000)
                    .fluidOutputAmount(Materials.Steel.getMolten(144L), 432)
                    .duration(720)
                    .build());

        // Built once and used twice, so the absence check and the added recipe describe the same
        // shape: 3 iron dust, circuit 1 and 2 any-carbon dust into 3 cast iron ingots, over 400
        // ticks at MV and heat 1000, with no fluids.
        RecipeMatch ironToCastIron = RecipeMatch.builder()
            .itemInputs(
                GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 3L),
                GTUtility.getIntegratedCircuit(1))
            .oreDictInput(OrePrefixes.dust.name() + Materials.AnyCarbon.mName, 2)
            .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.CastIron, 3L))
            .fluidInputs()
            .fluidOutputs()
            .duration(400)
            .eut(TierEU.RECIPE_MV)
            .specialValue(1000)
            .build();

        // The cast iron recipe must not exist yet; it is added here
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .removeExactly(ironToCastIron, 0);
        // The builder carries the any-carbon input as an OreDictItemStack among the item inputs
        // and the heat as COIL_HEAT metadata. The match expresses the same two values through
        // oreDictInput and specialValue.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .addOne(
                GTValues.RA.stdBuilder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 3L),
                        GTUtility.getIntegratedCircuit(1),
                        new OreDictItemStack(OrePrefixes.dust.name() + Materials.AnyCarbon.mName, 2))
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.CastIron, 3L))
                    .duration(400)
                    .eut(TierEU.RECIPE_MV)
                    .metadata(GTRecipeConstants.COIL_HEAT, 1000),
                ironToCastIron);

        // Runs after every steel edit, so it checks that the EV recipe survived those patterns and
        // still exists exactly once.
        assertEvSteelRecipeUnchanged(recipes);
    }

    /**
     * Checks and does not edit. It requires one blast furnace recipe turning 50 iron dust and 1
     * any-carbon dust with circuit 2 into 50 steel and 1 ash, over 3000 ticks at EV and heat 2000.
     */
    private static void assertEvSteelRecipeUnchanged(RecipeContext recipes) {
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .requireExactlyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Iron, 50L),
                        GTUtility.getIntegratedCircuit(2))
                    .oreDictInput(OrePrefixes.dust.name() + Materials.AnyCarbon.mName, 1)
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Steel, 50L),
                        Materials.Ash.getDust(1))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(3000)
                    .eut(TierEU.RECIPE_EV)
                    .specialValue(2000)
                    .build());
    }

    /**
     * Plain aluminium dust at HV and heat 2054; the dust and ingot stacks are resolved once and
     * reused by every helper call below.
     */
    private static void modifyAluminiumEBF(RecipeContext recipes) {
        ItemStack aluminiumDust = GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminium, 1L);
        ItemStack aluminiumIngot = GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Aluminium, 1L);

        // Removes the oxide plus carbon route (10 oxide and 3 carbon into 4 ingots and 3000 carbon
        // dioxide), which leaves the cryolite route as the oxide path.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminiumoxide, 10L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Carbon, 3L))
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Aluminium, 4L))
                    .fluidInputs()
                    .fluidOutputs(Materials.CarbonDioxide.getGas(3000L))
                    .duration(1200)
                    .eut(TierEU.RECIPE_MV)
                    .specialValue(2054)
                    .build(),
                1);
        // Inputs and outputs stay; only the duration moves from 1600 to 2400 ticks, half again as
        // long.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Aluminiumoxide, 10L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Cryolite, 5L))
                    .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingot, Materials.Aluminium, 4L))
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(1600)
                    .eut(TierEU.RECIPE_MV)
                    .specialValue(963)
                    .build(),
                RecipeChange.builder().duration(2400).build());

        // Nitrogen variant: 1200 becomes 1800 ticks at an unchanged heat of 2054.
        replaceGasDuration(
            recipes,
            aluminiumDust,
            aluminiumIngot,
            Materials.Nitrogen.getGas(1000L),
            1200,
            1800,
            TierEU.RECIPE_HV,
            2054);
        // Gasless circuit 1 variant: 1500 becomes 2800 ticks. Old and new heat are both 2054, so
        // only the duration changes.
        replaceNoGasRecipe(
            recipes,
            aluminiumDust,
            aluminiumIngot,
            1500,
            2800,
            TierEU.RECIPE_HV,
            2054,
            2054);
        // Deletes the seven other gas variants, so among the gas recipes only nitrogen remains.
        removeObsoleteGasVariants(recipes, aluminiumDust, aluminiumIngot, TierEU.RECIPE_HV, 2054);
        // 2800 matches the gasless furnace duration just set and becomes 2240 smelter ticks
        // through smelterDuration.
        modifyAlloyBlastSmelterAluminium(recipes, aluminiumDust, TierEU.RECIPE_HV, 2800);
    }

    /**
     * Doubles the batch and adds 1 ilmenite slag. 5 ilmenite plus 1 carbon over 3200 ticks becomes
     * 10 plus 2 over 6000, so each 5 ilmenite now takes 3000 ticks. Wrought iron, rutile and
     * carbon monoxide per unit stay the same, with half a slag dust on top.
     */
    private static void modifyIlmeniteEBF(RecipeContext recipes) {
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Ilmenite, 5L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Carbon, 1L))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.WroughtIron, 1L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Rutile, 3L))
                    .fluidInputs()
                    .fluidOutputs(Materials.CarbonMonoxide.getGas(1000L))
                    .duration(3200)
                    .eut(TierEU.RECIPE_HV)
                    .specialValue(1700)
                    .build(),
                RecipeChange.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Ilmenite, 10L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Carbon, 2L))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingot, Materials.WroughtIron, 2L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Rutile, 6L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.IlmeniteSlag, 1L))
                    .fluidOutputs(Materials.CarbonMonoxide.getGas(2000L))
                    .duration(6000)
                    .build());
    }

    /**
     * Only the magnesium chloride output changes, from 6 to 4 dust. The stack of 6 identifies
     * which output entry to edit, and all other values in the match stay as they are.
     */
    private static void modifyTitaniumEBF(RecipeContext recipes) {
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Magnesium, 2L),
                        GTUtility.getIntegratedCircuit(12))
                    .itemOutputs(
                        GTOreDictUnificator.get(OrePrefixes.ingotHot, Materials.Titanium, 1L),
                        GTOreDictUnificator.get(OrePrefixes.dust, Materials.Magnesiumchloride, 6L))
                    .fluidInputs(Materials.Titaniumtetrachloride.getFluid(1000L))
                    .fluidOutputs()
                    .duration(800)
                    .eut(TierEU.RECIPE_HV)
                    .specialValue(2140)
                    .build(),
                RecipeChange.builder()
                    .itemOutputAmount(GTOreDictUnificator.get(OrePrefixes.dust, Materials.Magnesiumchloride, 6L), 4)
                    .build());
    }

    /**
     * Same steps as the plain aluminium edit, applied to TConstruct materials metadata 12 at MV
     * and heat 1300. The gasless recipe here also gets new heat.
     */
    private static void modifyTinkersAluminiumEBF(RecipeContext recipes) {
        ItemStack tinkersAluminium = IngredientFactory.getModItem("TConstruct", "materials", 1, 12);
        ItemStack aluminiumIngot = Materials.Aluminium.getIngots(1);

        replaceGasDuration(
            recipes,
            tinkersAluminium,
            aluminiumIngot,
            Materials.Nitrogen.getGas(1000L),
            1200,
            1800,
            TierEU.RECIPE_MV,
            1300);
        // Heat changes too: gasless 1500 ticks at 1300 becomes 2400 ticks at 1600. The gas recipes
        // kept or removed around it are still matched at heat 1300.
        replaceNoGasRecipe(
            recipes,
            tinkersAluminium,
            aluminiumIngot,
            1500,
            2400,
            TierEU.RECIPE_MV,
            1300,
            1600);
        removeObsoleteGasVariants(recipes, tinkersAluminium, aluminiumIngot, TierEU.RECIPE_MV, 1300);
        // Smelter gasless duration becomes smelterDuration(2400) = 1920.
        modifyAlloyBlastSmelterAluminium(recipes, tinkersAluminium, TierEU.RECIPE_MV, 2400);
    }

    /**
     * Old patterns are built from furnace durations through alloySmelterAluminium: 1500 matches a
     * 1200-tick gasless smelter recipe, and 1200 matches a 960-tick nitrogen one. New durations
     * are scaled the same way: smelterDuration(noGasDuration) for gasless and
     * smelterDuration(1800) = 1440 for nitrogen. The seven noble-gas copies are then removed with
     * an expected count of 7.
     */
    private static void modifyAlloyBlastSmelterAluminium(
        RecipeContext recipes,
        ItemStack input,
        long eut,
        int noGasDuration) {
        recipes.machine(RecipeMaps.alloyBlastSmelterRecipes)
            .modifyOne(
                alloySmelterAluminium(input, GTUtility.getIntegratedCircuit(1), null, 1500, eut),
                RecipeChange.builder().duration(smelterDuration(noGasDuration)).build());
        recipes.machine(RecipeMaps.alloyBlastSmelterRecipes)
            .modifyOne(
                alloySmelterAluminium(
                    input,
                    GTUtility.getIntegratedCircuit(11),
                    Materials.Nitrogen.getGas(1000L),
                    1200,
                    eut),
                RecipeChange.builder().duration(smelterDuration(1800)).build());
        // anyOf joins seven patterns so that one removeExactly covers them. Furnace durations from
        // 1080 down to 360 are matched as 864 down to 288 smelter ticks after scaling.
        RecipeMatch obsolete = RecipeMatch.anyOf(
            alloySmelterAluminium(input, GTUtility.getIntegratedCircuit(11), Materials.Helium.getGas(1000L), 1080, eut),
            alloySmelterAluminium(input, GTUtility.getIntegratedCircuit(11), Materials.Argon.getGas(850L), 960, eut),
            alloySmelterAluminium(input, GTUtility.getIntegratedCircuit(11), Materials.Radon.getGas(700L), 840, eut),
            alloySmelterAluminium(
                input,
                GTUtility.getIntegratedCircuit(11),
                WerkstoffLoader.Neon.getFluidOrGas(550),
                720,
                eut),
            alloySmelterAluminium(
                input,
                GTUtility.getIntegratedCircuit(11),
                WerkstoffLoader.Krypton.getFluidOrGas(400),
                600,
                eut),
            alloySmelterAluminium(
                input,
                GTUtility.getIntegratedCircuit(11),
                WerkstoffLoader.Xenon.getFluidOrGas(250),
                480,
                eut),
            alloySmelterAluminium(
                input,
                GTUtility.getIntegratedCircuit(11),
                WerkstoffLoader.Oganesson.getFluidOrGas(100),
                360,
                eut));
        recipes.machine(RecipeMaps.alloyBlastSmelterRecipes).removeExactly(obsolete, 7);
    }

    /**
     * Match for one smelter aluminium recipe: input plus circuit in, 144 molten aluminium out, no
     * item outputs, and a duration derived from the furnace value. A null gas becomes an empty
     * fluidInputs call, so that variant is matched with no fluid input.
     */
    private static RecipeMatch alloySmelterAluminium(
        ItemStack input,
        ItemStack circuit,
        FluidStack gas,
        int ebfDuration,
        long eut) {
        RecipeMatch.Builder match = RecipeMatch.builder()
            .itemInputs(input, circuit)
            .itemOutputs()
            .fluidOutputs(Materials.Aluminium.getMolten(144L))
            .duration(smelterDuration(ebfDuration))
            .eut(eut);
        if (gas == null) {
            match.fluidInputs();
        } else {
            match.fluidInputs(gas);
        }
        return match.build();
    }

    // The alloy blast smelter runs at 80% of the blast furnace duration
    private static int smelterDuration(int ebfDuration) {
        // Multiplying before dividing keeps integer precision, and the result truncates: 1081
        // gives 4324 / 5 = 864, not 864.8. Every duration passed here is at most 2800, far below
        // int overflow.
        return ebfDuration * 4
            / 5;
    }

    /**
     * Furnace gas variant: circuit 11, one gas input, no fluid output, and the given heat as
     * special value. It is shared by the duration change and the obsolete removal, so both
     * describe the same shape.
     */
    private static RecipeMatch gasRecipe(
        ItemStack input,
        ItemStack output,
        FluidStack gas,
        int duration,
        long eut,
        int heat) {
        return RecipeMatch.builder()
            .itemInputs(input, GTUtility.getIntegratedCircuit(11))
            .itemOutputs(output)
            .fluidInputs(gas)
            .fluidOutputs()
            .duration(duration)
            .eut(eut)
            .specialValue(heat)
            .build();
    }

    /**
     * Changes only the duration; the match carries the current gas, tier and heat, and the
     * RecipeChange leaves those values out.
     */
    private static void replaceGasDuration(
        RecipeContext recipes,
        ItemStack input,
        ItemStack output,
        FluidStack gas,
        int oldDuration,
        int newDuration,
        long eut,
        int heat) {
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                gasRecipe(input, output, gas, oldDuration, eut, heat),
                RecipeChange.builder().duration(newDuration).build());
    }

    /**
     * The gasless variant uses circuit 1 instead of 11 and may change heat along with duration.
     * Passing equal old and new heat, as the plain aluminium edit does, leaves the heat as it is.
     */
    private static void replaceNoGasRecipe(
        RecipeContext recipes,
        ItemStack input,
        ItemStack output,
        int oldDuration,
        int newDuration,
        long eut,
        int oldHeat,
        int newHeat) {
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(input, GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(output)
                    .fluidInputs()
                    .fluidOutputs()
                    .duration(oldDuration)
                    .eut(eut)
                    .specialValue(oldHeat)
                    .build(),
                RecipeChange.builder().duration(newDuration).specialValue(newHeat).build());
    }

    /**
     * Each of the seven variants pairs a smaller gas amount with a shorter duration, from 1000
     * helium at 1080 ticks down to 100 oganesson at 360. All seven share the given tier and heat,
     * and the expected count passed to removeExactly is 7.
     */
    private static void removeObsoleteGasVariants(
        RecipeContext recipes,
        ItemStack input,
        ItemStack output,
        long eut,
        int heat) {
        RecipeMatch obsolete = RecipeMatch.anyOf(
            gasRecipe(input, output, Materials.Helium.getGas(1000L), 1080, eut, heat),
            gasRecipe(input, output, Materials.Argon.getGas(850L), 960, eut, heat),
            gasRecipe(input, output, Materials.Radon.getGas(700L), 840, eut, heat),
            gasRecipe(input, output, WerkstoffLoader.Neon.getFluidOrGas(550), 720, eut, heat),
            gasRecipe(input, output, WerkstoffLoader.Krypton.getFluidOrGas(400), 600, eut, heat),
            gasRecipe(input, output, WerkstoffLoader.Xenon.getFluidOrGas(250), 480, eut, heat),
            gasRecipe(input, output, WerkstoffLoader.Oganesson.getFluidOrGas(100), 360, eut, heat));
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .removeExactly(obsolete, 7);
    }
}
