// Stand-in for GregTech 5U: machine block; breaking it drops the machine's valid slots.
package gregtech.common.blocks;

import gregtech.api.interfaces.tileentity.IGregTechTileEntity;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockMachines extends Block {

    public BlockMachines() {
        super(Material.field_151573_f);
    }

    @Override
    public void breakBlock(World world, int x, int y, int z, Block block, int meta) {
        // Unlike GregTech's block, this never calls super.breakBlock, so Forge's tile entity
        // removal in Block.breakBlock does not run.
        TileEntity tile = world.func_147438_o(x, y, z);
        if (!(tile instanceof IGregTechTileEntity machine)) return;
        for (int slot = 0; slot < machine.func_70302_i_(); slot++) {
            if (!machine.isValidSlot(slot)) continue;
            ItemStack stack = machine.func_70301_a(slot);
            if (stack != null && stack.field_77994_a > 0) {
                world.spawnEntityInWorld(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, stack.func_77946_l()));
            }
        }
    }
}
