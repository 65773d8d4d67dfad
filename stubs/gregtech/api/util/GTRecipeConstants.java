// Stand-in for GregTech 5U: recipe metadata keys.
package gregtech.api.util;

import gregtech.api.interfaces.IRecipeMap;
import gregtech.api.recipe.RecipeMetadataKey;
import gregtech.api.util.recipe.Scanning;

import java.util.Collections;
import java.util.Optional;

import net.minecraft.item.ItemStack;

public class GTRecipeConstants {

    public static final RecipeMetadataKey<Long> FUSION_THRESHOLD = new RecipeMetadataKey<>(Long.class,
        "fusion_threshold") {};
    public static final RecipeMetadataKey<Integer> COIL_HEAT = new RecipeMetadataKey<>(Integer.class, "coil_heat") {};
    public static final RecipeMetadataKey<Integer> CHEMPLANT_CASING_TIER = new RecipeMetadataKey<>(Integer.class,
        "chemplant_casing_tier") {};
    public static final RecipeMetadataKey<Boolean> CLEANROOM = new RecipeMetadataKey<>(Boolean.class, "cleanroom") {};
    public static final RecipeMetadataKey<ItemStack> RESEARCH_ITEM = new RecipeMetadataKey<>(ItemStack.class,
        "research_item") {};
    public static final RecipeMetadataKey<Scanning> SCANNING = new RecipeMetadataKey<>(Scanning.class, "scanning") {};

    /**
     * GregTech's assembly line map also checks item and fluid counts and adds an NEI display
     * recipe; this stub only needs a research item and a built recipe.
     */
    public static final IRecipeMap AssemblyLine = builder -> {
        ItemStack research = builder.getMetadataOrDefault(RESEARCH_ITEM, null);
        Optional<GTRecipe> built = builder.build();
        if (research == null || !built.isPresent()) return Collections.emptyList();
        GTRecipe recipe = built.get();
        Scanning scanning = builder.getMetadataOrDefault(SCANNING, null);
        GTRecipe.RecipeAssemblyLine.sAssemblylineRecipes.add(
            new GTRecipe.RecipeAssemblyLine(
                research,
                scanning == null ? 0 : scanning.time,
                recipe.mInputs,
                recipe.mFluidInputs,
                recipe.mOutputs.length == 0 ? null : recipe.mOutputs[0],
                recipe.mDuration,
                recipe.mEUt));
        return Collections.<GTRecipe>singletonList(recipe);
    };

    private GTRecipeConstants() {}
}
