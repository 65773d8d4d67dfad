// Stand-in for Forge: shaped crafting recipe whose ingredients may be ore-dictionary names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapedOreRecipe implements IRecipe {

    private final ItemStack output;
    private final Object[] input;
    private final int width;
    private final int height;
    private boolean mirrored = true;

    public ShapedOreRecipe(ItemStack result, Object... recipe) {
        output = result == null ? null : result.func_77946_l();
        int index = 0;
        if (index < recipe.length && recipe[index] instanceof Boolean flag) {
            mirrored = flag;
            index++;
        }
        List<String> rows = new ArrayList<>();
        if (index < recipe.length && recipe[index] instanceof String[] parts) {
            rows.addAll(List.of(parts));
            index++;
        } else {
            while (index < recipe.length && recipe[index] instanceof String row) {
                rows.add(row);
                index++;
            }
        }
        height = rows.size();
        width = height == 0 ? 0 : rows.get(0).length();
        Map<Character, Object> keys = new HashMap<>();
        for (; index + 1 < recipe.length; index += 2) {
            if (!(recipe[index] instanceof Character symbol))
                throw new IllegalArgumentException("Invalid shaped ore recipe: expected a symbol, got " + recipe[index]);
            keys.put(symbol, ingredient(recipe[index + 1]));
        }
        if (index != recipe.length || height == 0)
            throw new IllegalArgumentException("Invalid shaped ore recipe for " + output);
        input = new Object[width * height];
        for (int row = 0; row < height; row++) {
            String pattern = rows.get(row);
            if (pattern.length() != width) throw new IllegalArgumentException("Shaped ore recipe rows differ in width");
            for (int column = 0; column < width; column++) {
                char symbol = pattern.charAt(column);
                if (symbol == ' ') continue;
                if (!keys.containsKey(symbol))
                    throw new IllegalArgumentException("Shaped ore recipe symbol '" + symbol + "' has no ingredient");
                input[row * width + column] = keys.get(symbol);
            }
        }
    }

    static Object ingredient(Object value) {
        if (value instanceof ItemStack stack) return stack.func_77946_l();
        // An Item gets wildcard meta here, so it matches every damage value; Forge's
        // ShapedOreRecipe makes a meta 0 stack for an Item and keeps wildcard meta for Blocks
        // only.
        if (value instanceof Item item) return new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE);
        if (value instanceof Block block) return new ItemStack(Item.func_150898_a(block), 1, OreDictionary.WILDCARD_VALUE);
        if (value instanceof String name) return OreDictionary.getOres(name);
        throw new IllegalArgumentException("Invalid ore recipe ingredient: " + value);
    }

    static boolean slotMatches(Object target, ItemStack slot) {
        if (target instanceof List<?> options) {
            if (slot == null) return false;
            for (Object option : options) if (OreDictionary.itemMatches((ItemStack) option, slot)) return true;
            return false;
        }
        return OreDictionary.itemMatches((ItemStack) target, slot);
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inventory, World world) {
        int grid = (int) Math.round(Math.sqrt(inventory.func_70302_i_()));
        for (int x = 0; x <= grid - width; x++) {
            for (int y = 0; y <= grid - height; y++) {
                if (matchesAt(inventory, grid, x, y, false)) return true;
                if (mirrored && matchesAt(inventory, grid, x, y, true)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting inventory, int grid, int startX, int startY, boolean mirror) {
        for (int x = 0; x < grid; x++) {
            for (int y = 0; y < grid; y++) {
                int column = x - startX;
                int row = y - startY;
                Object target = null;
                if (column >= 0 && row >= 0 && column < width && row < height)
                    target = input[(mirror ? width - 1 - column : column) + row * width];
                if (!slotMatches(target, inventory.func_70301_a(x + y * grid))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
