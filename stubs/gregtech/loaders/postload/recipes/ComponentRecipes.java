// Stand-in for GregTech 5U: component, circuit, casing and hull recipes (assembler, circuit assembler, crafting).
package gregtech.loaders.postload.recipes;

import static gregtech.api.enums.ItemList.*;
import static gregtech.api.enums.OrePrefixes.*;
import static gregtech.api.recipe.RecipeMaps.*;

import bartworks.system.material.WerkstoffLoader;

import gregtech.api.enums.GTValues;
import gregtech.api.enums.ItemList;
import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.enums.ToolDictNames;
import gregtech.api.util.GTModHandler;
import gregtech.api.util.GTOreDictUnificator;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

public class ComponentRecipes implements Runnable {

    /** Hull tiers UV to UXV: hull, casing, cable form and metal, insulation polymer, amount, plate form, metal. */
    private static final Object[][] HULLS = {
        { Hull_UV, Casing_UV, cableGt04, Materials.NaquadahAlloy, Materials.Polybenzimidazole, 288, plate,
            Materials.Osmium },
        { Hull_MAX, Casing_MAX, wireGt04, Materials.SuperconductorUV, Materials.Polybenzimidazole, 288, plate,
            Materials.Neutronium },
        { Hull_UEV, Casing_UEV, cableGt08, Materials.Draconium, Materials.Polybenzimidazole, 576, plateDouble,
            Materials.Infinity },
        { Hull_UIV, Casing_UIV, cableGt08, Materials.NetherStar, Materials.Polybenzimidazole, 576, plateDouble,
            Materials.TranscendentMetal },
        { Hull_UMV, Casing_UMV, cableGt12, Materials.Quantium, Materials.Polybenzimidazole, 576, plateDouble,
            Materials.SpaceTime },
        { Hull_UXV, Casing_UXV, cableGt16, Materials.BlackPlutonium, Materials.Kevlar, 576, plateDense,
            Materials.MHDCSM } };
    private static final Object[][] CASINGS = { { Casing_ULV, Materials.WroughtIron }, { Casing_LV, Materials.Steel },
        { Casing_MV, Materials.Aluminium }, { Casing_HV, Materials.StainlessSteel }, { Casing_EV, Materials.Titanium },
        { Casing_IV, Materials.TungstenSteel }, { Casing_LuV, null }, { Casing_ZPM, Materials.Iridium },
        { Casing_UV, Materials.Osmium }, { Casing_MAX, Materials.Neutronium }, { Casing_UEV, Materials.Infinity },
        { Casing_UIV, Materials.TranscendentMetal }, { Casing_UMV, Materials.SpaceTime } };

    @Override
    public void run() {
        motorsAndMachines();
        casingsAndHulls();
        circuits();
    }

    private static void motorsAndMachines() {
        add(assemblerRecipes, 20, 30, null, out(Electric_Motor_LV), get(stick, Materials.IronMagnetic, 1),
            get(cableGt01, Materials.Tin, 2), new Object[] { "stickAnyIron", 2 }, new Object[] { "wireGt01AnyCopper", 4 });
        add(assemblerRecipes, 20, 30, null, out(Electric_Motor_MV), get(stick, Materials.SteelMagnetic, 1),
            get(stick, Materials.Aluminium, 2), get(wireGt02, Materials.Cupronickel, 4),
            new Object[] { "cableGt01AnyCopper", 2 });
        add(assemblerRecipes, 20, 30, null, out(Electric_Motor_HV), get(stick, Materials.SteelMagnetic, 1),
            get(stick, Materials.StainlessSteel, 2), get(wireGt04, Materials.Electrum, 4),
            get(cableGt02, Materials.Silver, 2));
        add(assemblerRecipes, 200, 480, null, out(Machine_Multi_LargeChemicalReactor), Electric_Motor_HV.get(1),
            Hull_HV.get(1), get(pipeLarge, Materials.Polytetrafluoroethylene, 2), get(circuit, Materials.HV, 4),
            get(rotor, Materials.StainlessSteel, 1), GTUtility.getIntegratedCircuit(1));
        add(assemblerRecipes, 200, 120, Materials.Lubricant.getFluid(2000), out(Hatch_Energy_MV),
            get(cableGt01, Materials.Copper, 1), Electric_Pump_MV.get(1), Hull_MV.get(1), MV_Coil.get(2),
            Circuit_Chip_ULPIC.get(2), GTUtility.getIntegratedCircuit(4));
        add(assemblerRecipes, 320, 20, null, out(Component_Sawblade_Diamond), get(gear, Materials.CobaltBrass, 1),
            get(dust, Materials.Diamond, 1));
        // Diodes from gallium arsenide or a silicon wafer, with GT's molten glass or Tinkers' glass.molten.
        FluidStack[] glass = { Materials.Glass.getMolten(288), FluidRegistry.getFluidStack("glass.molten", 1000) };
        for (FluidStack molten : glass) if (molten != null) {
            add(assemblerRecipes, 600, 30, molten, out(Circuit_Parts_Diode, 2), get(wireFine, Materials.Copper, 4),
                get(dustSmall, Materials.GalliumArsenide, 1), GTUtility.getIntegratedCircuit(4));
            add(assemblerRecipes, 600, 30, molten, out(Circuit_Parts_Diode), get(wireFine, Materials.Copper, 4),
                Circuit_Silicon_Wafer.get(1), GTUtility.getIntegratedCircuit(4));
        }
    }

    private static void casingsAndHulls() {
        for (Object[] casing : CASINGS) {
            Materials metal = casing[1] != null ? (Materials) casing[1]
                : WerkstoffLoader.RhodiumPlatedPalladium == null ? null
                    : WerkstoffLoader.RhodiumPlatedPalladium.getGTMaterial();
            if (metal != null) add(assemblerRecipes, casing[0] == Casing_ULV ? 25 : 50, 15, null,
                out((ItemList) casing[0]), get(plate, metal, 8), GTUtility.getIntegratedCircuit(8));
        }
        add(assemblerRecipes, 50, 15, null, out(Casing_UXV), get(plate, Materials.MHDCSM, 4),
            get(plate, Materials.MagMatter, 4), GTUtility.getIntegratedCircuit(8));
        for (Object[] hull : HULLS)
            add(assemblerRecipes, 50, 15, ((Materials) hull[4]).getMolten((Integer) hull[5]), out((ItemList) hull[0]),
                get((OrePrefixes) hull[2], hull[3], 2), ((ItemList) hull[1]).get(1));
    }

    private static void circuits() {
        // One elite circuit recipe for each solder: lead, tin or soldering alloy.
        for (FluidStack solder : new FluidStack[] { Materials.Lead.getMolten(1152), Materials.Tin.getMolten(576),
            Materials.SolderingAlloy.getMolten(288) }) {
            add(circuitAssemblerRecipes, 1600, 480, solder, out(Circuit_Elite), get(frameGt, Materials.Aluminium, 2),
                Circuit_Data.get(2), Circuit_Parts_Coil.get(12), Circuit_Parts_Capacitor.get(24),
                Circuit_Chip_Ram.get(16), get(wireGt01, Materials.AnnealedCopper, 24));
            add(circuitAssemblerRecipes, 800, 480, solder, out(Circuit_Elite), get(frameGt, Materials.Aluminium, 2),
                Circuit_Data.get(2), Circuit_Parts_InductorASMD.get(3), Circuit_Parts_CapacitorASMD.get(4),
                Circuit_Chip_Ram.get(16), get(wireGt01, Materials.AnnealedCopper, 16));
        }
        FluidStack tin = Materials.Tin.getMolten(144);
        ItemStack advanced = GTModHandler.getIC2Item("advancedCircuit", 1);
        ItemStack[] transistors = { Circuit_Parts_Transistor.get(4), Circuit_Parts_TransistorASMD.get(1) };
        if (advanced != null) for (ItemStack transistor : transistors)
            add(circuitAssemblerRecipes, transistor.field_77994_a == 4 ? 800 : 400, 30, tin, new ItemStack[] { advanced },
                Circuit_Integrated_Good.get(1), Circuit_Chip_ILC.get(2), Circuit_Chip_Ram.get(2), transistor,
                get(wireFine, Materials.Electrum, 8), get(bolt, Materials.AnnealedCopper, 8));
        add(circuitAssemblerRecipes, 200, 15, tin, out(Circuit_Basic), Circuit_Board_Coated_Basic.get(1),
            Circuit_Chip_ILC.get(1), Circuit_Parts_Resistor.get(2), Circuit_Parts_Diode.get(2),
            get(wireFine, Materials.Copper, 2), get(bolt, Materials.Tin, 2));
        ItemStack part = GTModHandler.getIC2Item("itemPartCircuit", 2);
        if (part != null) add(circuitAssemblerRecipes, 300, 30, tin, out(Circuit_Good),
            Circuit_Board_Phenolic_Good.get(1), part, Circuit_Parts_Diode.get(2), get(wireGt01, Materials.Copper, 2));
        GTRecipeBuilder wafer = GTValues.RA.stdBuilder()
            .itemInputs(Circuit_Wafer_NPIC.get(1), get(dust, Materials.IndiumGalliumPhosphide, 64))
            .itemOutputs(Circuit_Wafer_PPIC.get(1))
            .fluidInputs(Materials.Sunnarium.getMolten(1440))
            .duration(1200)
            .eut(122880);
        wafer.copy().addTo(chemicalReactorRecipes);
        wafer.addTo(multiblockChemicalReactorRecipes);
    }

    /** Crafting-table recipes: UEV to UXV casings and UV to UXV hulls. */
    public static void crafting() {
        String wrench = ToolDictNames.craftingToolWrench.name();
        for (int tier = 10; tier < 13; tier++)
            shaped(((ItemList) CASINGS[tier][0]).get(1), "PPP", "PwP", "PPP", 'P', plate.get(CASINGS[tier][1]), 'w',
                wrench);
        shaped(Casing_UXV.get(1), "PMP", "MwM", "PMP", 'P', plate.get(Materials.MHDCSM), 'M',
            plate.get(Materials.MagMatter), 'w', wrench);
        for (Object[] hull : HULLS)
            shaped(((ItemList) hull[0]).get(1), "IPI", "CMC", 'I', ((OrePrefixes) hull[6]).get(hull[4]), 'P',
                plate.get(hull[7]), 'C', ((OrePrefixes) hull[2]).get(hull[3]), 'M', ((ItemList) hull[1]).get(1));
    }

    private static void shaped(ItemStack result, Object... recipe) {
        GTModHandler.addCraftingRecipe(result, GTModHandler.RecipeBits.NOT_REMOVABLE, recipe);
    }

    private static ItemStack[] out(ItemList item) {
        return out(item, 1);
    }

    private static ItemStack[] out(ItemList item, int amount) {
        return new ItemStack[] { item.get(amount) };
    }

    private static ItemStack get(OrePrefixes prefix, Object material, long amount) {
        return GTOreDictUnificator.get(prefix, material, amount);
    }

    /** Adds one recipe: plain item inputs, or ore names given as {name, amount}. */
    private static void add(gregtech.api.interfaces.IRecipeMap map, int ticks, long eut, FluidStack fluid,
        ItemStack[] outputs, Object... inputs) {
        GTRecipeBuilder builder = GTValues.RA.stdBuilder();
        boolean ores = false;
        for (Object input : inputs) ores |= input instanceof Object[];
        if (ores) builder.itemInputs(inputs);
        else builder.itemInputs(java.util.Arrays.copyOf(inputs, inputs.length, ItemStack[].class));
        if (fluid != null) builder.fluidInputs(fluid);
        builder.itemOutputs(outputs).duration(ticks).eut(eut).addTo(map);
    }
}
