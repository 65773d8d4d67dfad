// Stand-in for GregTech 5U's mod class: GregTech's own load steps on the host.
package gregtech;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.GregTechAPI;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.ToolDictNames;
import gregtech.api.interfaces.IIconContainer;
import gregtech.api.recipe.RecipeMaps;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.common.blocks.BlockMachines;
import gregtech.common.blocks.BlockMetal;
import gregtech.common.items.ItemComb;
import gregtech.common.items.ItemIntegratedCircuit;
import gregtech.common.items.MetaGeneratedItem01;
import gregtech.loaders.misc.GTBees;
import gregtech.loaders.postload.CraftingRecipeLoader;
import gregtech.loaders.postload.MachineRecipeLoader;
import gregtech.loaders.preload.LoaderMetaTileEntities;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.oredict.OreDictionary;

import java.util.ArrayList;
import java.util.List;

@Mod(modid = "gregtech")
public class GTMod {

    /**
     * GregTech builds its materials before other mods' preInit, running the handlers added to
     * Materials, then registers its blocks and items: casings are metas of the casing block, hulls,
     * machines and hatches metas of the machine block, everything else metas of the meta item.
     * Every material gets a meta-item sub-id, its forms under each ore prefix as metas of the meta
     * item, its fluid, gas, plasma and molten fluid, and a storage block. Its tools are metas of the
     * tool item, each under its tool ore name.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        Materials.init();
        if (cpw.mods.fml.common.Loader.isModLoaded("Thaumcraft")) GregTechAPI.sThaumcraftCompat = new gregtech.common.GTThaumcraftCompat();
        if (cpw.mods.fml.relauncher.FMLLaunchHandler.side().isClient()) net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new gregtech.nei.NEIGTConfig());
        FluidRegistry.registerFluid(new Fluid("steam").setTemperature(375));
        Block casings = GregTechAPI.sBlockCasings1 = GameRegistry.registerBlock(new Block(Material.field_151573_f) {}, ItemBlock.class, "gt.blockcasings");
        Block machines = GregTechAPI.sBlockMachines = GameRegistry.registerBlock(new BlockMachines(), ItemBlock.class, "gt.blockmachines");
        Item items = GameRegistry.registerItem(new MetaGeneratedItem01(), "gt.metaitem.01", "gregtech");
        int casing = 0, machine = 0, item = 0;
        for (ItemList entry : ItemList.values()) {
            String name = entry.name();
            if (name.startsWith("Casing_")) entry.set(new ItemStack(casings, 1, casing++));
            else if (name.startsWith("Hull_") || name.startsWith("Machine_") || name.startsWith("Hatch_")
                || name.startsWith("FusionComputer_")) entry.set(new ItemStack(machines, 1, machine++));
            else entry.set(new ItemStack(items, 1, item++));
        }
        List<Materials> storage = new ArrayList<>();
        int next = 1;
        for (Materials material : Materials.getAll()) {
            if (material == Materials._NULL) continue;
            if (material.mMetaItemSubID < 0) {
                while (GregTechAPI.sGeneratedMaterials[next] != null) next++;
                material.mMetaItemSubID = next;
                GregTechAPI.sGeneratedMaterials[next] = material;
                storage.add(material);
            }
            for (OrePrefixes prefix : OrePrefixes.values())
                if (prefix != OrePrefixes.block) GTOreDictUnificator.set(prefix, material,
                    new ItemStack(items, 1, 1000 * (prefix.ordinal() + 1) + material.mMetaItemSubID));
            String name = material.mName.toLowerCase();
            material.mFluid = fluid(material.mFluid, name);
            material.mGas = fluid(material.mGas, "gas." + name);
            material.mPlasma = fluid(material.mPlasma, "plasma." + name);
            material.mStandardMoltenFluid = fluid(material.mStandardMoltenFluid, "molten." + name);
        }
        storage.add(Materials.TungstenSteel);
        new BlockMetal("gt.blockmetal", storage.toArray(new Materials[0]), OrePrefixes.block, new IIconContainer[0]);
        GTBees.combs = (ItemComb) GameRegistry.registerItem(new ItemComb(), "gt.comb", "gregtech");
        Item tools = GameRegistry.registerItem(new Item(), "gt.metatool.01", "gregtech");
        for (ToolDictNames tool : ToolDictNames.values())
            OreDictionary.registerOre(tool.name(), new ItemStack(tools, 1, tool.ordinal()));
        ItemList.Circuit_Integrated.set(GameRegistry.registerItem(new ItemIntegratedCircuit(), "gt.integrated_circuit", "gregtech"));
        new gregtech.loaders.preload.LoaderGTBlockFluid().run();
        gregtech.api.enums.SmallOres.values(); // small-ore world generation is defined here (not simulated)
        new gregtech.loaders.preload.ProcessingPreload().run();
        new LoaderMetaTileEntities().run();
    }

    /**
     * GregTech's recipes: its generated material recipes (hot ingots of blast-furnace metals cool in
     * the vacuum freezer), its ore processing, then its machine and crafting recipes.
     */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        for (Materials material : Materials.getAll())
            if (material.mBlastFurnaceRequired && material.mAutoGenerateVacuumFreezerRecipes) GTRecipeBuilder.builder()
                .itemInputs(GTOreDictUnificator.get(OrePrefixes.ingotHot, material, 1L))
                .itemOutputs(GTOreDictUnificator.get(OrePrefixes.ingot, material, 1L))
                .duration(Math.max(1, material.mBlastFurnaceTemp / 20))
                .eut(120)
                .addTo(RecipeMaps.vacuumFreezerRecipes);
        new gregtech.loaders.oreprocessing.OreProcessingLoader().run();
        new MachineRecipeLoader().run();
        new gregtech.loaders.postload.recipes.ThaumcraftRecipes().run();
        GregTechAPI.sGTCompleteLoad.add(new gregtech.loaders.postload.ChiselRecipes());
        new CraftingRecipeLoader().run();
    }

    private static Fluid fluid(Fluid existing, String name) {
        if (existing != null) return existing;
        Fluid registered = FluidRegistry.getFluid(name);
        if (registered != null) return registered;
        Fluid fluid = new Fluid(name);
        FluidRegistry.registerFluid(fluid);
        return fluid;
    }
}
