// Stand-in for Forge: ore dictionary mapping ore names to item stacks.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class OreDictionary {

    public static final int WILDCARD_VALUE = 32767;

    private static final List<String> names = new ArrayList<>();
    private static final Map<String, Integer> ids = new HashMap<>();
    private static final List<ArrayList<ItemStack>> ores = new ArrayList<>();

    public static synchronized int getOreID(String name) {
        Integer id = ids.get(name);
        if (id == null) {
            id = names.size();
            names.add(name);
            ids.put(name, id);
            ores.add(new ArrayList<>());
        }
        return id;
    }

    public static synchronized String getOreName(int id) {
        return id >= 0 && id < names.size() ? names.get(id) : "Unknown";
    }

    public static synchronized ArrayList<ItemStack> getOres(String name) {
        // Returns the live list, so callers can change it; Forge hands back an unmodifiable view.
        return ores.get(getOreID(name));
    }

    public static synchronized void registerOre(String name, ItemStack ore) {
        if (ore == null || ore.func_77973_b() == null) throw new IllegalArgumentException("Invalid ore stack for " + name);
        ores.get(getOreID(name)).add(ore.func_77946_l());
    }

    public static synchronized int[] getOreIDs(ItemStack stack) {
        if (stack == null || stack.func_77973_b() == null) return new int[0];
        List<Integer> found = new ArrayList<>();
        for (int id = 0; id < ores.size(); id++) {
            for (ItemStack ore : ores.get(id)) {
                if (itemMatches(ore, stack)) {
                    found.add(id);
                    break;
                }
            }
        }
        return found.stream().mapToInt(Integer::intValue).toArray();
    }

    static boolean itemMatches(ItemStack target, ItemStack input) {
        if (target == null || input == null) return target == input;
        return target.func_77973_b() == input.func_77973_b()
            && (target.func_77960_j() == WILDCARD_VALUE || target.func_77960_j() == input.func_77960_j());
    }
}
