/*
 * Reroutes tungstensteel production through a raw tungstensteel intermediate and then checks the
 * live recipe maps for the result. register binds reroute to a registry scope, and reroute changes
 * the mixer and Quantum Force outputs and clones each matching blast furnace recipe into a raw
 * variant. verifyPublished re-reads the maps and throws RecipeValidationException if any route
 * still turns fresh steel and tungsten dust into finished tungstensteel. auditMolten wraps that
 * check in an audit session and also checks the Forge of the Gods molten recipes derived from the
 * raw blast recipes, so it only passes once the reroute's changes are present in the maps.
 */
package pl.garbenia.gtnhextranerf.materials;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.item.ItemStack;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditDefinition;
import pl.garbenia.gtnhextranerf.audit.AuditExpectation;
import pl.garbenia.gtnhextranerf.audit.AuditReport;
import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.audit.AuditSession;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.RecipeValidationException;
import pl.garbenia.gtnhextranerf.recipes.machine.MachineRecipeStore;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

import tectech.recipe.TecTechRecipeMaps;

public final class TungstenSteelProduction implements RecipeModule {

    /**
     * Shared by reroute and verifyPublished: the number of hot-ingot blast recipes that must match
     * before cloning, and the number of raw clones that must exist afterwards.
     */
    private static final int BLAST_VARIANTS = 9;
    /**
     * The only audit in auditMolten's session; its expectation is built from
     * AuditExpectation.exact() with no further settings.
     */
    private static final AuditDefinition MOLTEN_AUDIT = new AuditDefinition() {
        @Override
        public String id() {
            return "VERIFY_TUNGSTEN_STEEL_FOTG";
        }

        @Override
        public AuditExpectation expectation() {
            return AuditExpectation.exact().build();
        }
    };

    @Override
    public void register(RecipeRegistry registry) {
        // reroute is not run here; the registry decides when it runs for this scope.
        registry.register(AuditScope.REROUTE_TUNGSTEN_STEEL_PRODUCTION, TungstenSteelProduction::reroute);
    }

    private static void reroute(RecipeContext recipes) {
        ItemStack finishedDust = item(OrePrefixes.dust, Materials.TungstenSteel, 1);
        ItemStack rawDust = item(OrePrefixes.dust, NerfMaterials.rawTungstenSteel(), 1);
        ItemStack rawHot = item(OrePrefixes.ingotHot, NerfMaterials.rawTungstenSteel(), 1);

        // Both mixer maps get the same edit, turning 1 steel dust plus 1 tungsten dust on circuit
        // 1, with no fluids, into 2 raw dust instead of 2 finished dust.
        for (RecipeMap<?> mixer : new RecipeMap<?>[] {RecipeMaps.mixerRecipes, RecipeMaps.mixerNonCellRecipes}) {
            recipes.machine(mixer).modifyOne(RecipeMatch.builder()
                    .itemInputs(
                            item(OrePrefixes.dust, Materials.Steel, 1),
                            item(OrePrefixes.dust, Materials.Tungsten, 1),
                            GTUtility.getIntegratedCircuit(1))
                    .itemOutputs(item(OrePrefixes.dust, Materials.TungstenSteel, 2))
                    .fluidInputs()
                    .fluidOutputs()
                    .build(), RecipeChange.builder()
                    .itemOutputs(item(OrePrefixes.dust, NerfMaterials.rawTungstenSteel(), 2))
                    .build());
        }

        // Each Quantum Force input set must match one recipe, and only its 64 finished dust output
        // is swapped for 64 raw dust.
        for (ItemStack[] inputs : quantumInputs()) {
            recipes.machine(quantumMap()).modifyOne(
                    RecipeMatch.builder().itemInputs(inputs).build(),
                    RecipeChange.builder()
                            .replaceItemOutput(
                                    item(OrePrefixes.dust, Materials.TungstenSteel, 64),
                                    item(OrePrefixes.dust, NerfMaterials.rawTungstenSteel(), 64))
                            .build());
        }

        RecipeMatch original = RecipeMatch.builder()
                .itemOutputs(item(OrePrefixes.ingotHot, Materials.TungstenSteel, 1))
                .build();
        // Declares that exactly BLAST_VARIANTS blast recipes must match the hot-ingot output
        // before any copies are added.
        recipes.edit(new MachineRecipeStore(RecipeMaps.blastFurnaceRecipes)).expectExactly(original, BLAST_VARIANTS);
        // Iterates the live blast map; matching recipes are kept as they are and a changed copy of
        // each is added beside them.
        for (GTRecipe recipe : RecipeMaps.blastFurnaceRecipes.getAllRecipes()) {
            if (!original.test(recipe)) {
                continue;
            }
            // Predicts the copy's inputs, with finished dust swapped for raw dust and every stack
            // copied, so the expected match shares no stacks with the source recipe.
            ItemStack[] inputs = Arrays.stream(recipe.mInputs)
                    .map(input -> input.func_77969_a(finishedDust) ? rawDust.func_77946_l() : input.func_77946_l())
                    .toArray(ItemStack[]::new);
            // The third argument describes the copy the change must produce: the same fluids as
            // the source, the predicted inputs and a single raw hot ingot output.
            recipes.machine(RecipeMaps.blastFurnaceRecipes).addCopyOne(
                    recipe,
                    RecipeChange.builder()
                            .replaceItemInput(finishedDust, rawDust)
                            .itemOutputs(rawHot)
                            .build(),
                    RecipeMatch.builder()
                            .itemInputs(inputs)
                            .itemOutputs(rawHot)
                            .fluidInputs(recipe.mFluidInputs)
                            .fluidOutputs(recipe.mFluidOutputs)
                            .build());
        }
    }

    public static void verifyPublished() {
        RecipeMatch mixed = RecipeMatch.builder()
                .itemInputs(
                        item(OrePrefixes.dust, Materials.Steel, 1),
                        item(OrePrefixes.dust, Materials.Tungsten, 1),
                        GTUtility.getIntegratedCircuit(1))
                .itemOutputs(item(OrePrefixes.dust, NerfMaterials.rawTungstenSteel(), 2))
                .build();
        for (RecipeMap<?> mixer : new RecipeMap<?>[] {RecipeMaps.mixerRecipes, RecipeMaps.mixerNonCellRecipes}) {
            // Exactly one raw-yielding recipe is required per mixer map, so a missing edit or a
            // duplicate both fail.
            if (mixer.getAllRecipes().stream().filter(mixed).count() != 1) {
                throw new RecipeValidationException(
                        "Tungstensteel primary production is not routed through raw material in " + mixer.unlocalizedName);
            }
        }

        // Fewer or more raw hot-ingot recipes than BLAST_VARIANTS fail, for example 8 clones when
        // 9 were expected.
        if (rawBlastRecipes().size() != BLAST_VARIANTS) {
            throw new RecipeValidationException(
                    "Raw Tungstensteel blast furnace variants are missing");
        }

        ItemStack finishedDust = item(OrePrefixes.dust, Materials.TungstenSteel, 1);
        ItemStack rawDust = item(OrePrefixes.dust, NerfMaterials.rawTungstenSteel(), 1);
        for (ItemStack[] inputs : quantumInputs()) {
            RecipeMatch signature = RecipeMatch.builder().itemInputs(inputs).build();
            List<GTRecipe> matches = quantumMap().getAllRecipes().stream().filter(signature).collect(Collectors.toList());
            // The single matching recipe must drop finished dust and carry raw dust; zero or
            // several matches fail too.
            if (matches.size() != 1
                    || has(matches.get(0).mOutputs, finishedDust)
                    || !has(matches.get(0).mOutputs, rawDust)) {
                throw new RecipeValidationException(
                        "Quantum Force tungstensteel production bypasses Brainrotter");
            }
        }

        ItemStack steel = item(OrePrefixes.dust, Materials.Steel, 1);
        ItemStack tungsten = item(OrePrefixes.dust, Materials.Tungsten, 1);
        // Scans every registered map, so a recipe that takes both steel and tungsten dust and
        // yields finished tungstensteel dust, ingot, hot ingot or molten fluid fails wherever it
        // lives; the same inputs with a raw output pass.
        for (RecipeMap<?> map : RecipeMap.ALL_RECIPE_MAPS.values()) {
            for (GTRecipe recipe : map.getAllRecipes()) {
                if (has(recipe.mInputs, steel) && has(recipe.mInputs, tungsten)
                        && (has(recipe.mOutputs, finishedDust)
                                || has(recipe.mOutputs, item(OrePrefixes.ingot, Materials.TungstenSteel, 1))
                                || has(recipe.mOutputs, item(OrePrefixes.ingotHot, Materials.TungstenSteel, 1))
                                || Arrays.stream(recipe.mFluidOutputs).anyMatch(fluid -> fluid.isFluidEqual(Materials.TungstenSteel.getMolten(1))))) {
                    throw new RecipeValidationException(
                            "Fresh Steel/Tungsten alloy bypasses Brainrotter in " + map.unlocalizedName);
                }
            }
        }
    }

    private static boolean has(ItemStack[] stacks, ItemStack item) {
        // Null slots are skipped, and item equality ignores stack size, so a probe of size 1
        // matches a stack of 64.
        return Arrays.stream(stacks).anyMatch(stack -> stack != null && stack.func_77969_a(item));
    }

    private static ItemStack[][] quantumInputs() {
        // Fresh arrays on each call; reroute and verifyPublished must use the same two input sets
        // for the edited recipes to be found again.
        return new ItemStack[][] {
            {
                Materials.Lead.getDust(16),
                Materials.Bauxite.getDust(32),
                Materials.Tungstate.getDust(16)
            },
            {
                Materials.Rutile.getDust(32),
                Materials.Scheelite.getDust(16),
                Materials.Ilmenite.getDust(16)
            }
        };
    }

    private static RecipeMap<?> quantumMap() {
        // Looked up by name at each call; if the map is absent, both reroute and verification fail
        // at once.
        RecipeMap<?> map = RecipeMap.ALL_RECIPE_MAPS.get("gt.recipe.quantumforcesmelter");
        if (map == null) {
            throw new RecipeValidationException("Quantum Force recipe map is missing");
        }
        return map;
    }

    private static List<GTRecipe> rawBlastRecipes() {
        // Selects blast recipes by their raw hot-ingot output only, which picks out the clones
        // added by reroute.
        RecipeMatch rawHot = RecipeMatch.builder()
                .itemOutputs(item(OrePrefixes.ingotHot, NerfMaterials.rawTungstenSteel(), 1))
                .build();
        return RecipeMaps.blastFurnaceRecipes.getAllRecipes().stream()
                .filter(rawHot)
                .collect(Collectors.toList());
    }

    /**
     * Runs verifyPublished and then, for each raw blast recipe, requires exactly one godforge
     * molten recipe with the same item and fluid inputs, no item outputs, 144 units of molten raw
     * tungstensteel, and the same duration, EU/t and special value.
     */
    public static void auditMolten() {
        AuditSession session = new AuditSession(Collections.singletonList(MOLTEN_AUDIT));
        try {
            session.run(MOLTEN_AUDIT, audit -> {
                verifyPublished();
                for (GTRecipe blast : rawBlastRecipes()) {
                    RecipeMatch expected = RecipeMatch.builder()
                            .itemInputs(blast.mInputs)
                            .fluidInputs(blast.mFluidInputs)
                            .itemOutputs()
                            .fluidOutputs(NerfMaterials.rawTungstenSteel().getMolten(144))
                            .duration(blast.mDuration)
                            .eut(blast.mEUt)
                            .specialValue(blast.mSpecialValue)
                            .build();
                    if (TecTechRecipeMaps.godforgeMoltenRecipes.getAllRecipes().stream().filter(expected).count() != 1) {
                        throw new RecipeValidationException(
                                "FoTG did not derive a raw tungstensteel molten recipe from EBF");
                    }
                }
                audit.success();
            });
        } catch (RuntimeException | Error failure) {
            AuditReport report = session.finish();
            GTNHExtraNerf.LOG.warn(report.failureReport(), failure);
            if (!GTNHExtraNerf.isDevelopmentEnvironment()) {
                throw new IllegalStateException(
                        "GTNH Extra Nerf integrity check failed: FoTG tungstensteel production\n" + report.failureReport(),
                        failure);
            }
            // Returning here skips the success log below, which would otherwise call finish on the
            // session a second time.
            return;
        }
        GTNHExtraNerf.LOG.info("FoTG tungstensteel production: {}", session.finish().summary());
    }

    private static ItemStack item(OrePrefixes prefix, Materials material, int amount) {
        // Resolves the unified ore-dictionary stack for the prefix and material, so comparisons
        // use the same item the recipe maps hold.
        return GTOreDictUnificator.get(prefix, material, amount);
    }
}
