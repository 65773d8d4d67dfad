// Stand-in for GregTech 5U: default NEI recipe handler of a recipe map and the recipe view parts it hands to frontends.
package gregtech.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.recipe.GuiRecipe;
import codechicken.nei.recipe.TemplateRecipeHandler;

import com.gtnewhorizons.modularui.api.forge.IItemHandlerModifiable;
import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.widget.Widget;
import com.gtnewhorizons.modularui.common.widget.SlotWidget;

import gregtech.api.recipe.RecipeMap;
import gregtech.api.util.GTRecipe;
import gregtech.api.util.GTUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;
import net.minecraftforge.fluids.FluidStack;

/**
 * A page per recipe map: the recipes making an item, or using it, each laid out in the slots of the frontend's
 * template, fluids shown as display stacks.
 */
public class GTNEIDefaultHandler extends TemplateRecipeHandler {

    private static int drawTicks;
    private final RecipeMap<?> recipeMap;
    private final TemplateSlots itemInputs = new TemplateSlots(), itemOutputs = new TemplateSlots(),
        fluidInputs = new TemplateSlots(), fluidOutputs = new TemplateSlots();

    /** Builds the frontend's template and keeps where it put each slot. */
    public GTNEIDefaultHandler(RecipeMap<?> recipeMap) {
        this.recipeMap = recipeMap;
        Pos2d offset = recipeMap.getFrontend().getNEIProperties().recipeBackgroundOffset;
        NEITemplateContext context = new NEITemplateContext(itemInputs, itemOutputs, fluidInputs, fluidOutputs,
            new Pos2d(-offset.x, -offset.y));
        for (Widget widget : recipeMap.getFrontend().createNEITemplate(context).build().getWidgets())
            if (widget instanceof SlotWidget slot && slot.getHandler() instanceof TemplateSlots slots)
                slots.positions.put(slot.getIndex(), widget.getPos());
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
        load(result, recipe -> recipe.mOutputs);
    }

    @Override
    public void loadUsageRecipes(ItemStack ingredient) {
        load(ingredient, recipe -> recipe.mInputs);
    }

    /** Shows each recipe that has the item among the stacks given, laid out and then prepared by the frontend. */
    private void load(ItemStack item, Function<GTRecipe, ItemStack[]> stacks) {
        for (GTRecipe recipe : recipeMap.getAllRecipes())
            if (Arrays.stream(stacks.apply(recipe)).anyMatch(stack -> GTUtility.areStacksEqual(stack, item, true))) {
                CachedDefaultRecipe cached = new CachedDefaultRecipe(recipe);
                recipeMap.getFrontend().prepareRecipe(cached);
                arecipes.add(cached);
            }
    }

    /** The frontend draws its overlays over each shown recipe. */
    @Override
    public void drawForeground(int recipe) {
        drawTicks++;
        recipeMap.getFrontend().drawNEIOverlays((CachedDefaultRecipe) arecipes.get(recipe));
    }

    /** The frontend adds to a hovered stack's tooltip. */
    @Override
    public List<String> handleItemTooltip(GuiRecipe<?> gui, ItemStack stack, List<String> currenttip, int recipe) {
        CachedDefaultRecipe shown = (CachedDefaultRecipe) arecipes.get(recipe);
        return recipeMap.getFrontend().handleNEIItemTooltip(stack, currenttip, shown);
    }

    private static ItemStack[] displays(FluidStack[] fluids) {
        return Arrays.stream(fluids).map(GTUtility::getFluidDisplay).toArray(ItemStack[]::new);
    }

    /** An inventory of the template: its slots' positions, as the template placed them. */
    private static final class TemplateSlots implements IItemHandlerModifiable {

        private final Map<Integer, Pos2d> positions = new HashMap<>();
        private final Map<Integer, ItemStack> stacks = new HashMap<>();

        @Override
        public int getSlots() {
            return positions.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.put(slot, stack);
        }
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

    /**
     * The recipe's item and fluid inputs and outputs, each in its slot of the template (the item inside the 18 pixel
     * slot); a stack without a slot is not shown. An input of stack size 0 is shown as not consumed.
     */
    public class CachedDefaultRecipe extends CachedRecipe {

        public final GTRecipe mRecipe;
        public final List<PositionedStack> mInputs = new ArrayList<>();
        public final List<PositionedStack> mOutputs = new ArrayList<>();

        public CachedDefaultRecipe(GTRecipe recipe) {
            this.mRecipe = recipe;
            place(mInputs, itemInputs, recipe.mInputs, false);
            place(mInputs, fluidInputs, displays(recipe.mFluidInputs), true);
            place(mOutputs, itemOutputs, recipe.mOutputs, false);
            place(mOutputs, fluidOutputs, displays(recipe.mFluidOutputs), true);
        }

        private void place(List<PositionedStack> placed, TemplateSlots slots, ItemStack[] stacks, boolean fluid) {
            for (int i = 0; i < stacks.length; i++) {
                Pos2d position = slots.positions.get(i);
                if (position != null && stacks[i] != null) placed.add(new FixedPositionedStack(this, stacks[i],
                    position.x + 1, position.y + 1, stacks[i].field_77994_a == 0, fluid));
            }
        }

        @Override
        public PositionedStack getResult() {
            return null;
        }

        @Override
        public List<PositionedStack> getIngredients() {
            return mInputs;
        }

        @Override
        public List<PositionedStack> getOtherStacks() {
            return mOutputs;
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
