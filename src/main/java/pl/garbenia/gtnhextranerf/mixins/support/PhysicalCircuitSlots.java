/*
 * Decides which machines must hold a real integrated circuit in their circuit slot, and checks
 * whether one is present.
 */
package pl.garbenia.gtnhextranerf.mixins.support;

import gregtech.api.interfaces.IConfigurationCircuitSupport;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.interfaces.tileentity.IGregTechTileEntity;
import gregtech.api.metatileentity.implementations.MTETieredMachineBlock;
import gregtech.common.items.ItemIntegratedCircuit;

import net.minecraft.item.ItemStack;

public final class PhysicalCircuitSlots {

    private PhysicalCircuitSlots() {}

    /**
     * Only tiered machine blocks with mTier below 3 qualify; any other machine type returns false.
     */
    public static boolean requiresPhysicalCircuit(IMetaTileEntity machine) {
        return machine instanceof MTETieredMachineBlock tiered && tiered.mTier < 3;
    }

    public static boolean containsPhysicalCircuit(IGregTechTileEntity tile, int slot) {
        IMetaTileEntity machine = tile.getMetaTileEntity();
        // False unless the machine supports configuration circuits, needs a physical one, and the
        // slot asked about is its circuit slot.
        if (!(machine instanceof IConfigurationCircuitSupport circuitHolder) || !requiresPhysicalCircuit(machine)
            || circuitHolder.getCircuitSlot() != slot) {
            return false;
        }
        ItemStack stack = tile.func_70301_a(slot);
        return stack != null && stack.field_77994_a > 0 && stack.func_77973_b() instanceof ItemIntegratedCircuit;
    }
}
