// Stand-in for Railcraft: alpha machine kinds.
package mods.railcraft.common.blocks.machine.alpha;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public enum EnumMachineAlpha {

    FEED_STATION;

    public static Block block;

    public ItemStack getItem() {
        return block == null ? null : new ItemStack(block, 1, ordinal());
    }
}
