// Stand-in for NotEnoughItems: recipe handler holding cached recipes.
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public abstract class TemplateRecipeHandler implements ICraftingHandler, IUsageHandler {

    public ArrayList<CachedRecipe> arecipes = new ArrayList<>();
    public int cycleticks;

    public abstract class CachedRecipe {

        public abstract PositionedStack getResult();

        public List<PositionedStack> getIngredients() {
            return new ArrayList<>();
        }

        public List<PositionedStack> getOtherStacks() {
            return new ArrayList<>();
        }
    }

    public TemplateRecipeHandler newInstance() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a new " + getClass().getName(), e);
        }
    }

    @Override
    public abstract String getRecipeName();

    @Override
    public int numRecipes() {
        return arecipes.size();
    }

    public abstract String getGuiTexture();

    @Override
    public PositionedStack getResultStack(int recipe) {
        return arecipes.get(recipe).getResult();
    }

    @Override
    public List<PositionedStack> getIngredientStacks(int recipe) {
        return arecipes.get(recipe).getIngredients();
    }

    @Override
    public List<PositionedStack> getOtherStacks(int recipe) {
        return arecipes.get(recipe).getOtherStacks();
    }

    /**
     * Empty in this stub; NotEnoughItems binds the texture from getGuiTexture and draws the recipe
     * background from it.
     */
    @Override
    public void drawBackground(int recipe) {}

    @Override
    public void drawForeground(int recipe) {}

    /**
     * Always false here; NotEnoughItems checks the handler's transfer rectangles and handles
     * clicks on them.
     */
    @Override
    public boolean mouseClicked(GuiRecipe<?> gui, int button, int recipe) {
        return false;
    }

    @Override
    public List<String> handleItemTooltip(GuiRecipe<?> gui, ItemStack stack, List<String> currenttip, int recipe) {
        return currenttip;
    }

    /** A new handler holding the recipes for the output asked for. */
    @Override
    public ICraftingHandler getRecipeHandler(String outputId, Object... results) {
        TemplateRecipeHandler handler = newInstance();
        handler.loadCraftingRecipes(outputId, results);
        return handler;
    }

    public void loadCraftingRecipes(String outputId, Object... results) {
        if ("item".equals(outputId) && results.length > 0 && results[0] instanceof ItemStack stack)
            loadCraftingRecipes(stack);
    }

    public void loadCraftingRecipes(ItemStack result) {}

    public void loadUsageRecipes(ItemStack ingredient) {}

    @Override
    public IUsageHandler getUsageHandler(String inputId, Object... ingredients) {
        TemplateRecipeHandler handler = newInstance();
        if ("item".equals(inputId) && ingredients.length > 0 && ingredients[0] instanceof ItemStack stack)
            handler.loadUsageRecipes(stack);
        return handler;
    }
}
