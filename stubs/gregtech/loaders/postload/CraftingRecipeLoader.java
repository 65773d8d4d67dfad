// Stand-in for GregTech 5U's crafting recipe loaders: the crafting-table recipes GT registers at postInit.
package gregtech.loaders.postload;

import static gregtech.api.enums.OrePrefixes.*;

import bartworks.system.material.WerkstoffLoader;

import com.dreammaster.recipes.ShapedUniversalRecipe;
import com.dreammaster.recipes.ShapelessUniversalRecipe;

import cpw.mods.fml.common.registry.GameRegistry;

import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.Mods;
import gregtech.api.enums.ToolDictNames;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * One method per mod whose crafting recipes the host registers here (GT's own, then the NH core
 * mod's scripts, which run after GT's); a mod's recipes are registered only when it is loaded.
 */
public class CraftingRecipeLoader implements Runnable {

    private static final long BITS = GTModHandler.RecipeBits.NOT_REMOVABLE;
    private static final String WRENCH = ToolDictNames.craftingToolWrench.name();

    @Override
    public void run() {
        gregtech();
        ((gregtech.common.items.MetaGeneratedItem01) ItemList.Electric_Motor_LV.get(1).func_77973_b()).craftingShapedRecipes();
        gregtech.loaders.postload.recipes.ComponentRecipes.crafting();
        if (Mods.NewHorizonsCoreMod.isModLoaded()) coreModScripts();
    }

    private static void gregtech() {
        shaped(ItemList.Electric_Motor_MV.get(1), "CWR", "WIW", "RWC", 'C', cableGt01.get(Materials.AnyCopper), 'W',
            wireGt02.get(Materials.Cupronickel), 'R', stick.get(Materials.Aluminium), 'I',
            stick.get(Materials.SteelMagnetic));
        shaped(ItemList.Electric_Motor_HV.get(1), "CWR", "WIW", "RWC", 'C', cableGt02.get(Materials.Silver), 'W',
            wireGt04.get(Materials.Electrum), 'R', stick.get(Materials.StainlessSteel), 'I',
            stick.get(Materials.SteelMagnetic));
        GTModHandler.addShapelessCraftingRecipe(GTOreDictUnificator.get(dust, Materials.Bronze, 3), 0L,
            new Object[] { dust.get(Materials.AnyCopper), dust.get(Materials.AnyCopper), dust.get(Materials.AnyCopper),
                dust.get(Materials.Tin) });
        shaped(ItemList.Machine_Multi_LargeChemicalReactor.get(1), "CRC", "PMP", "CBC", 'C', circuit.get(Materials.HV),
            'R', rotor.get(Materials.StainlessSteel), 'P', pipeLarge.get(Materials.Polytetrafluoroethylene), 'M',
            ItemList.Electric_Motor_HV.get(1), 'B', ItemList.Hull_HV.get(1));
        shaped(ItemList.Machine_LV_CircuitAssembler.get(1), "ACE", "VMV", "WCW", 'A', ItemList.Robot_Arm_LV.get(1),
            'C', circuit.get(Materials.MV), 'E', ItemList.Emitter_LV.get(1), 'V', ItemList.Conveyor_Module_LV.get(1),
            'M', ItemList.Hull_LV.get(1), 'W', cableGt01.get(Materials.Tin));
        Object[][] casings = { { ItemList.Casing_ULV, Materials.WroughtIron }, { ItemList.Casing_LV, Materials.Steel },
            { ItemList.Casing_MV, Materials.Aluminium }, { ItemList.Casing_HV, Materials.StainlessSteel },
            { ItemList.Casing_EV, Materials.Titanium }, { ItemList.Casing_IV, Materials.TungstenSteel },
            { ItemList.Casing_LuV, WerkstoffLoader.RhodiumPlatedPalladium == null ? null
                : WerkstoffLoader.RhodiumPlatedPalladium.getGTMaterial() },
            { ItemList.Casing_ZPM, Materials.Iridium }, { ItemList.Casing_UV, Materials.Osmium },
            { ItemList.Casing_MAX, Materials.Neutronium } };
        for (Object[] casing : casings) if (casing[1] != null)
            shaped(((ItemList) casing[0]).get(1), "PPP", "PwP", "PPP", 'P', plate.get(casing[1]), 'w', WRENCH);
        shaped(ItemList.Component_Sawblade_Diamond.get(1), " D ", "DGD", " D ", 'D', dustSmall.get(Materials.Diamond),
            'G', gear.get(Materials.CobaltBrass));
        shaped(ItemList.Hatch_Energy_MV.get(1), "ICL", "WHP", "ICL", 'I', ItemList.Circuit_Chip_ULPIC.get(1), 'C',
            ItemList.MV_Coil.get(1), 'L', cell.get(Materials.Lubricant), 'W', cableGt01.get(Materials.Copper), 'H',
            ItemList.Hull_MV.get(1), 'P', ItemList.Electric_Pump_MV.get(1));
        slimeParts(new ItemStack(Items.field_151123_aH));
    }

    /** Coated boards and resistors glued with one kind of slime. */
    private static void slimeParts(ItemStack slime) {
        GTModHandler.addShapelessCraftingRecipe(ItemList.Circuit_Board_Coated.get(1), 0L,
            new Object[] { plate.get(Materials.Wood), slime, slime });
        shaped(ItemList.Circuit_Board_Coated.get(3), "RRR", "PPP", "RRR", 'P', plate.get(Materials.Wood), 'R', slime);
        for (Materials carbon : new Materials[] { Materials.Coal, Materials.Carbon, Materials.Charcoal,
            Materials.Lignite })
            shaped(ItemList.Circuit_Parts_Resistor.get(1), "RPR", "FCF", " P ", 'R', slime, 'P',
                wireFine.get(Materials.Copper), 'F', wireGt01.get(Materials.Copper), 'C', dust.get(carbon));
    }

    /** The NH core mod's script recipes (universal recipes take a flat 3x3 grid, null for empty). */
    private static void coreModScripts() {
        GameRegistry.addRecipe(new ShapedUniversalRecipe(new ItemStack(Items.field_151033_d), null,
            "gearGtSmallSteel", null, null, new ItemStack(Items.field_151145_ak), null, null, "springSmallSteel", null));
        GameRegistry.addRecipe(new ShapedUniversalRecipe(new ItemStack(Blocks.field_150320_F), null,
            "craftingToolSoftMallet", null, null, new ItemStack(Items.field_151123_aH), null, null,
            new ItemStack(Blocks.field_150331_J), null));
        ItemStack circuitPart = GTModHandler.getIC2Item("itemPartCircuit", 1);
        if (circuitPart != null) shaped(ItemList.Circuit_Good.get(1), "WSW", "CBC", "DCD", 'W',
            wireGt01.get(Materials.Copper), 'S', itemCasing.get(Materials.Steel), 'C', circuitPart, 'B',
            ItemList.Circuit_Board_Phenolic_Good.get(1), 'D', ItemList.Circuit_Parts_Diode.get(1));
        if (!Mods.TinkerConstruct.isModLoaded()) return;
        GameRegistry.addRecipe(new ShapelessUniversalRecipe(tinkers("CraftingSlab", 1),
            ToolDictNames.craftingToolSaw.name(), tinkers("ToolStationBlock", 0)));
        slimeParts(tinkers("materials", 36));
        slimeParts(tinkers("strangeFood", 0));
        slimeParts(tinkers("strangeFood", 1));
    }

    private static ItemStack tinkers(String name, int meta) {
        return GTModHandler.getModItem(Mods.TinkerConstruct.ID, name, 1, meta);
    }

    private static void shaped(ItemStack result, Object... recipe) {
        GTModHandler.addCraftingRecipe(result, BITS, recipe);
    }
}
