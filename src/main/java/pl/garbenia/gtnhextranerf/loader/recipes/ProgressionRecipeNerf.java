/*
 * Tightens GregTech progression by removing, rewriting, redirecting or adding inputs to existing
 * machine and crafting-grid recipes. register pairs each audit scope with one static step. Each
 * step receives a RecipeContext and works through its machine(map) and crafting() views. Steps
 * locate recipes by exact RecipeMatch descriptions or predicates and often assert how many they
 * expect. When a needed item, fluid or recipe is missing, or a count is off, they throw
 * RecipeValidationException instead of changing nothing. The helpers item, cablePrototype,
 * addWater, hullFluid and hullCrafting share this fail-fast lookup style.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import static gregtech.api.enums.ItemList.Casing_MAX;
import static gregtech.api.enums.ItemList.Casing_UEV;
import static gregtech.api.enums.ItemList.Casing_UIV;
import static gregtech.api.enums.ItemList.Casing_UMV;
import static gregtech.api.enums.ItemList.Casing_UV;
import static gregtech.api.enums.ItemList.Casing_UXV;
import static gregtech.api.enums.ItemList.Circuit_Board_Bio_Ultra;
import static gregtech.api.enums.ItemList.Circuit_Board_Wetware_Extreme;
import static gregtech.api.enums.ItemList.Circuit_Chip_Biocell;
import static gregtech.api.enums.ItemList.Circuit_Silicon_Ingot4;
import static gregtech.api.enums.ItemList.Circuit_Silicon_Ingot5;
import static gregtech.api.enums.ItemList.GalliumArsenideCrystal;
import static gregtech.api.enums.ItemList.Gravistar;
import static gregtech.api.enums.ItemList.Hull_MAX;
import static gregtech.api.enums.ItemList.Hull_UEV;
import static gregtech.api.enums.ItemList.Hull_UIV;
import static gregtech.api.enums.ItemList.Hull_UMV;
import static gregtech.api.enums.ItemList.Hull_UV;
import static gregtech.api.enums.ItemList.Hull_UXV;
import static gregtech.api.enums.ItemList.NuclearStar;
import static gregtech.api.enums.TierEU.RECIPE_EV;
import static gregtech.api.enums.TierEU.RECIPE_HV;
import static gregtech.api.enums.TierEU.RECIPE_IV;
import static gregtech.api.enums.TierEU.RECIPE_LV;
import static gregtech.api.enums.TierEU.RECIPE_LuV;
import static gregtech.api.enums.TierEU.RECIPE_ZPM;

import bartworks.API.recipe.BartWorksRecipeMaps;
import bartworks.system.material.Werkstoff;
import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.registry.GameRegistry;

import goodgenerator.items.GGMaterial;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.metatileentity.implementations.MTECable;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.recipe.metadata.PurificationPlantBaseChanceKey;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTRecipeConstants;
import gregtech.api.util.GTUtility;
import gregtech.common.tileentities.machines.basic.MTEMassfabricator;

import gtPlusPlus.core.material.MaterialMisc;
import gtPlusPlus.core.material.MaterialsElements;
import gtPlusPlus.core.material.MaterialsOres;
import gtPlusPlus.core.material.nuclear.MaterialsFluorides;
import gtPlusPlus.xmod.gregtech.api.enums.GregtechItemList;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.machines.ProgressionMachineNerf;
import pl.garbenia.gtnhextranerf.machines.RawMachineCasings;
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
 * Holds no fields; every step is a static method that acts only on the RecipeContext passed to it.
 */
public final class ProgressionRecipeNerf implements RecipeModule {

    @Override
    public void register(RecipeRegistry registry) {
        // Thirteen scopes are paired with one step each; the registry, not this class, decides
        // when each step runs.
        registry.register(AuditScope.ADD_NAQUADAH_PURIFICATION_WATER, ProgressionRecipeNerf::naquadahWater);
        registry.register(AuditScope.MODIFY_HIGHEST_OZONATION_RECIPE, ProgressionRecipeNerf::ozonation);
        registry.register(AuditScope.REMOVE_FLOCCULATION_WASTE_RECYCLING, ProgressionRecipeNerf::flocculationWaste);
        registry.register(AuditScope.MODIFY_HIGH_TIER_HULL_INSULATION, ProgressionRecipeNerf::hullInsulation);
        registry.register(AuditScope.MODIFY_AMERICIUM_BOULE, ProgressionRecipeNerf::americiumBoule);
        registry.register(AuditScope.MODIFY_PCB_FACTORY_WET_BIO_PLASMA, ProgressionRecipeNerf::pcbPlasma);
        registry.register(AuditScope.ADD_MINERAL_MIX_TO_RAW_BIO_MEDIUM, ProgressionRecipeNerf::bioMineralMix);
        registry.register(AuditScope.MODIFY_MUTATED_SOLDER_STAR, ProgressionRecipeNerf::solderStar);
        registry.register(AuditScope.ADD_NEPTUNIUM_FLUORIDE_TO_EUROPIUM_BOULE, ProgressionRecipeNerf::europiumBoule);
        registry.register(
            AuditScope.REMOVE_EV_CABLE_ASSEMBLER_RECIPES,
            ProgressionRecipeNerf::latexTransition);
        registry.register(AuditScope.MOVE_RUTHENIUM_TO_COOLANT_TOWER, ProgressionRecipeNerf::rutheniumCooling);
        registry.register(AuditScope.REMOVE_UNAMPLIFIED_UU_RECIPES, ProgressionRecipeNerf::amplifiedMatter);
        registry.register(AuditScope.REDIRECT_HIGH_TIER_RAW_CASINGS, ProgressionRecipeNerf::highRawCasings);
    }

    // UEV to UXV casings: the Assembler and crafting-grid recipes take upgraded plates and yield raw casings instead.
    private static void highRawCasings(RecipeContext recipes) {
        // casings and plates are parallel arrays indexed by tier, so index 3 pairs Casing_UXV with
        // MHDCSM and is the only tier with a MagMatter catalyst.
        ItemList[] casings = { Casing_UEV, Casing_UIV, Casing_UMV, Casing_UXV };
        Materials[] plates = { Materials.Infinity, Materials.TranscendentMetal, Materials.SpaceTime, Materials.MHDCSM };
        for (int tier = 0; tier < casings.length; tier++) {
            boolean uxv = tier == 3;
            ItemStack casing = casings[tier].get(1);
            ItemStack raw = RawMachineCasings.productionOutput(casing);
            // The current recipe uses 8 plain plates for UEV to UMV but only 4 for UXV, so the
            // match has to use the tier-specific count.
            ItemStack ordinary = item(OrePrefixes.plate, plates[tier], uxv ? 4 : 8);
            ItemStack catalyst = uxv ? item(OrePrefixes.plate, Materials.MagMatter, 4) : null;
            // The input array must mirror the existing Assembler recipe exactly, including
            // programmed circuit 8 and, for UXV only, the MagMatter plates.
            ItemStack[] inputs = uxv ? new ItemStack[] { ordinary, catalyst, GTUtility.getIntegratedCircuit(8) }
                : new ItemStack[] { ordinary, GTUtility.getIntegratedCircuit(8) };
            // UEV to UMV move from plain to double plates; UXV moves to a single dense plate.
            OrePrefixes replacementPlate = uxv ? OrePrefixes.plateDense : OrePrefixes.plateDouble;

            // Worked example: for UEV, 8 Infinity plates become 8 double Infinity plates and the
            // finished casing output becomes the raw casing. For UXV, 4 MHDCSM plates become 1
            // dense MHDCSM plate.
            RecipeChange.Builder assembler = RecipeChange.builder()
                .replaceItemInput(ordinary, item(replacementPlate, plates[tier], uxv ? 1 : 8))
                .replaceItemOutput(casing, raw);
            // catalyst is null below UXV, so this swap must stay behind the same flag; for UXV it
            // turns 4 MagMatter plates into 4 double MagMatter plates.
            if (uxv) assembler.replaceItemInput(catalyst, item(OrePrefixes.plateDouble, Materials.MagMatter, 4));
            // The match pins the whole current recipe: no fluids, 50 ticks and half of LV's EU/t.
            recipes.machine(RecipeMaps.assemblerRecipes)
                .modifyOne(
                    RecipeMatch.builder()
                        .itemInputs(inputs)
                        .itemOutputs(casing)
                        .fluidInputs()
                        .fluidOutputs()
                        .duration(50)
                        .eut(RECIPE_LV / 2)
                        .build(),
                    assembler.build());

            // Describes the current grid recipe by ore-dictionary names. The UXV layout places
            // four MagMatter plates (S) on the edges, and the other tiers ring the wrench with
            // eight plates.
            CraftingRecipeBuilder grid = CraftingRecipeBuilder.shaped()
                .pattern(uxv ? new String[] { "PSP", "SWS", "PSP" } : new String[] { "PPP", "PWP", "PPP" })
                .ingredient('P', OrePrefixes.plate.get(plates[tier])
                    .toString())
                .ingredient('W', "craftingToolWrench")
                .output(casing)
                .matchType(CraftingRecipeType.GT_SHAPED)
                .removable(false);
            // Only the UXV pattern contains S, so the key is bound only there.
            if (uxv) grid.ingredient('S', OrePrefixes.plate.get(Materials.MagMatter)
                .toString());
            CraftingDefinition ordinaryGrid = grid.build();
            // The replacement starts from the matched definition, keeping its wrench key, match
            // type and removable flag, and changes only the plate prefix and the output.
            CraftingRecipeBuilder replacement = ordinaryGrid.toBuilder()
                .ingredient('P', replacementPlate.get(plates[tier])
                    .toString())
                .output(raw);
            // The new UXV layout holds four S, one P and one W, the same 4 double MagMatter plates
            // and 1 dense plate as the rewritten Assembler recipe.
            if (uxv) replacement.pattern("SPS", " W ", "S S")
                .ingredient('S', OrePrefixes.plateDouble.get(Materials.MagMatter)
                    .toString());
            // Exactly one grid recipe must produce the finished casing before the swap, and none
            // may afterwards. This proves the replaced recipe was the only grid route and that the
            // raw-casing output took its place.
            recipes.crafting()
                .expectOutputCount(casing, 1);
            recipes.crafting()
                .replaceOne(ordinaryGrid, replacement.build());
            recipes.crafting()
                .expectOutputCount(casing, 0);
        }
    }

    private static void amplifiedMatter(RecipeContext recipes) {
        // isFluidEqual compares the fluid and not the amount, so any UU-Matter output matches
        // whatever its volume.
        Predicate<GTRecipe> matter = recipe -> Arrays.stream(recipe.mFluidOutputs)
            .anyMatch(fluid -> fluid.isFluidEqual(Materials.UUMatter.getFluid(1)));
        // An Amplifier input counts only when its amount is above zero, so a zero-amount Amplifier
        // entry still leaves the recipe unamplified.
        Predicate<GTRecipe> noAmplifier = recipe -> Arrays.stream(recipe.mFluidInputs)
            .noneMatch(fluid -> fluid.isFluidEqual(Materials.UUAmplifier.getFluid(1)) && fluid.amount > 0);

        // Mass fabricator recipes producing UU-Matter without consuming UU-Amplifier are removed.
        recipes.machine(RecipeMaps.multiblockMassFabricatorRecipes)
            .removeExactly(matter.and(noAmplifier), 2);
        // Repeating the removal with an expected count of zero checks that no unamplified
        // multiblock recipe is left after the two are removed.
        recipes.machine(RecipeMaps.multiblockMassFabricatorRecipes)
            .removeExactly(matter.and(noAmplifier), 0);
        // When the single-block fabricator already requires Amplifier, no unamplified display
        // recipe is expected, so the count is 0; otherwise exactly 1 must be removed.
        recipes.machine(RecipeMaps.massFabFakeRecipes)
            .removeExactly(matter.and(noAmplifier), MTEMassfabricator.sRequiresUUA ? 0 : 1);

        // Two CropsNH material leaf variants are extracted into UU-Matter.
        Item materialLeaf = GameRegistry.findItem("cropsnh", "materialLeaf");
        // The item is looked up by registry name, so a missing CropsNH item is reported here
        // before any ItemStack is built from it.
        if (materialLeaf == null) throw new RecipeValidationException("Missing CropsNH material leaf item");
        // Each of the two leaf metadata values must have exactly one recipe yielding 4 units of
        // UU-Matter in 128 ticks at 4 EU/t.
        for (int metadata : new int[] { 17, 23 }) {
            recipes.machine(RecipeMaps.fluidExtractionRecipes)
                .removeExactly(
                    RecipeMatch.builder()
                        .itemInputs(new ItemStack(materialLeaf, 1, metadata))
                        .itemOutputs()
                        .fluidInputs()
                        .fluidOutputs(Materials.UUMatter.getFluid(4))
                        .duration(128)
                        .eut(4)
                        .build(),
                    1);
        }

        // No Fluid Extractor recipe may produce UU-Matter anymore.
        recipes.machine(RecipeMaps.fluidExtractionRecipes)
            .removeExactly(matter, 0);
    }

    private static void rutheniumCooling(RecipeContext recipes) {
        // The 9000 and 7200 amounts must equal the existing distillation recipe's input and
        // output, because the match compares them exactly.
        FluidStack hot = WerkstoffLoader.HotRutheniumTetroxideSollution.getFluidOrGas(9000);
        FluidStack rutheniumTetroxide = WerkstoffLoader.RutheniumTetroxide.getFluidOrGas(7200);
        // Werkstoff fluid lookups can yield null, and these stacks feed both the match and the
        // hotInput predicate below.
        if (hot == null || rutheniumTetroxide == null)
            throw new RecipeValidationException("Missing Ruthenium cooling fluids");

        RecipeMatch cooling = RecipeMatch.builder()
            .itemInputs()
            .itemOutputs(Materials.Salt.getDust(6))
            .fluidInputs(hot)
            .fluidOutputs(Materials.Water.getFluid(1800), rutheniumTetroxide)
            .duration(1500)
            .eut(RECIPE_HV)
            .build();

        // The located recipe is kept so that it can be copied into the coolant tower map before it
        // is removed. Reversing the two steps would leave nothing to copy.
        GTRecipe original = recipes.machine(RecipeMaps.distillationTowerRecipes)
            .requireExactlyOne(cooling);
        recipes.machine(ProgressionMachineNerf.COOLANT_RECIPES)
            .addCopyOne(original, cooling);
        // Identity comparison removes only the captured recipe object, never another recipe that
        // happens to look equal.
        recipes.machine(RecipeMaps.distillationTowerRecipes)
            .removeExactly(recipe -> recipe == original, 1);

        // Any recipe with the hot solution as a fluid input matches, whatever the amount, so
        // other-sized variants are also caught by the zero-count checks.
        Predicate<GTRecipe> hotInput = recipe -> Arrays.stream(recipe.mFluidInputs)
            .anyMatch(fluid -> fluid.isFluidEqual(hot));
        // The hot solution must not be processable by any remaining distillation route.
        recipes.machine(RecipeMaps.distillationTowerRecipes)
            .removeExactly(hotInput, 0);
        // The single-block Distillery is checked as well, so the Coolant Tower recipe copied above
        // is the only processing route left.
        recipes.machine(RecipeMaps.distilleryRecipes)
            .removeExactly(hotInput, 0);
    }

    // Remove every Assembler recipe producing an EV-or-higher insulated cable, after checking that none converts
    // one insulated cable into another and that each such cable still has a cable-coater route.
    private static void latexTransition(RecipeContext recipes) {
        // Matches any Assembler recipe with at least one insulated output cable rated at EV
        // voltage or above.
        Predicate<GTRecipe> lateInsulatedWire = recipe -> Arrays.stream(recipe.mOutputs)
            .anyMatch(ProgressionRecipeNerf::lateCable);
        // The list is read straight from the map before anything changes, so its size becomes the
        // exact number of removals expected below.
        List<GTRecipe> lateCables = RecipeMaps.assemblerRecipes.getAllRecipes()
            .stream()
            .filter(lateInsulatedWire)
            .collect(java.util.stream.Collectors.toList());
        // An empty list means the expected recipes were not found, which is treated as an error
        // rather than a no-op.
        if (lateCables.isEmpty())
            throw new RecipeValidationException("No EV+ insulated cable assembly recipes found");

        // Every recipe is validated before any removal, so a failed check throws while the
        // Assembler map is still untouched.
        for (GTRecipe recipe : lateCables) {
            // An insulated cable of any voltage among the inputs marks a cable-to-cable
            // conversion, which this step refuses to delete.
            boolean cableBacked = Arrays.stream(recipe.mInputs)
                .anyMatch(input -> {
                    MTECable cable = cablePrototype(input);
                    return cable != null && cable.mInsulated;
                });
            if (cableBacked)
                throw new RecipeValidationException(
                    "Unexpected cable-to-cable Assembler conversion; review its scope");
            // Each late cable output needs at least one cable-coater recipe with a matching output
            // item, compared by item rather than stack size, so removing the Assembler route never
            // leaves a cable uncraftable.
            for (ItemStack output : recipe.mOutputs)
                if (lateCable(output) && RecipeMaps.cableRecipes.getAllRecipes()
                    .stream()
                    .noneMatch(cableRecipe -> Arrays.stream(cableRecipe.mOutputs)
                        .anyMatch(result -> result.func_77969_a(output))))
                    throw new RecipeValidationException("No LATEX production route for " + output);
        }

        // The expected count is the snapshot size, and the follow-up call with zero confirms that
        // none remain.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .removeExactly(lateInsulatedWire, lateCables.size());
        recipes.machine(RecipeMaps.assemblerRecipes)
            .removeExactly(lateInsulatedWire, 0);
        GTNHExtraNerf.LOG
            .info("LATEX transition: removed {} EV+ cable Assembler variants; native cable-coater routes retained",
                lateCables.size());
    }

    /**
     * GTValues.V[4] is the EV voltage, 2048 EU/t. An IV cable at 8192 qualifies; an HV cable at
     * 512 or any bare wire does not.
     */
    private static boolean lateCable(ItemStack stack) {
        MTECable cable = cablePrototype(stack);
        return cable != null && cable.mInsulated && cable.mVoltage >= GTValues.V[4];
    }

    /**
     * Resolves a stack to the cable prototype it places, or null for null stacks, other items and
     * non-cable machines.
     */
    private static MTECable cablePrototype(ItemStack stack) {
        // Only the item of the GregTech machine block can carry a metatile id, so any other item
        // is rejected before its damage value is read.
        if (stack == null || stack.func_77973_b() != Item.func_150898_a(GregTechAPI.sBlockMachines)) return null;
        int id = stack.func_77960_j();
        // The item damage is the metatile id; look up its registered prototype.
        if (id < 0 || id >= GregTechAPI.METATILEENTITIES.length) return null;
        // An unused id leaves a null slot, and instanceof is false for null, so it returns null
        // too.
        IMetaTileEntity prototype = GregTechAPI.METATILEENTITIES[id];
        return prototype instanceof MTECable ? (MTECable) prototype : null;
    }

    // Add 2 Neptunium Hexafluoride dust to each of the eight Europium boule blast furnace recipes.
    private static void europiumBoule(RecipeContext recipes) {
        // Output matching compares item and damage, so the stack size of 1 does not restrict the
        // search.
        ItemStack output = Circuit_Silicon_Ingot4.get(1);
        ItemStack neptuniumFluoride = MaterialsFluorides.NEPTUNIUM_HEXAFLUORIDE.getDust(2);
        if (neptuniumFluoride == null) throw new RecipeValidationException("Missing Neptunium Hexafluoride dust");

        List<GTRecipe> variants = RecipeMaps.blastFurnaceRecipes.getAllRecipes()
            .stream()
            .filter(
                candidate -> Arrays.stream(candidate.mOutputs)
                    .anyMatch(stack -> stack.func_77969_a(output)))
            .collect(java.util.stream.Collectors.toList());
        // Exactly eight variants must exist before any is modified; a changed set aborts without
        // partial edits.
        if (variants.size() != 8) throw new RecipeValidationException(
            "EBF: expected 8 Europium boule variants, observed " + variants.size());
        // modifyKnownOne targets each captured recipe object directly, so variants that differ
        // only in their fluid or circuit can each be changed without a full description.
        for (GTRecipe known : variants)
            recipes.machine(RecipeMaps.blastFurnaceRecipes)
                .modifyKnownOne(known, RecipeChange.builder()
                    .addItemInput(neptuniumFluoride)
                    .build());
    }

    private static void solderStar(RecipeContext recipes) {
        // The Cryotheum fluid is looked up by its registry name and is null when no mod registers
        // it, which the check below reports.
        FluidStack cryotheum = FluidRegistry.getFluidStack("cryotheum", 4000);
        FluidStack mutatedSolder = MaterialMisc.MUTATED_LIVING_SOLDER.getFluidStack(40320);
        if (cryotheum == null || mutatedSolder == null)
            throw new RecipeValidationException("Missing Cryotheum or Mutated Living Solder");

        // Besides the exact inputs, outputs, 16000 ticks and EU/t, the recipe must carry chemical
        // plant casing tier 7. Recipes without that metadata default to 0 and never match.
        Predicate<GTRecipe> original = RecipeMatch.builder()
            .itemInputs(
                GregtechItemList.InfiniteMutationCatalyst.get(0),
                Circuit_Chip_Biocell.get(64),
                Gravistar.get(8),
                Materials.InfinityCatalyst.getDust(2))
            .itemOutputs()
            .fluidInputs(
                Materials.Tin.getPlasma(18000),
                Materials.Bismuth.getPlasma(18000),
                cryotheum)
            .fluidOutputs(mutatedSolder)
            .duration(16000)
            .eut(3_842_160L)
            .build()
            .and(
                recipe -> recipe.getMetadataOrDefault(GTRecipeConstants.CHEMPLANT_CASING_TIER, 0) == 7);
        // Only the star input changes: 8 Gravistars become 8 Nuclear Stars.
        recipes.machine(RecipeMaps.chemicalPlantRecipes)
            .modifyOne(
                original,
                RecipeChange.builder()
                    .replaceItemInput(Gravistar.get(8), NuclearStar.get(8))
                    .build());
    }

    // Each of the three Raw Bio Medium Bacterial Vat recipes gains one Mineral Mix dust input.
    private static void bioMineralMix(RecipeContext recipes) {
        // The 1-unit amount is used only for fluid identity, since isFluidEqual ignores amounts.
        FluidStack medium = Materials.BioMediumRaw.getFluid(1);
        ItemStack mineral = MaterialsOres.DEEP_EARTH_REACTOR_FUEL_DEPOSIT.getDust(1);
        if (medium == null || mineral == null)
            throw new RecipeValidationException("Missing Raw Bio Medium or Mineral Mix dust");
        List<GTRecipe> variants = BartWorksRecipeMaps.bacterialVatRecipes.getAllRecipes()
            .stream()
            .filter(
                recipe -> Arrays.stream(recipe.mFluidOutputs)
                    .anyMatch(fluid -> fluid.isFluidEqual(medium)))
            .collect(java.util.stream.Collectors.toList());
        // Exactly three variants must exist before any is changed, and each then gains one dust
        // input.
        if (variants.size() != 3) throw new RecipeValidationException(
            "Bio Vat: expected 3 Raw Bio Medium variants, observed " + variants.size());
        for (GTRecipe variant : variants)
            recipes.machine(BartWorksRecipeMaps.bacterialVatRecipes)
                .modifyKnownOne(variant, RecipeChange.builder()
                    .addItemInput(mineral)
                    .build());
    }

    // Wetware and Bio board PCB Factory recipes use Copper plasma in place of their Sulfuric Acid input.
    private static void pcbPlasma(RecipeContext recipes) {
        // The counts 12 and 9 are the number of PCB Factory variants each board must have; a
        // mismatch aborts that board before any of its variants is changed.
        pcbBoardPlasma(recipes, Circuit_Board_Wetware_Extreme.get(1), 12);
        pcbBoardPlasma(recipes, Circuit_Board_Bio_Ultra.get(1), 9);
    }

    /**
     * Swaps the Sulfuric Acid input of every PCB Factory recipe for the given board with an equal
     * volume of Copper plasma, after checking the variant count.
     */
    private static void pcbBoardPlasma(RecipeContext recipes, ItemStack board, int expected) {
        List<GTRecipe> variants = RecipeMaps.pcbFactoryRecipes.getAllRecipes()
            .stream()
            .filter(
                candidate -> Arrays.stream(candidate.mOutputs)
                    .anyMatch(stack -> stack.func_77969_a(board)))
            .collect(java.util.stream.Collectors.toList());
        if (variants.size() != expected) throw new RecipeValidationException(
            "PCB Factory: expected " + expected + " board variants for " + board + ", observed " + variants.size());
        for (GTRecipe known : variants) {
            // The first Sulfuric Acid input is taken. Its amount is carried over, so for example
            // 500 units of acid would become 500 units of Copper plasma.
            FluidStack acid = Arrays.stream(known.mFluidInputs)
                .filter(
                    fluid -> fluid.isFluidEqual(
                        Materials.SulfuricAcid.getFluid(1)))
                .findFirst()
                .orElseThrow(() -> new RecipeValidationException("PCB Factory board lost its acid input"));
            FluidStack plasma = Materials.Copper.getPlasma(acid.amount);
            // A null plasma means Copper has no plasma form registered; the variants processed
            // earlier in this loop have already been changed.
            if (plasma == null) throw new RecipeValidationException("Missing Copper plasma");
            recipes.machine(RecipeMaps.pcbFactoryRecipes)
                .modifyKnownOne(known, RecipeChange.builder()
                    .replaceFluidInput(acid, plasma)
                    .build());
        }
    }

    // Narrow the Americium boule recipes to the Oganesson variant and add Protactinium dust to it.
    private static void americiumBoule(RecipeContext recipes) {
        // Built with only an item output, it selects all blast furnace recipes that make the
        // Americium boule.
        Predicate<GTRecipe> americium = RecipeMatch.builder()
            .itemOutputs(Circuit_Silicon_Ingot5.get(1))
            .build();
        RecipeMatch semiconductorGrade = RecipeMatch.builder()
            .itemInputs(
                item(OrePrefixes.block, Materials.SiliconSG, 64),
                GalliumArsenideCrystal.get(4),
                item(OrePrefixes.ingot, Materials.Americium, 4),
                GTUtility.getIntegratedCircuit(3))
            .itemOutputs(Circuit_Silicon_Ingot5.get(1))
            .fluidInputs(WerkstoffLoader.Oganesson.getFluidOrGas(1600))
            .fluidOutputs()
            .duration(6300)
            .eut(RECIPE_LuV)
            .specialValue(9000)
            .build();
        // Narrowing happens before the Protactinium is added, so the modifyOne below still finds
        // the surviving Oganesson recipe by its original inputs.
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .retainExactly(americium, semiconductorGrade, 1, 7);

        // Two Protactinium dust are added to the single remaining Americium boule recipe.
        ItemStack protactinium = MaterialsElements.getInstance().PROTACTINIUM.getDust(2);
        if (protactinium == null) throw new RecipeValidationException("Missing Protactinium dust");
        recipes.machine(RecipeMaps.blastFurnaceRecipes)
            .modifyOne(semiconductorGrade, RecipeChange.builder()
                .addItemInput(protactinium)
                .build());
    }

    // UV-and-above hulls move to a stronger polymer insulation in both the Assembler and the crafting grid.
    private static void hullInsulation(RecipeContext recipes) {
        // Arguments are hull, casing, cable form and material, old polymer, new polymer and molten
        // amount. UV and MAX move from Polybenzimidazole to Kevlar at 288; UEV to UMV move to
        // Radox Polymer at 576; UXV moves from Kevlar to Radox Polymer.
        hullFluid(
            recipes,
            Hull_UV,
            Casing_UV,
            OrePrefixes.cableGt04,
            Materials.NaquadahAlloy,
            Materials.Polybenzimidazole,
            Materials.Kevlar,
            288);
        hullFluid(
            recipes,
            Hull_MAX,
            Casing_MAX,
            OrePrefixes.wireGt04,
            Materials.SuperconductorUV,
            Materials.Polybenzimidazole,
            Materials.Kevlar,
            288);
        hullFluid(
            recipes,
            Hull_UEV,
            Casing_UEV,
            OrePrefixes.cableGt08,
            Materials.Draconium,
            Materials.Polybenzimidazole,
            Materials.RadoxPolymer,
            576);
        hullFluid(
            recipes,
            Hull_UIV,
            Casing_UIV,
            OrePrefixes.cableGt08,
            Materials.NetherStar,
            Materials.Polybenzimidazole,
            Materials.RadoxPolymer,
            576);
        hullFluid(
            recipes,
            Hull_UMV,
            Casing_UMV,
            OrePrefixes.cableGt12,
            Materials.Quantium,
            Materials.Polybenzimidazole,
            Materials.RadoxPolymer,
            576);
        hullFluid(
            recipes,
            Hull_UXV,
            Casing_UXV,
            OrePrefixes.cableGt16,
            Materials.BlackPlutonium,
            Materials.Kevlar,
            Materials.RadoxPolymer,
            576);

        // The crafting-grid hull recipes use the tier's plate form for the polymer: plain plates
        // for UV and MAX, double plates for UEV to UMV and a dense plate for UXV.
        hullCrafting(
            recipes,
            Hull_UV,
            Casing_UV,
            Materials.Osmium,
            OrePrefixes.cableGt04,
            Materials.NaquadahAlloy,
            OrePrefixes.plate,
            Materials.Polybenzimidazole,
            Materials.Kevlar);
        hullCrafting(
            recipes,
            Hull_MAX,
            Casing_MAX,
            Materials.Neutronium,
            OrePrefixes.wireGt04,
            Materials.SuperconductorUV,
            OrePrefixes.plate,
            Materials.Polybenzimidazole,
            Materials.Kevlar);
        hullCrafting(
            recipes,
            Hull_UEV,
            Casing_UEV,
            Materials.Infinity,
            OrePrefixes.cableGt08,
            Materials.Draconium,
            OrePrefixes.plateDouble,
            Materials.Polybenzimidazole,
            Materials.RadoxPolymer);
        hullCrafting(
            recipes,
            Hull_UIV,
            Casing_UIV,
            Materials.TranscendentMetal,
            OrePrefixes.cableGt08,
            Materials.NetherStar,
            OrePrefixes.plateDouble,
            Materials.Polybenzimidazole,
            Materials.RadoxPolymer);
        hullCrafting(
            recipes,
            Hull_UMV,
            Casing_UMV,
            Materials.SpaceTime,
            OrePrefixes.cableGt12,
            Materials.Quantium,
            OrePrefixes.plateDouble,
            Materials.Polybenzimidazole,
            Materials.RadoxPolymer);
        hullCrafting(
            recipes,
            Hull_UXV,
            Casing_UXV,
            Materials.MHDCSM,
            OrePrefixes.cableGt16,
            Materials.BlackPlutonium,
            OrePrefixes.plateDense,
            Materials.Kevlar,
            Materials.RadoxPolymer);
    }

    /**
     * Rewrites the Assembler hull recipe's molten polymer input, keeping the same amount, so 288
     * Polybenzimidazole becomes 288 Kevlar.
     */
    private static void hullFluid(RecipeContext recipes, ItemList hull, ItemList casing, OrePrefixes cable,
        Materials cableMaterial, Materials previous, Materials current, int amount) {
        FluidStack next = current.getMolten(amount);
        // The new molten fluid is checked first, so an unregistered molten form fails before the
        // Assembler map is searched.
        if (next == null) throw new RecipeValidationException("Missing molten hull insulation: " + current);
        // The match pins 2 cables, 1 casing, 50 ticks and half of LV's EU/t, plus the old molten
        // polymer at the same amount.
        recipes.machine(RecipeMaps.assemblerRecipes)
            .modifyOne(
                RecipeMatch.builder()
                    .itemInputs(item(cable, cableMaterial, 2), casing.get(1))
                    .itemOutputs(hull.get(1))
                    .fluidInputs(previous.getMolten(amount))
                    .fluidOutputs()
                    .duration(50)
                    .eut(RECIPE_LV / 2)
                    .build(),
                RecipeChange.builder()
                    .fluidInputs(next)
                    .build());
    }

    /**
     * Swaps the polymer ingredient of the shaped hull grid recipe: two polymer pieces, one metal
     * plate, two cables and the casing in a two-row layout.
     */
    private static void hullCrafting(RecipeContext recipes, ItemList hull, ItemList casing, Materials metal,
        OrePrefixes cable, Materials cableMaterial, OrePrefixes polymerPrefix, Materials previous,
        Materials current) {
        CraftingDefinition ordinary = CraftingRecipeBuilder.shaped()
            .pattern("PHP", "CMC")
            .ingredient('P', polymerPrefix.get(previous)
                .toString())
            .ingredient('H', OrePrefixes.plate.get(metal)
                .toString())
            .ingredient('C', cable.get(cableMaterial)
                .toString())
            .ingredient('M', casing.get(1))
            .output(hull.get(1))
            .matchType(CraftingRecipeType.GT_SHAPED)
            .removable(false)
            .build();
        // One grid recipe must output the hull before the swap. No zero check follows, because the
        // replacement still outputs the same hull.
        recipes.crafting()
            .expectOutputCount(hull.get(1), 1);
        item(polymerPrefix, current, 1); // Verify the replacement item before mutating the crafting index.
        // The replacement keeps the matched pattern and every other key, and only P points to the
        // new polymer's ore name.
        recipes.crafting()
            .replaceOne(
                ordinary,
                ordinary.toBuilder()
                    .ingredient('P', polymerPrefix.get(current)
                        .toString())
                    .build());
    }

    // Naquadah-line blast furnace, reduction and electrolysis recipes additionally consume purified water of the
    // matching grade.
    private static void naquadahWater(RecipeContext recipes) {
        // Each Naquadah-line recipe gains 1000 units of purified water whose grade follows the
        // material: grade 1 for Naquadah, grade 2 for Enriched Naquadah and grade 3 for Naquadria.
        addWater(
            recipes,
            RecipeMaps.blastFurnaceRecipes,
            RecipeMatch.builder()
                .itemInputs(
                    GGMaterial.naquadahine.get(OrePrefixes.dust, 3),
                    Materials.Carbon.getDust(1))
                .itemOutputs(item(OrePrefixes.ingotHot, Materials.Naquadah, 1))
                .fluidInputs()
                .fluidOutputs(Materials.CarbonDioxide.getGas(1_000))
                .duration(40)
                .eut(RECIPE_IV)
                .specialValue(5_000)
                .build(),
            Materials.Grade1PurifiedWater);
        addWater(
            recipes,
            RecipeMaps.blastFurnaceRecipes,
            RecipeMatch.builder()
                .itemInputs(
                    GGMaterial.enrichedNaquadahSulphate.get(OrePrefixes.dust, 11),
                    Materials.Zinc.getDust(2))
                .itemOutputs(
                    item(OrePrefixes.ingotHot, Materials.NaquadahEnriched, 1),
                    WerkstoffLoader.ZincSulfate.get(OrePrefixes.dust, 12))
                .fluidInputs()
                .fluidOutputs()
                .duration(100)
                .eut(RECIPE_IV)
                .specialValue(7_500)
                .build(),
            Materials.Grade2PurifiedWater);
        addWater(
            recipes,
            RecipeMaps.blastFurnaceRecipes,
            RecipeMatch.builder()
                .itemInputs(
                    GGMaterial.naquadriaSulphate.get(OrePrefixes.dust, 11),
                    Materials.Magnesium.getDust(2))
                .itemOutputs(
                    item(OrePrefixes.ingotHot, Materials.Naquadria, 1),
                    GGMaterial.magnesiumSulphate.get(OrePrefixes.dust, 12))
                .fluidInputs()
                .fluidOutputs()
                .duration(100)
                .eut(RECIPE_ZPM)
                .specialValue(9_100)
                .build(),
            Materials.Grade3PurifiedWater);
        // One match serves both the single-block and the multiblock chemical reactor maps, so each
        // map must hold its own copy of this recipe.
        RecipeMatch reduction = RecipeMatch.builder()
            .itemInputs(
                GGMaterial.naquadahine.get(OrePrefixes.dust, 3),
                Materials.Sodium.getDust(4))
            .itemOutputs(
                Materials.Naquadah.getDust(1),
                Materials.SodiumOxide.getDust(6))
            .fluidInputs()
            .fluidOutputs()
            .duration(100)
            .eut(RECIPE_EV)
            .build();
        addWater(recipes, RecipeMaps.chemicalReactorRecipes, reduction, Materials.Grade1PurifiedWater);
        addWater(recipes, RecipeMaps.multiblockChemicalReactorRecipes, reduction, Materials.Grade1PurifiedWater);
        sulphateElectrolysis(
            recipes,
            GGMaterial.enrichedNaquadahSulphate,
            Materials.NaquadahEnriched,
            Materials.Grade2PurifiedWater);
        sulphateElectrolysis(
            recipes,
            GGMaterial.naquadriaSulphate,
            Materials.Naquadria,
            Materials.Grade3PurifiedWater);
    }

    /**
     * The same electrolysis match is applied to both the cell-based and the cell-free Electrolyzer
     * maps: 11 sulphate dust giving 1 metal dust, 2 Sulfur dust and 8000 Oxygen.
     */
    private static void sulphateElectrolysis(RecipeContext recipes, Werkstoff sulphate, Materials metal,
        Materials purifiedWater) {
        RecipeMatch electrolysis = RecipeMatch.builder()
            .itemInputs(sulphate.get(OrePrefixes.dust, 11))
            .itemOutputs(metal.getDust(1), Materials.Sulfur.getDust(2))
            .fluidInputs()
            .fluidOutputs(Materials.Oxygen.getGas(8_000))
            .build();
        addWater(recipes, RecipeMaps.electrolyzerRecipes, electrolysis, purifiedWater);
        addWater(recipes, RecipeMaps.electrolyzerNonCellRecipes, electrolysis, purifiedWater);
    }

    private static void addWater(RecipeContext recipes, RecipeMap<?> map, RecipeMatch requirement,
        Materials purifiedWater) {
        // The water fluid is resolved and checked before the recipe map is searched, so a missing
        // grade fails without changing anything.
        FluidStack water = purifiedWater.getFluid(1_000);
        if (water == null) throw new RecipeValidationException("Missing purified water: " + purifiedWater);
        recipes.machine(map)
            .modifyOne(
                requirement,
                RecipeChange.builder()
                    .fluidInputs(water)
                    .build());
    }

    /**
     * Resolves a unified material stack or throws. It also serves as a plain existence check, as
     * in hullCrafting.
     */
    private static ItemStack item(OrePrefixes prefix, Materials material, int quantity) {
        // GTOreDictUnificator yields null when the material has no item in that form, such as a
        // missing dense plate.
        ItemStack stack = GTOreDictUnificator.get(prefix, material, quantity);
        if (stack == null) throw new RecipeValidationException("Missing material form: " + prefix + material);
        return stack;
    }

    /**
     * The three lower tiers must each still exist exactly once, at 128k/20, 256k/40 and 512k/60
     * Ozone and base chance. This guards against the tier layout having shifted before the top
     * tier is edited.
     */
    private static void ozonation(RecipeContext recipes) {
        recipes.machine(RecipeMaps.purificationOzonationRecipes)
            .requireExactlyOne(ozonationVariant(128_000, 20.0F));
        recipes.machine(RecipeMaps.purificationOzonationRecipes)
            .requireExactlyOne(ozonationVariant(256_000, 40.0F));
        recipes.machine(RecipeMaps.purificationOzonationRecipes)
            .requireExactlyOne(ozonationVariant(512_000, 60.0F));
        // Only the top tier changes: its Ozone input drops from 1,024,000 to 1,000,000, which is
        // 24,000 less.
        recipes.machine(RecipeMaps.purificationOzonationRecipes)
            .modifyOne(
                ozonationVariant(1_024_000, 80.0F),
                RecipeChange.builder()
                    .fluidInputAmount(
                        Materials.Ozone.getGas(1_024_000),
                        1_000_000)
                    .build());
    }

    // The variants differ in ozone amount and in the base success chance, which is read from recipe metadata.
    private static Predicate<GTRecipe> ozonationVariant(int ozone, float chance) {
        // Output chances are in hundredths of a percent, so 500 gives each dust a 5% chance.
        return RecipeMatch.builder()
            .itemInputs()
            .itemOutputs(
                Materials.Manganese.getDust(1),
                Materials.Iron.getDust(1),
                Materials.Sulfur.getDust(1))
            .fluidInputs(
                Materials.Grade1PurifiedWater.getFluid(1_000),
                Materials.Ozone.getGas(ozone))
            .fluidOutputs(Materials.Grade2PurifiedWater.getFluid(900))
            .outputChances(500, 500, 500)
            .duration(2_400)
            .eut(RECIPE_LuV)
            .build()
            .and(
                recipe -> recipe.getMetadataOrDefault(PurificationPlantBaseChanceKey.INSTANCE, 0.0F)
                    .floatValue() == chance);
    }

    // The Flocculation Waste distillation recipe is removed, and no distillation recipe may consume the waste.
    private static void flocculationWaste(RecipeContext recipes) {
        // Exactly one recipe, 10,000 waste into 20 Aluminium dust, Oxygen and Hydrochloric Acid,
        // must be found and removed.
        recipes.machine(RecipeMaps.distillationTowerRecipes)
            .removeExactly(
                RecipeMatch.builder()
                    .itemInputs()
                    .itemOutputs(Materials.Aluminium.getDust(20))
                    .fluidInputs(Materials.FlocculationWasteLiquid.getFluid(10_000))
                    .fluidOutputs(
                        Materials.Oxygen.getGas(30_000),
                        Materials.HydrochloricAcid.getFluid(30_000))
                    .duration(20)
                    .eut(RECIPE_EV)
                    .build(),
                1);

        // The waste is matched by fluid identity at any amount, so differently sized recipes are
        // caught too.
        Predicate<GTRecipe> consumesFlocculationWaste = recipe -> {
            for (FluidStack fluid : recipe.mFluidInputs) {
                if (fluid.isFluidEqual(
                    Materials.FlocculationWasteLiquid.getFluid(1))) {
                    return true;
                }
            }
            return false;
        };
        // The zero-count checks on the Distillation Tower and Distillery confirm that no
        // distillation route for the waste remains.
        recipes.machine(RecipeMaps.distillationTowerRecipes)
            .removeExactly(consumesFlocculationWaste, 0);
        recipes.machine(RecipeMaps.distilleryRecipes)
            .removeExactly(consumesFlocculationWaste, 0);
    }
}
