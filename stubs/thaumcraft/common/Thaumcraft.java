// Stand-in for Thaumcraft 4's mod class: Thaumcraft's own load steps on the host.
package thaumcraft.common;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.tiles.TilePedestal;

@Mod(modid = "Thaumcraft")
public class Thaumcraft {

    /** Its metal nuggets, by meta. */
    private static final String[] NUGGETS = { "Iron", "Copper", "Tin" };
    private Item nuggets;

    /** Blocks (the stone device, whose meta 1 is the pedestal, and the table) and its metal nuggets. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ConfigBlocks.blockStoneDevice = GameRegistry.registerBlock(new Block(Material.field_151576_e) {

            @Override
            public boolean hasTileEntity(int metadata) {
                return metadata == 1;
            }

            @Override
            public TileEntity createTileEntity(World world, int metadata) {
                return metadata == 1 ? new TilePedestal() : null;
            }
        }, ItemBlock.class, "blockStoneDevice");
        ConfigBlocks.blockTable = GameRegistry.registerBlock(new Block(Material.field_151575_d) {}, ItemBlock.class,
            "blockTable");
        nuggets = GameRegistry.registerItem(new Item(), "ItemNugget", "Thaumcraft");
        for (int meta = 0; meta < NUGGETS.length; meta++)
            OreDictionary.registerOre("nugget" + NUGGETS[meta], new ItemStack(nuggets, 1, meta));
    }

    /** Its recipes: a metal nugget in the crucible comes out as three. */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        for (int meta = 0; meta < NUGGETS.length; meta++) ThaumcraftApi.addCrucibleRecipe(
            "TRANS" + NUGGETS[meta].toUpperCase(), new ItemStack(nuggets, 3, meta), "nugget" + NUGGETS[meta],
            new AspectList().add(Aspect.ORDER, 2));
    }
}
