// Stand-in for Chromatic Tooltips: tooltip context.
package com.slprime.chromatictooltips.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class TooltipContext {

    private final ItemStack item;
    private final int scaleFactor;
    private final Map<String, List<ITooltipComponent>> sections = new LinkedHashMap<>();

    public TooltipContext(ItemStack item, int scaleFactor) {
        this.item = item;
        this.scaleFactor = scaleFactor;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    public List<ITooltipComponent> getSection(String name) {
        return sections.get(name);
    }

    public Collection<List<ITooltipComponent>> getSections() {
        return sections.values();
    }

    public void addSection(String name, List<ITooltipComponent> components) {
        sections.put(name, components);
    }
}
