/*
 * Builds one RecipeRegistry over the shared startup audit session, feeds it eleven recipe sources
 * in a fixed order and runs them. It then registers the AE2 assembly line recipes outside that
 * registry. The failure policy depends only on whether the game runs as a development environment.
 */
package pl.garbenia.gtnhextranerf.loader;

import pl.garbenia.gtnhextranerf.GTNHExtraNerf;
import pl.garbenia.gtnhextranerf.audit.AuditManager;
import pl.garbenia.gtnhextranerf.loader.recipes.Ae2AssemblyLineRecipes;
import pl.garbenia.gtnhextranerf.loader.recipes.Ae2RecipeNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.AluminiumNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.BlastFurnaceNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.ChemicalAndMiscNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.CoreModRecipeNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.CraftingNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.IntergalacticRecipeNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.ProgressionRecipeNerf;
import pl.garbenia.gtnhextranerf.loader.recipes.SlimeRecipeNerf;
import pl.garbenia.gtnhextranerf.machines.Brainrotter;
import pl.garbenia.gtnhextranerf.materials.TungstenSteelProduction;
import pl.garbenia.gtnhextranerf.recipes.RecipeFailurePolicy;
import pl.garbenia.gtnhextranerf.recipes.RecipeRegistry;

public final class RecipeLoader {

    private RecipeLoader() {}

    /**
     * register returns the registry, so each source is added in the listed order before run() is
     * called once on the whole set.
     */
    public static void run() {
        // Development builds keep going past validation failures; other builds stop at the first one.
        new RecipeRegistry(
                        AuditManager.session(),
                        GTNHExtraNerf.isDevelopmentEnvironment()
                                ? RecipeFailurePolicy.CONTINUE_ON_VALIDATION_FAILURE
                                : RecipeFailurePolicy.FAIL_FAST)
                .register(new CraftingNerf())
                .register(new AluminiumNerf())
                .register(new BlastFurnaceNerf())
                .register(new ChemicalAndMiscNerf())
                .register(new CoreModRecipeNerf())
                .register(new SlimeRecipeNerf())
                .register(new Ae2RecipeNerf())
                .register(new IntergalacticRecipeNerf())
                .register(new ProgressionRecipeNerf())
                .register(new TungstenSteelProduction())
                .register(new Brainrotter())
                .run();
        // Reached only if run() returns normally, and these recipes are not under the registry's
        // failure policy.
        Ae2AssemblyLineRecipes.register();
    }
}
