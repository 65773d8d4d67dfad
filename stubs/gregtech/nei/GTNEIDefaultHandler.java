// Stand-in for GregTech 5U: default NEI recipe handler of a recipe map and the recipe view parts it hands to frontends.
package gregtech.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.gtnewhorizons.modularui.api.forge.IItemHandlerModifiable;
import com.gtnewhorizons.modularui.api.math.Pos2d;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

/** A page per recipe map: the recipes making an item, inputs in a row at the left, outputs at the right. */
public class GTNEIDefaultHandler extends TemplateRecipeHandler {

    private static int drawTicks;
    private final RecipeMap<?> recipeMap;

    public GTNEIDefaultHandler(RecipeMap<?> recipeMap) {
        this.recipeMap = recipeMap;
    }

    public static int getDrawTicks() {
        return drawTicks;
    }

    @Override
    public TemplateRecipeHandler newInstance() {
        return new GTNEIDefaultHandler(recipeMap);
    }

    @Override
    public String getRecipeName() {
        return StatCollector.func_74838_a(recipeMap.unlocalizedName);
    }

    @Override
    public String getGuiTexture() {
        return "gregtech:textures/gui/background/nei_single_recipe.png";
    }

    @Override
    public void loadCraftingRecipes(ItemStack result) {
        for (GTRecipe recipe : recipeMap.getAllRecipes()) for (ItemStack output : recipe.mOutputs)
            if (GTUtility.areStacksEqual(output, result, true)) {
                arecipes.add(new CachedDefaultRecipe(recipe));
                break;
            }
    }

    /** The frontend draws its overlays over each shown recipe. */
    @Override
    public void drawForeground(int recipe) {
        drawTicks++;
        recipeMap.getFrontend().drawNEIOverlays((CachedDefaultRecipe) arecipes.get(recipe));
    }

    public static class NEITemplateContext {

        public final IItemHandlerModifiable itemInputsInventory;
        public final IItemHandlerModifiable itemOutputsInventory;
        public final IItemHandlerModifiable fluidInputsInventory;
        public final IItemHandlerModifiable fluidOutputsInventory;
        public final Pos2d windowOffset;

        public NEITemplateContext(IItemHandlerModifiable itemInputsInventory,
            IItemHandlerModifiable itemOutputsInventory, IItemHandlerModifiable fluidInputsInventory,
            IItemHandlerModifiable fluidOutputsInventory, Pos2d windowOffset) {
            this.itemInputsInventory = itemInputsInventory;
            this.itemOutputsInventory = itemOutputsInventory;
            this.fluidInputsInventory = fluidInputsInventory;
            this.fluidOutputsInventory = fluidOutputsInventory;
            this.windowOffset = windowOffset;
        }
    }

    /** An input of stack size 0 is shown as not consumed. */
    public class CachedDefaultRecipe extends CachedRecipe {

        public final GTRecipe mRecipe;
        public final List<PositionedStack> mInputs = new ArrayList<>();
        public final List<PositionedStack> mOutputs = new ArrayList<>();

        public CachedDefaultRecipe(GTRecipe recipe) {
            this.mRecipe = recipe;
            for (int i = 0; i < recipe.mInputs.length; i++) mInputs.add(new FixedPositionedStack(this,
                recipe.mInputs[i], 16 + 18 * i, 8, recipe.mInputs[i].field_77994_a == 0, false));
            for (int i = 0; i < recipe.mOutputs.length; i++)
                mOutputs.add(new FixedPositionedStack(this, recipe.mOutputs[i], 106 + 18 * i, 8, false, false));
        }

        @Override
        public PositionedStack getResult() {
            return mOutputs.isEmpty() ? null : mOutputs.get(0);
        }

        @Override
        public List<PositionedStack> getIngredients() {
            return mInputs;
        }
    }

    public static class FixedPositionedStack extends PositionedStack {

        public final CachedDefaultRecipe recipe;
        private final boolean notConsumed;
        private final boolean fluid;

        public FixedPositionedStack(CachedDefaultRecipe recipe, Object object, int x, int y, boolean notConsumed,
            boolean fluid) {
            super(object, x, y);
            this.recipe = recipe;
            this.notConsumed = notConsumed;
            this.fluid = fluid;
        }

        public boolean isNotConsumed() {
            return notConsumed;
        }

        public boolean isFluid() {
            return fluid;
        }
    }
}
