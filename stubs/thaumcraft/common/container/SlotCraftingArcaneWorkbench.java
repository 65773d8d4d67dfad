// Stand-in for Thaumcraft 4: arcane workbench output slot.
package thaumcraft.common.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Uses up one item per grid slot and hands back container items; unlike Thaumcraft's slot, it
 * ignores the result and drains no wand vis.
 */
public class SlotCraftingArcaneWorkbench {

    private final IInventory craftMatrix;

    public SlotCraftingArcaneWorkbench(IInventory craftMatrix) {
        this.craftMatrix = craftMatrix;
    }

    public void func_82870_a(EntityPlayer player, ItemStack result) {
        for (int slot = 0; slot < 9; slot++) {
            ItemStack input = craftMatrix.func_70301_a(slot);
            if (input == null) continue;
            ItemStack left = input.func_77946_l();
            left.field_77994_a--;
            craftMatrix.func_70299_a(slot, left.field_77994_a > 0 ? left : null);
            Item item = input.func_77973_b();
            if (!item.hasContainerItem(input)) continue;
            ItemStack container = item.getContainerItem(input);
            if (container == null || player.field_71071_by.func_70441_a(container)) continue;
            if (craftMatrix.func_70301_a(slot) == null) craftMatrix.func_70299_a(slot, container);
            else player.func_70099_a(container, 0);
        }
    }
}
