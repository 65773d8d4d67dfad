// Stand-in for Minecraft 1.7.10: player inventory.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {

    public ItemStack[] field_70462_a = new ItemStack[36];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    public boolean field_70459_e;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    /**
     * Damaged stacks merge like any other here, where Minecraft puts them only in an empty slot;
     * creative players get no case that empties a stack that does not fit.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a <= 0 || stack.func_77973_b() == null) return false;
        int limit = Math.min(stack.func_77976_d(), 64);
        for (ItemStack slot : field_70462_a) {
            if (stack.field_77994_a <= 0) break;
            if (slot != null && slot.func_77969_a(stack) && ItemStack.func_77970_a(slot, stack)
                && slot.field_77994_a < limit) {
                int moved = Math.min(stack.field_77994_a, limit - slot.field_77994_a);
                slot.field_77994_a += moved;
                stack.field_77994_a -= moved;
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                ItemStack placed = stack.func_77946_l();
                placed.field_77994_a = Math.min(stack.field_77994_a, limit);
                field_70462_a[i] = placed;
                stack.field_77994_a -= placed.field_77994_a;
            }
        }
        func_70296_d();
        return stack.field_77994_a <= 0;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < field_70462_a.length ? field_70462_a[slot] : null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < field_70462_a.length) field_70462_a[slot] = stack;
    }

    @Override
    public void func_70296_d() {
        field_70459_e = true;
    }
}
