// Stand-in for GregTech 5U: mod item and recipe helper.
package gregtech.api.util;

import gregtech.api.enums.Mods;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

public class GTModHandler {

    public static class RecipeBits {

        public static final long DISMANTLEABLE = 1L;
        public static final long NOT_REMOVABLE = 2L;
        public static final long KEEPNBT = 4L;
    }

    public static ItemStack getModItem(String modID, String itemName, long amount, int meta) {
        Item item = GameRegistry.findItem(modID, itemName);
        return item == null ? null : new ItemStack(item, (int) amount, meta);
    }

    public static ItemStack getIC2Item(String itemName, long amount) {
        return getIC2Item(itemName, amount, 0);
    }

    public static ItemStack getIC2Item(String itemName, long amount, int meta) {
        return getModItem(Mods.IndustrialCraft2.ID, itemName, amount, meta);
    }

    public static FluidStack getDistilledWater(long amount) {
        Fluid fluid = FluidRegistry.getFluid("ic2distilledwater");
        return fluid == null ? null : new FluidStack(fluid, (int) amount);
    }

    public static boolean addCraftingRecipe(ItemStack result, long bitMask, Object[] recipe) {
        if (result == null || recipe == null || recipe.length == 0) return false;
        GameRegistry.addRecipe(
            new GTShapedRecipe(
                result.func_77946_l(),
                (bitMask & RecipeBits.NOT_REMOVABLE) == 0,
                (bitMask & RecipeBits.KEEPNBT) != 0,
                null,
                null,
                oreNames(recipe)));
        return true;
    }

    public static boolean addShapelessCraftingRecipe(ItemStack result, long bitMask, Object[] recipe) {
        if (result == null || recipe == null || recipe.length == 0) return false;
        GameRegistry.addRecipe(
            new GTShapelessRecipe(
                result.func_77946_l(),
                (bitMask & RecipeBits.NOT_REMOVABLE) == 0,
                (bitMask & RecipeBits.KEEPNBT) != 0,
                (bitMask & RecipeBits.DISMANTLEABLE) != 0,
                null,
                null,
                oreNames(recipe)));
        return true;
    }

    /** Ore names may come as built names (OrePrefixes.get gives a StringBuilder). */
    private static Object[] oreNames(Object[] recipe) {
        Object[] result = recipe.clone();
        for (int i = 0; i < result.length; i++) if (result[i] instanceof StringBuilder name) result[i] = name.toString();
        return result;
    }
}
