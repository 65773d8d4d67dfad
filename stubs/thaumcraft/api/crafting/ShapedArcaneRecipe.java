// Stand-in for Thaumcraft 4: shaped arcane recipe.
package thaumcraft.api.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.api.aspects.AspectList;

public class ShapedArcaneRecipe {

    public final String research;
    public final ItemStack output;
    public final AspectList aspects;
    public final int width;
    public final int height;
    public final Object[] input;

    public ShapedArcaneRecipe(String research, ItemStack result, AspectList aspects, Object... recipe) {
        this.research = research;
        this.output = result;
        this.aspects = aspects;
        int index = 0;
        StringBuilder shape = new StringBuilder();
        int rows = 0;
        int columns = 0;
        while (index < recipe.length && recipe[index] instanceof String row) {
            shape.append(row);
            columns = row.length();
            rows++;
            index++;
        }
        Map<Character, Object> keys = new HashMap<>();
        for (; index + 1 < recipe.length; index += 2) {
            Object value = recipe[index + 1];
            if (value instanceof Item item) value = new ItemStack(item);
            else if (value instanceof Block block) value = new ItemStack(block, 1, OreDictionary.WILDCARD_VALUE);
            else if (value instanceof String name) value = OreDictionary.getOres(name);
            keys.put((Character) recipe[index], value);
        }
        this.width = columns;
        this.height = rows;
        this.input = new Object[columns * rows];
        for (int i = 0; i < input.length; i++) input[i] = keys.get(shape.charAt(i));
    }

    /**
     * Ignores world and player and never tries a mirrored shape; Thaumcraft's arcane recipe also
     * fails when the player lacks the research.
     */
    public boolean matches(IInventory inventory, World world, EntityPlayer player) {
        for (int x = 0; x <= 3 - width; x++) {
            for (int y = 0; y <= 3 - height; y++) {
                if (matchesAt(inventory, x, y)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(IInventory inventory, int startX, int startY) {
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                int rx = x - startX;
                int ry = y - startY;
                Object wanted = rx >= 0 && ry >= 0 && rx < width && ry < height ? input[rx + ry * width] : null;
                ItemStack present = inventory.func_70301_a(x + y * 3);
                if (wanted == null ? present != null : !CrucibleRecipe.matches(wanted, present)) return false;
            }
        }
        return true;
    }
}
