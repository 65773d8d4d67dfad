// Stand-in for GregTech 5U: item form of a storage block, named per metadata.
package gregtech.common.blocks;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

public class ItemStorage extends ItemBlock {

    public ItemStorage(Block block) {
        super(block);
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        return field_150939_a.func_149739_a() + "." + stack.func_77960_j();
    }
}
