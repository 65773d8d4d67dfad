// Stand-in for Thaumcraft 4: pedestal tile.
package thaumcraft.common.tiles;

import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

/**
 * Plain one-stack store, read and set directly.
 */
public class TilePedestal extends TileEntity {

    private final ItemStack[] inventory = new ItemStack[1];

    public ItemStack func_70301_a(int slot) {
        return inventory[slot];
    }

    public void func_70299_a(int slot, ItemStack stack) {
        inventory[slot] = stack;
    }
}
