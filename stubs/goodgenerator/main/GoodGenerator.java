// Stand-in for GoodGenerator's mod class: its load steps on the host.
package goodgenerator.main;

import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import goodgenerator.items.GGMaterial;
import goodgenerator.loader.Loaders;
import goodgenerator.util.ItemRefer;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;

@Mod(modid = "goodgenerator")
public class GoodGenerator {

    /** GoodGenerator's Werkstoffe, its compact fusion coil block and its items as metas of one item. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        WerkstoffLoader.create(GGMaterial.class);
        Loaders.compactFusionCoil = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class,
            "compactFusionCoil");
        Item items = GameRegistry.registerItem(new Item(), "gg.items", "goodgenerator");
        for (ItemRefer entry : ItemRefer.values()) entry.set(new ItemStack(items, 1, entry.ordinal()));
        goodgenerator.loader.MachineLoader.run();
    }

    @Mod.EventHandler
    public void postInit(cpw.mods.fml.common.event.FMLPostInitializationEvent event) {
        new goodgenerator.loader.NaquadahReworkRecipeLoader().run();
        goodgenerator.loader.CraftingLoader.run();
    }
}
