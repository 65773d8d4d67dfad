// Stand-in for GregTech 5U: recipe map display: the NEI page's slot layout, its overlays and tooltips.
package gregtech.api.recipe;

import codechicken.nei.PositionedStack;

import com.gtnewhorizons.modularui.api.forge.IItemHandlerModifiable;
import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.screen.ModularWindow;
import com.gtnewhorizons.modularui.common.widget.SlotWidget;

import gregtech.api.util.GTUtility;
import gregtech.nei.GTNEIDefaultHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class RecipeMapFrontend {

    protected final BasicUIProperties uiProperties;
    protected final NEIRecipeProperties neiProperties;

    public RecipeMapFrontend(BasicUIPropertiesBuilder uiPropertiesBuilder,
        NEIRecipePropertiesBuilder neiPropertiesBuilder) {
        uiProperties = uiPropertiesBuilder.build();
        neiProperties = neiPropertiesBuilder.build();
    }

    public BasicUIProperties getUIProperties() {
        return uiProperties;
    }

    public NEIRecipeProperties getNEIProperties() {
        return neiProperties;
    }

    /** Item inputs in a row at the left, outputs in a row at the right, fluids in the row below. */
    public List<Pos2d> getItemInputPositions(int size) {
        return row(16, 8, size);
    }

    public List<Pos2d> getItemOutputPositions(int size) {
        return row(106, 8, size);
    }

    public List<Pos2d> getFluidInputPositions(int size) {
        return row(16, 26, size);
    }

    public List<Pos2d> getFluidOutputPositions(int size) {
        return row(106, 26, size);
    }

    private static List<Pos2d> row(int x, int y, int size) {
        List<Pos2d> positions = new ArrayList<>();
        for (int i = 0; i < size; i++) positions.add(new Pos2d(x + 18 * i, y));
        return positions;
    }

    /** The NEI page's window: a slot for each item and fluid input and output the map takes, at the positions above. */
    public ModularWindow.Builder createNEITemplate(GTNEIDefaultHandler.NEITemplateContext context) {
        ModularWindow.Builder builder = ModularWindow.builder(neiProperties.recipeBackgroundSize);
        slots(builder, context.itemInputsInventory, getItemInputPositions(uiProperties.maxItemInputs), context);
        slots(builder, context.itemOutputsInventory, getItemOutputPositions(uiProperties.maxItemOutputs), context);
        slots(builder, context.fluidInputsInventory, getFluidInputPositions(uiProperties.maxFluidInputs), context);
        slots(builder, context.fluidOutputsInventory, getFluidOutputPositions(uiProperties.maxFluidOutputs), context);
        return builder;
    }

    private static void slots(ModularWindow.Builder builder, IItemHandlerModifiable inventory, List<Pos2d> positions,
        GTNEIDefaultHandler.NEITemplateContext context) {
        for (int i = 0; i < positions.size(); i++) builder.widget(
            SlotWidget.phantom(inventory, i).setPos(positions.get(i).add(context.windowOffset)).setSize(18, 18));
    }

    /** Called once a recipe is laid out on the NEI page, before it is shown. */
    public void prepareRecipe(GTNEIDefaultHandler.CachedDefaultRecipe recipe) {}

    public void drawNEIOverlays(GTNEIDefaultHandler.CachedDefaultRecipe neiCachedRecipe) {}

    /** A hovered stack's tooltip on the NEI page: an input of the recipe gets what handleNEIItemInputTooltip adds. */
    public List<String> handleNEIItemTooltip(ItemStack stack, List<String> currentTip,
        GTNEIDefaultHandler.CachedDefaultRecipe neiCachedRecipe) {
        for (PositionedStack input : neiCachedRecipe.mInputs) if (GTUtility.areStacksEqual(input.item, stack, true))
            return handleNEIItemInputTooltip(currentTip, (GTNEIDefaultHandler.FixedPositionedStack) input);
        return currentTip;
    }

    protected List<String> handleNEIItemInputTooltip(List<String> currentTip,
        GTNEIDefaultHandler.FixedPositionedStack pStack) {
        return currentTip;
    }
}
