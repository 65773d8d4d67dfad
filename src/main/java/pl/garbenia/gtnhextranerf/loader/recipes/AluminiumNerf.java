/*
 * Registers three aluminium-related recipe changes, each under its own audit scope. One removes
 * the sulfuric-acid chemical bath recipes for crushed and purified crushed ilmenite. Another
 * removes the ruby juice route: the mixer recipes that turn ruby ore products, sodium hydroxide
 * and hydrochloric acid into ruby juice, and the centrifuge recipe that splits ruby juice into
 * aluminium hydroxide and by-products. The third slows the ilmenite slag centrifuge recipe. Each
 * target is described by a full RecipeMatch, and where a machine has both a regular map and a
 * non-cell map, the change is applied to both.
 */
package pl.garbenia.gtnhextranerf.loader.recipes;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.TierEU;
import gregtech.api.recipe.RecipeMap;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTUtility;

import net.minecraftforge.fluids.FluidStack;

import pl.garbenia.gtnhextranerf.audit.AuditScope;
import pl.garbenia.gtnhextranerf.recipes.RecipeContext;
import pl.garbenia.gtnhextranerf.recipes.RecipeModule;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeChange;
import pl.garbenia.gtnhextranerf.recipes.machine.RecipeMatch;

public final class AluminiumNerf implements RecipeModule {

    @Override
    public void register(RecipeRegistry registry) {
        registry.register(AuditScope.REMOVE_ILMENITE_CHEMICAL_BATH_RECIPES, AluminiumNerf::removeIlmeniteChemicalBath);
        registry.register(AuditScope.REMOVE_RUBY_JUICE_RECIPES, AluminiumNerf::removeRubyJuiceRecipes);
        registry.register(AuditScope.MODIFY_ILMENITE_SLAG_CENTRIFUGE_RECIPE, AluminiumNerf::modifyIlmeniteSlagCentrifuge);
    }

    private static void removeIlmeniteChemicalBath(RecipeContext recipes) {
        // The two forms differ only in the slag chance, out of 10000: purified crushed gives slag
        // 30% of the time (3000), plain crushed 60% (6000).
        removeIlmeniteChemicalBath(recipes, OrePrefixes.crushedPurified, 3000);
        removeIlmeniteChemicalBath(recipes, OrePrefixes.crushed, 6000);
    }

    /**
     * Rutile is always produced (10000) and slag at slagChance; 1000 L sulfuric acid becomes 2000
     * L green vitriol over 420 ticks at 1000 EU/t.
     */
    private static void removeIlmeniteChemicalBath(RecipeContext recipes, OrePrefixes prefix, int slagChance) {
        recipes.machine(RecipeMaps.chemicalBathRecipes).removeExactly(RecipeMatch.builder()
                .itemInputs(GTOreDictUnificator.get(prefix, Materials.Ilmenite, 1))
                .itemOutputs(Materials.Rutile.getDust(2), Materials.IlmeniteSlag.getDust(1))
                .fluidInputs(Materials.SulfuricAcid.getFluid(1000))
                .fluidOutputs(new FluidStack(ItemList.sGreenVitriol, 2000))
                .outputChances(10000, slagChance)
                .duration(420)
                .eut(1000)
                .build(), 1);
    }

    private static void removeRubyJuiceRecipes(RecipeContext recipes) {
        // There are four ore forms with two batch sizes each, giving eight mixer matches, and each
        // one is tried on two maps, which makes sixteen removal attempts.
        for (OrePrefixes prefix : new OrePrefixes[] {
                OrePrefixes.crushed, OrePrefixes.crushedPurified, OrePrefixes.dustImpure, OrePrefixes.dustPure }) {
            // In the small batch, 1 ruby and 1 tiny pile of sodium hydroxide with 1000 L
            // hydrochloric acid give 1000 L ruby juice on circuit 1 in 40 ticks at MV; the large
            // batch scales this ninefold, using a full dust, 9000 L and circuit 9, and takes 60
            // ticks at HV.
            removeRubyMixerRecipe(recipes, prefix, 1, OrePrefixes.dustTiny, 1, 1000, 1, 40, TierEU.RECIPE_MV);
            removeRubyMixerRecipe(recipes, prefix, 9, OrePrefixes.dust, 1, 9000, 9, 60, TierEU.RECIPE_HV);
        }
        // The only item input is programmed circuit 1; aluminium hydroxide is always produced, and
        // chrome comes at 50%, iron at 3%, and vanadium and magnesium at 2% each, over 45 ticks at
        // 100 EU/t.
        RecipeMatch centrifuge = RecipeMatch.builder()
                .itemInputs(GTUtility.getIntegratedCircuit(1))
                .itemOutputs(
                        Materials.Aluminiumhydroxide.getDust(2),
                        Materials.Chrome.getDust(1),
                        Materials.Iron.getDust(1),
                        Materials.Vanadium.getDust(1),
                        Materials.Magnesium.getDust(1))
                .fluidInputs(Materials.RubyJuice.getFluid(1000))
                .fluidOutputs(Materials.HydrochloricAcid.getFluid(1000))
                .outputChances(10000, 5000, 300, 200, 200)
                .duration(45)
                .eut(100)
                .build();
        // The same match is removed from both the regular and the non-cell centrifuge map.
        for (RecipeMap<?> map : new RecipeMap[] { RecipeMaps.centrifugeRecipes, RecipeMaps.centrifugeNonCellRecipes }) {
            recipes.machine(map).removeExactly(centrifuge, 1);
        }
    }

    private static void removeRubyMixerRecipe(
            RecipeContext recipes,
            OrePrefixes rubyPrefix,
            int rubyAmount,
            OrePrefixes sodiumHydroxidePrefix,
            int sodiumHydroxideAmount,
            int fluidAmount,
            int circuit,
            int duration,
            long eut) {
        // fluidAmount sets both the acid in and the ruby juice out, so the fluids stay one to one;
        // the empty itemOutputs call adds no item outputs to the match.
        RecipeMatch mixer = RecipeMatch.builder()
                .itemInputs(
                        GTOreDictUnificator.get(rubyPrefix, Materials.Ruby, rubyAmount),
                        GTOreDictUnificator
                                .get(sodiumHydroxidePrefix, Materials.SodiumHydroxide, sodiumHydroxideAmount),
                        GTUtility.getIntegratedCircuit(circuit))
                .itemOutputs()
                .fluidInputs(Materials.HydrochloricAcid.getFluid(fluidAmount))
                .fluidOutputs(Materials.RubyJuice.getFluid(fluidAmount))
                .duration(duration)
                .eut(eut)
                .build();
        // Each mixer match is removed from both the regular and the non-cell mixer map.
        for (RecipeMap<?> map : new RecipeMap[] { RecipeMaps.mixerRecipes, RecipeMaps.mixerNonCellRecipes }) {
            recipes.machine(map).removeExactly(mixer, 1);
        }
    }

    /**
     * modifyOne finds the recipe by its full match on each centrifuge map, and the change sets
     * only the duration, raising it from 40 to 200 ticks (2 s to 10 s).
     */
    private static void modifyIlmeniteSlagCentrifuge(RecipeContext recipes) {
        for (RecipeMap<?> map : new RecipeMap[] { RecipeMaps.centrifugeRecipes, RecipeMaps.centrifugeNonCellRecipes }) {
            recipes.machine(map).modifyOne(
                    RecipeMatch.builder()
                            .itemInputs(Materials.IlmeniteSlag.getDust(1))
                            .itemOutputs(
                                    Materials.Iron.getDust(1),
                                    Materials.Niobium.getDust(1),
                                    Materials.Tantalum.getDust(1),
                                    Materials.Manganese.getDust(1),
                                    Materials.Magnesium.getDust(1))
                            .fluidInputs()
                            .fluidOutputs()
                            .outputChances(8000, 500, 2000, 5000, 6000)
                            .duration(40)
                            .eut(TierEU.RECIPE_MV)
                            .build(),
                    RecipeChange.builder().duration(200).build());
        }
    }
}
