// Stand-in for Minecraft 1.7.10: block base class.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.World;

public class Block {

    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();
    public static final SoundType field_149777_j = new SoundType("metal");

    protected final Material field_149764_J;
    protected float field_149782_v;
    protected float field_149781_w;
    public SoundType field_149762_H;
    private CreativeTabs displayOnCreativeTab;
    private String unlocalizedName;
    protected IIcon field_149761_L;

    /**
     * Only the material is stored; Minecraft's constructor also sets defaults such as a step
     * sound, which stays null here until func_149672_a sets one.
     */
    protected Block(Material material) {
        this.field_149764_J = material;
    }

    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock itemBlock ? itemBlock.field_150939_a : Blocks.air;
    }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        return this;
    }

    public Block func_149752_b(float resistance) {
        this.field_149781_w = resistance;
        return this;
    }

    public Block func_149672_a(SoundType sound) {
        this.field_149762_H = sound;
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.displayOnCreativeTab = tab;
        return this;
    }

    public int func_149692_a(int metadata) {
        return 0;
    }

    public IIcon func_149691_a(int side, int metadata) {
        return field_149761_L;
    }

    public int func_149741_i(int metadata) {
        return 0xFFFFFF;
    }

    public void func_149666_a(Item item, CreativeTabs tab, List<ItemStack> list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public boolean hasTileEntity(int metadata) {
        return false;
    }

    public TileEntity createTileEntity(World world, int metadata) {
        return null;
    }

    /** Called by the world when this block is replaced, before its tile entity goes. */
    public void breakBlock(World world, int x, int y, int z, Block block, int meta) {}

    public static class SoundType {

        public final String field_150501_a;

        public SoundType(String name) {
            this.field_150501_a = name;
        }
    }
}
