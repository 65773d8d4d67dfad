// Stand-in for Minecraft 1.7.10: inventory container; no client to send changes to.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {

    public abstract boolean func_75145_c(EntityPlayer player);

    public void func_75142_b() {}

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }
}
