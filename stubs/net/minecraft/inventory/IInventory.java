// Stand-in for Minecraft 1.7.10: inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IInventory {

    ItemStack func_70301_a(int slot);

    void func_70299_a(int slot, ItemStack stack);

    void func_70296_d();
}
