// Stand-in for GregTech 5U: mod item and recipe helper.
package gregtech.api.util;

import gregtech.api.enums.Mods;
import gregtech.api.enums.ToolDictNames;
import gregtech.api.objects.ItemData;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
                oreNames(recipe, true)));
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
                oreNames(recipe, false)));
        return true;
    }

    /**
     * Ore names may come as built names (OrePrefixes.get gives a StringBuilder) or as material data;
     * the tool letters h (hammer) and f (file) in a shaped pattern stand for GT's tools.
     */
    private static Object[] oreNames(Object[] recipe, boolean shaped) {
        List<Object> result = new ArrayList<>(Arrays.asList(recipe));
        boolean hammer = false, file = false;
        for (int i = 0; i < result.size(); i++) {
            Object entry = result.get(i);
            if (entry instanceof StringBuilder name) result.set(i, name.toString());
            else if (entry instanceof ItemData data) result.set(i, data.mPrefix.get(data.mMaterial.mMaterial).toString());
            else if (shaped && entry instanceof String row && i < 3
                && !(i > 0 && result.get(i - 1) instanceof Character)) {
                hammer |= row.indexOf('h') >= 0;
                file |= row.indexOf('f') >= 0;
            }
        }
        // Only the letters h and f become tools in this stub, and only in the first pattern rows;
        // GregTech's handler also maps its other tool letters, such as w for wrench and d for
        // screwdriver.
        if (hammer) result.addAll(List.of('h', ToolDictNames.craftingToolHardHammer.name()));
        if (file) result.addAll(List.of('f', ToolDictNames.craftingToolFile.name()));
        return result.toArray();
    }
}
