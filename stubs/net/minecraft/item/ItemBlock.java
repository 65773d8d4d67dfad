// Stand-in for Minecraft 1.7.10: item form of a block.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {

    public final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }

    /**
     * Always 0; Minecraft's gives 1 with an item icon.
     */
    @Override
    public int func_94901_k() {
        return 0;
    }
}
