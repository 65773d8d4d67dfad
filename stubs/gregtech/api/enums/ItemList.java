// Stand-in for GregTech 5U: item registry entries.
package gregtech.api.enums;

import gregtech.api.util.GTUtility;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;

public enum ItemList {

    Casing_Coil_AwakenedDraconium, Casing_Coil_Cupronickel, Casing_Coil_ElectrumFlux, Casing_Coil_HSSG,
    Casing_Coil_HSSS, Casing_Coil_Kanthal, Casing_Coil_Naquadah, Casing_Coil_NaquadahAlloy,
    Casing_Coil_Nichrome, Casing_Coil_Superconductor, Casing_Coil_Trinium, Casing_Coil_TungstenSteel,
    Casing_EV, Casing_Fusion, Casing_Fusion2, Casing_HV, Casing_IV, Casing_LV, Casing_LuV, Casing_MAX,
    Casing_MAXV, Casing_MV, Casing_UEV, Casing_UIV, Casing_ULV, Casing_UMV, Casing_UV, Casing_UXV, Casing_ZPM,
    Cell_Empty, Circuit_Basic, Circuit_Board_Bio_Ultra, Circuit_Board_Coated, Circuit_Board_Coated_Basic,
    Circuit_Board_Phenolic_Good, Circuit_Board_Wetware_Extreme, Circuit_Chip_Biocell, Circuit_Chip_ILC,
    Circuit_Chip_Ram, Circuit_Chip_ULPIC, Circuit_Data, Circuit_Elite, Circuit_Good,
    Circuit_Integrated, Circuit_Integrated_Good,
    Circuit_Nanoprocessor, Circuit_Parts_Capacitor, Circuit_Parts_CapacitorASMD, Circuit_Parts_Coil,
    Circuit_Parts_Diode, Circuit_Parts_InductorASMD, Circuit_Parts_Resistor, Circuit_Parts_Transistor,
    Circuit_Parts_TransistorASMD, Circuit_Quantumprocessor, Circuit_Silicon_Ingot4, Circuit_Silicon_Ingot5,
    Circuit_Silicon_Wafer, Circuit_Wafer_NPIC, Circuit_Wafer_PPIC, Component_Sawblade_Diamond,
    Conveyor_Module_LV, Conveyor_Module_UEV, Display_Fluid, Electric_Motor_HV, Electric_Motor_LV, Electric_Motor_MV,
    Electric_Motor_UEV, Electric_Piston_EV, Electric_Piston_UEV, Electric_Pump_MV, Electric_Pump_UEV,
    Emitter_LV, Emitter_UEV, EnergisedTesseract, Field_Generator_UEV, FusionComputer_LuV, FusionComputer_UV,
    FusionComputer_ZPMV, GalliumArsenideCrystal, Gravistar, Hatch_CraftingInput_Bus_ME,
    Hatch_CraftingInput_Bus_Slave, Hatch_Energy_MV, Hull_HV, Hull_IV, Hull_LV, Hull_MAX, Hull_MV, Hull_UEV,
    Hull_UIV, Hull_UMV, Hull_UV, Hull_UXV, Hull_ZPM, MV_Coil, Machine_LV_CircuitAssembler,
    Machine_Multi_LargeChemicalReactor, Machine_Multi_PlasmaForge, Machine_Multi_PurificationUnitOzonation,
    Naquarite_Universal_Insulator_Foil, NuclearStar, QuantumStar, Robot_Arm_LV, Robot_Arm_UEV, Sensor_EV,
    Sensor_UEV, Tool_DataStick;

    public static Fluid sGreenVitriol, sIndiumConcentrate, sLeadZincSolution;

    private ItemStack mStack;

    public ItemList set(Item item) {
        return set(item == null ? null : new ItemStack(item, 1, 0));
    }

    public ItemList set(ItemStack stack) {
        mStack = stack == null ? null : GTUtility.copyAmount(1, stack);
        return this;
    }

    public boolean hasBeenSet() {
        return mStack != null;
    }

    public ItemStack get(long amount, Object... replacements) {
        // When unset, this stub quietly returns a copy of the first ItemStack replacement, or null
        // if there is none; GregTech also logs the unset entry with a stack trace before falling
        // back to the replacements.
        if (mStack == null) {
            for (Object replacement : replacements) {
                if (replacement instanceof ItemStack stack) return GTUtility.copyAmount(amount, stack);
            }
            return null;
        }
        return GTUtility.copyAmount(amount, mStack);
    }

    public boolean isStackEqual(Object stack) {
        return stack instanceof ItemStack other && mStack != null && GTUtility.areStacksEqual(mStack, other);
    }
}
