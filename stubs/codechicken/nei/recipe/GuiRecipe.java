// Stand-in for NotEnoughItems: recipe screen, one recipe a page; draws the shown handler's name and recipe, its items by name, passes clicks and tooltips to it.
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

public abstract class GuiRecipe<H extends IRecipeHandler> extends GuiScreen {

    public final ArrayList<H> currenthandlers;
    public int recipetype;
    public int page;

    protected GuiRecipe(ArrayList<H> handlers) {
        this.currenthandlers = handlers;
    }

    /** Shows the screen of the registered handlers that have recipes for the lookup; false, showing nothing, if none has. */
    static <H extends IRecipeHandler> boolean open(List<H> registered, UnaryOperator<H> lookup,
        Function<ArrayList<H>, GuiRecipe<H>> screen) {
        ArrayList<H> handlers = new ArrayList<>();
        for (H handler : registered) {
            H found = lookup.apply(handler);
            if (found.numRecipes() > 0) handlers.add(found);
        }
        if (handlers.isEmpty()) return false;
        Minecraft.func_71410_x().func_147108_a(screen.apply(handlers));
        return true;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        H handler = currenthandlers.get(recipetype);
        field_146289_q.func_78276_b(handler.getRecipeName(), 4, 4, 0x404040);
        handler.drawBackground(page);
        List<PositionedStack> stacks = new ArrayList<>(handler.getIngredientStacks(page));
        stacks.addAll(handler.getOtherStacks(page));
        PositionedStack result = handler.getResultStack(page);
        if (result != null) stacks.add(result);
        for (PositionedStack stack : stacks)
            if (stack.item != null) field_146289_q.func_78276_b(stack.item.func_82833_r(), stack.relx, stack.rely, -1);
        handler.drawForeground(page);
    }

    @Override
    public void func_73864_a(int mouseX, int mouseY, int button) {
        currenthandlers.get(recipetype).mouseClicked(this, button, page);
    }

    /** A stack's tooltip on the page: the item's lines, then what the shown handler adds, drawn as on any screen. */
    @Override
    public void func_146285_a(ItemStack stack, int x, int y) {
        List<String> lines = stack.func_82840_a(null, false);
        drawItemTooltip(stack, currenthandlers.get(recipetype).handleItemTooltip(this, stack, lines, page), x, y);
    }
}
