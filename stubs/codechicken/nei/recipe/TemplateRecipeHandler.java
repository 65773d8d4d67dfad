// Stand-in for NotEnoughItems: recipe handler holding cached recipes.
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public abstract class TemplateRecipeHandler implements IUsageHandler {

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

    public abstract String getGuiTexture();

    public void drawBackground(int recipe) {}

    public void drawForeground(int recipe) {}

    public void loadCraftingRecipes(ItemStack result) {}

    public void loadUsageRecipes(ItemStack ingredient) {}

    public IUsageHandler getUsageHandler(String inputId, Object... ingredients) {
        TemplateRecipeHandler handler = newInstance();
        if ("item".equals(inputId) && ingredients.length > 0 && ingredients[0] instanceof ItemStack stack)
            handler.loadUsageRecipes(stack);
        return handler;
    }

    public IUsageHandler getUsageAndCatalystHandler(String inputId, Object... ingredients) {
        return getUsageHandler(inputId, ingredients);
    }
}
