// Stand-in for Forge: shapeless crafting recipe whose ingredients may be ore-dictionary names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapelessOreRecipe implements IRecipe {

    private final ItemStack output;
    private final List<Object> input = new ArrayList<>();

    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
        output = result == null ? null : result.func_77946_l();
        // Items and Blocks both get wildcard meta through the shared conversion; Forge's
        // ShapelessOreRecipe makes meta 0 stacks for both.
        for (Object ingredient : recipe) input.add(ShapedOreRecipe.ingredient(ingredient));
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inventory, World world) {
        List<Object> required = new ArrayList<>(input);
        for (int slot = 0; slot < inventory.func_70302_i_(); slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            if (stack == null) continue;
            boolean found = false;
            for (int i = 0; i < required.size() && !found; i++) {
                if (ShapedOreRecipe.slotMatches(required.get(i), stack)) {
                    required.remove(i);
                    found = true;
                }
            }
            if (!found) return false;
        }
        return required.isEmpty();
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
