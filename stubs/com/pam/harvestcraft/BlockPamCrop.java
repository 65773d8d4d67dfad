// Stand-in for HarvestCraft: crop block.
package com.pam.harvestcraft;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

public class BlockPamCrop extends Block {

    private final Item crop;
    private final Item seed;

    public BlockPamCrop(Item crop, Item seed) {
        super(Material.field_151585_k);
        this.crop = crop;
        this.seed = seed;
    }

    protected Item func_149865_P() {
        return crop;
    }

    protected Item func_149866_i() {
        return seed;
    }
}
