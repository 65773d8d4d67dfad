// Stand-in for the NH core mod: shaped recipe given as a flat 3x3 grid, null for empty cells.
package com.dreammaster.recipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class ShapedUniversalRecipe extends ShapedOreRecipe {

    public ShapedUniversalRecipe(ItemStack result, Object... grid) {
        super(result, toShapedArguments(grid));
    }

    private static Object[] toShapedArguments(Object[] grid) {
        List<Object> keys = new ArrayList<>();
        String[] rows = new String[3];
        for (int row = 0; row < 3; row++) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < 3; column++) {
                int slot = row * 3 + column;
                Object ingredient = slot < grid.length ? grid[slot] : null;
                if (ingredient == null) {
                    line.append(' ');
                } else {
                    char key = (char) ('A' + slot);
                    line.append(key);
                    keys.add(key);
                    keys.add(ingredient);
                }
            }
            rows[row] = line.toString();
        }
        List<Object> arguments = new ArrayList<>();
        for (String row : rows) arguments.add(row);
        arguments.addAll(keys);
        return arguments.toArray();
    }
}
