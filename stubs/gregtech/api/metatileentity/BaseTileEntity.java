// Stand-in for GregTech 5U: base tile entity.
package gregtech.api.metatileentity;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public abstract class BaseTileEntity extends TileEntity {

    public World getWorld() {
        return field_145850_b;
    }

    public int getXCoord() {
        return xCoord;
    }

    public int getYCoord() {
        return yCoord;
    }

    public int getZCoord() {
        return zCoord;
    }

    public Block getBlock(int x, int y, int z) {
        World world = getWorld();
        return world == null ? null : world.func_147439_a(x, y, z);
    }

    public boolean isServerSide() {
        World world = getWorld();
        return world != null && !world.field_72995_K;
    }

    public boolean isClientSide() {
        World world = getWorld();
        return world != null && world.field_72995_K;
    }

    public void setToFire() {
        World world = getWorld();
        if (world != null) world.setBlock(xCoord, yCoord, zCoord, Blocks.fire);
    }
}
