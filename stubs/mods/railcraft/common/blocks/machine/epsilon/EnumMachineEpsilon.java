// Stand-in for Railcraft: epsilon machine kinds.
package mods.railcraft.common.blocks.machine.epsilon;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;

public enum EnumMachineEpsilon {

    FORCE_TRACK_EMITTER;

    public static Block block;

    public ItemStack getItem() {
        return block == null ? null : new ItemStack(block, 1, ordinal());
    }
}
