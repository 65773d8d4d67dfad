/*
 * Item class for the UFO assembly and the fabrication ingredients. The id given at construction
 * becomes the registry name that ComponentLoader registers under, and it is spliced into the
 * strings passed to the Item setters and into the tooltip key.
 */
package pl.garbenia.gtnhextranerf.fabrication;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;

public final class FabricationItem extends Item {

    private final String id;

    /**
     * Package-private, so instances are created only inside the fabrication package.
     */
    FabricationItem(String id) {
        this.id = id;
        func_77655_b("gtnhextranerf." + id);
        func_111206_d("gtnhextranerf:" + id);
        func_77637_a(null);
    }

    /** Name under which this item is registered. */
    public String registryName() {
        return id;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean advanced) {
        // Appends one dark-gray line: the text returned for "item.gtnhextranerf.<id>.tooltip",
        // e.g. "item.gtnhextranerf.ufo_assembly.tooltip" for the assembly.
        tooltip.add(
                EnumChatFormatting.DARK_GRAY + StatCollector.func_74838_a("item.gtnhextranerf." + id + ".tooltip"));
    }
}
