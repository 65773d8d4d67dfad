// Stand-in for Minecraft 1.7.10: vanilla block references, registered with their item forms.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.world.World;

public class Blocks {

    public static final Block air = register(0, "air", new Block(Material.field_151579_a) {}, false);
    public static final Block field_150354_m = register("sand", Material.field_151576_e);
    public static final Block field_150364_r = register("log", Material.field_151575_d);
    public static final Block field_150368_y = register("lapis_block", Material.field_151573_f);
    public static final Block field_150331_J = register("piston", Material.field_151576_e);
    public static final Block field_150320_F = register("sticky_piston", Material.field_151576_e);
    public static final Block field_150340_R = register("gold_block", Material.field_151573_f);
    public static final Block field_150339_S = register("iron_block", Material.field_151573_f);
    public static final Block field_150342_X = register("bookshelf", Material.field_151575_d);
    public static final Block fire = register(-1, "fire", new Block(Material.field_151581_o) {}, false);
    public static final Block field_150462_ai = register("crafting_table", Material.field_151575_d);
    public static final Block field_150391_bh = register("mycelium", Material.field_151576_e);
    public static final Block field_150475_bE = register("emerald_block", Material.field_151573_f);
    public static final Block field_150465_bP = register(-1, "skull", new Block(Material.field_151576_e) {

        @Override
        public boolean hasTileEntity(int metadata) {
            return true;
        }

        @Override
        public TileEntity createTileEntity(World world, int metadata) {
            return new TileEntitySkull();
        }
    }, false);
    public static final Block field_150451_bX = register("redstone_block", Material.field_151573_f);
    public static final Block field_150407_cf = register("hay_block", Material.field_151575_d);

    /**
     * Each block is a plain Block with only a material, so behaviour such as sand falling or
     * pistons moving is absent here.
     */
    private static Block register(String name, Material material) {
        return register(-1, name, new Block(material) {}, true);
    }

    private static Block register(int id, String name, Block block, boolean withItem) {
        // The registry name doubles as the unlocalized name, so names differ from Minecraft's for
        // several blocks, such as crafting_table, which Minecraft calls workbench.
        block.func_149663_c(name);
        if (id < 0) Block.field_149771_c.func_82595_a("minecraft:" + name, block);
        else Block.field_149771_c.func_148756_a(id, "minecraft:" + name, block);
        if (withItem) Item.field_150901_e.func_82595_a("minecraft:" + name, new ItemBlock(block));
        return block;
    }
}
