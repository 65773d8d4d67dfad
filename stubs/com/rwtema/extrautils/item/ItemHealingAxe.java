// Stand-in for Extra Utilities: healing axe.
package com.rwtema.extrautils.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemHealingAxe extends Item {

    public void onUpdate(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
        if (!world.field_72995_K && selected && entity instanceof EntityPlayer player) {
            player.func_71024_bL().addStats(1, 0.1F);
        }
    }
}
