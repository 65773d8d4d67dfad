// Stand-in for HarvestCraft: crop block.
package com.pam.harvestcraft;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;

import java.util.Random;

public class BlockPamCrop extends Block {

    private final Item crop;
    private final Item seed;

    public BlockPamCrop(Item crop, Item seed) {
        super(Material.field_151585_k);
        this.crop = crop;
        this.seed = seed;
    }

    /** The item a broken crop drops: its crop once grown (meta 7), else its seed. */
    public Item func_149650_a(int meta, Random random, int fortune) {
        return meta >= 7 ? func_149865_P() : func_149866_i();
    }

    protected Item func_149865_P() {
        return crop;
    }

    protected Item func_149866_i() {
        return seed;
    }
}
