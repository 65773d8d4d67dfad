// Stand-in for Minecraft 1.7.10: crafting recipe registry.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

public class CraftingManager {

    private static final CraftingManager instance = new CraftingManager();

    /**
     * Starts empty; Minecraft's constructor adds the vanilla recipes.
     */
    private List recipes = new ArrayList();

    public static CraftingManager func_77594_a() {
        return instance;
    }

    public List func_77592_b() {
        return recipes;
    }
}
