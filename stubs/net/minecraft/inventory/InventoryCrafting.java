// Stand-in for Minecraft 1.7.10: crafting grid inventory.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory {

    private final ItemStack[] stackList;
    private final Container eventHandler;

    public InventoryCrafting(Container eventHandler, int width, int height) {
        this.eventHandler = eventHandler;
        this.stackList = new ItemStack[width * height];
    }

    public int func_70302_i_() {
        return stackList.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stackList.length ? stackList[slot] : null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        stackList[slot] = stack;
        eventHandler.func_75130_a(this);
    }

    @Override
    public void func_70296_d() {}
}
