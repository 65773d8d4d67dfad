// Stand-in for Chisel: carving registry.
package com.cricketcraft.chisel.carving;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

import com.cricketcraft.chisel.api.carving.ICarvingGroup;
import com.cricketcraft.chisel.api.carving.ICarvingRegistry;

public class Carving implements ICarvingRegistry {

    public static final Carving chisel = new Carving();

    private final Map<String, Group> groups = new LinkedHashMap<>();

    @Override
    public ICarvingGroup getGroup(String name) {
        return groups.get(name);
    }

    public List<String> getSortedGroupNames() {
        List<String> names = new ArrayList<>(groups.keySet());
        names.sort(null);
        return names;
    }

    @Override
    public void addVariation(String group, Block block, int meta, int order) {
        List<Variation> variations = groups.computeIfAbsent(group, Group::new).variations;
        variations.add(new Variation(block, meta, order));
        variations.sort(Comparator.comparingInt(Variation::order));
    }

    @Override
    public List<ItemStack> getItemsForChiseling(ItemStack stack) {
        if (stack == null) return new ArrayList<>();
        Block block = Block.func_149634_a(stack.func_77973_b());
        for (Group group : groups.values()) {
            for (Variation variation : group.variations) {
                if (variation.block == block && variation.meta == stack.func_77960_j()) return group.getItems();
            }
        }
        return new ArrayList<>();
    }

    private record Variation(Block block, int meta, int order) {}

    private static final class Group implements ICarvingGroup {

        private final String name;
        private final List<Variation> variations = new ArrayList<>();

        private Group(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<ItemStack> getItems() {
            List<ItemStack> items = new ArrayList<>();
            for (Variation variation : variations) items.add(new ItemStack(variation.block, 1, variation.meta));
            return items;
        }
    }
}
