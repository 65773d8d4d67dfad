// Stand-in for Railcraft: signal kinds.
package mods.railcraft.common.blocks.signals;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public enum EnumSignal {

    SWITCH_ROUTING,
    DISTANT_SIGNAL;

    public static Block block;

    public ItemStack getItem() {
        return block == null ? null : new ItemStack(block, 1, ordinal());
    }
}
