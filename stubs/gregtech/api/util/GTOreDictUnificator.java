// Stand-in for GregTech 5U: ore dictionary unification.
package gregtech.api.util;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.objects.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class GTOreDictUnificator {

    private record ItemKey(Item item, int damage) {}

    private static final Map<String, ItemStack> NAME_TO_STACK = new HashMap<>();
    private static final Map<ItemKey, ItemData> STACK_TO_DATA = new HashMap<>();

    public static void set(OrePrefixes prefix, Object material, ItemStack stack) {
        set(prefix, material, stack, false);
    }

    /** With overwrite, the stack becomes the unification target of its name (e.g. a cable's machine form). */
    public static void set(OrePrefixes prefix, Object material, ItemStack stack, boolean overwrite) {
        if (prefix == null || material == null || stack == null) return;
        String name = prefix.get(material).toString();
        if (overwrite) NAME_TO_STACK.put(name, GTUtility.copyAmount(1, stack));
        else NAME_TO_STACK.putIfAbsent(name, GTUtility.copyAmount(1, stack));
        Materials owner = material instanceof Materials m ? m : Materials.get(String.valueOf(material));
        STACK_TO_DATA.put(key(stack), new ItemData(prefix, owner));
        OreDictionary.registerOre(name, GTUtility.copyAmount(1, stack));
    }

    public static ItemStack get(OrePrefixes prefix, Object material, long amount) {
        if (prefix == null || material == null) return null;
        String name = prefix.get(material).toString();
        ItemStack stack = NAME_TO_STACK.get(name);
        return stack != null ? GTUtility.copyAmount(amount, stack) : getFirstOre(name, amount);
    }

    public static ItemData getAssociation(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) return null;
        ItemData data = STACK_TO_DATA.get(key(stack));
        return data != null ? data : STACK_TO_DATA.get(new ItemKey(stack.func_77973_b(), OreDictionary.WILDCARD_VALUE));
    }

    public static void addItemData(ItemStack stack, ItemData data) {
        if (stack != null && data != null) STACK_TO_DATA.put(key(stack), data);
    }

    public static ItemData getItemData(ItemStack stack) {
        return getAssociation(stack);
    }

    public static ItemStack getFirstOre(Object name, long amount) {
        if (name == null) return null;
        for (ItemStack ore : OreDictionary.getOres(name.toString())) {
            if (GTUtility.isStackValid(ore)) return GTUtility.copyAmount(amount, ore);
        }
        return null;
    }

    public static boolean isItemStackInstanceOf(ItemStack stack, Object name) {
        if (stack == null || name == null) return false;
        for (ItemStack ore : OreDictionary.getOres(name.toString())) {
            if (GTUtility.areStacksEqual(ore, stack, true)) return true;
        }
        return false;
    }

    public static List<ItemStack> getNonUnifiedStacks(Object stack) {
        List<ItemStack> result = new ArrayList<>();
        if (stack instanceof ItemStack item) {
            for (int id : OreDictionary.getOreIDs(item)) {
                for (ItemStack ore : OreDictionary.getOres(OreDictionary.getOreName(id))) {
                    result.add(ore.func_77946_l());
                }
            }
            if (result.isEmpty()) result.add(item.func_77946_l());
        } else if (stack != null) {
            for (ItemStack ore : OreDictionary.getOres(stack.toString())) result.add(ore.func_77946_l());
        }
        return result;
    }

    private static ItemKey key(ItemStack stack) {
        return new ItemKey(stack.func_77973_b(), stack.func_77960_j());
    }
}
