// Stand-in for NotEnoughItems: the registered usage handlers.
package codechicken.nei.recipe;

import java.util.ArrayList;

public class GuiUsageRecipe {

    public static final ArrayList<IUsageHandler> usagehandlers = new ArrayList<>();
}
