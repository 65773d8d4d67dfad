// Stand-in for Minecraft 1.7.10: the player's own inventory container.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class ContainerPlayer extends Container {

    public boolean field_75180_g;
    private final EntityPlayer thePlayer;

    public ContainerPlayer(InventoryPlayer inventory, boolean localWorld, EntityPlayer player) {
        this.field_75180_g = localWorld;
        this.thePlayer = player;
    }

    /**
     * Only the owner passes here; Minecraft accepts any player.
     */
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return player == thePlayer;
    }
}
