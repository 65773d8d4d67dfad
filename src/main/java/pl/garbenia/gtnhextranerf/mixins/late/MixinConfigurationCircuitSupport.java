/*
 * Replaces the GUI circuit slot of machines that support configuration circuits with a real item
 * slot, whenever PhysicalCircuitSlots reports that the machine requires a physical circuit. The
 * injection cancels createCircuitSlot at its head and returns an ItemSlot backed by a
 * PhysicalCircuitItemStackHandler over the machine's circuit slot. Before that, on the server
 * side, it removes any stack in that slot whose size is zero or less. Stacks with a positive size
 * are kept.
 */
package pl.garbenia.gtnhextranerf.mixins.late;

import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.Widget;
import com.cleanroommc.modularui.widgets.slot.ItemSlot;
import com.cleanroommc.modularui.widgets.slot.ModularSlot;

import gregtech.api.interfaces.IConfigurationCircuitSupport;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;
import gregtech.api.modularui2.common.CommonWidgets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pl.garbenia.gtnhextranerf.mixins.support.PhysicalCircuitItemStackHandler;
import pl.garbenia.gtnhextranerf.mixins.support.PhysicalCircuitSlots;

@Mixin(value = CommonWidgets.class, remap = false)
public abstract class MixinConfigurationCircuitSupport {

    @Inject(method = "createCircuitSlot", at = @At("HEAD"), cancellable = true, require = 1)
    private static void gtnhextranerf$usePhysicalCircuitBeforeHv(PanelSyncManager syncManager,
        IMetaTileEntity baseMachine, CallbackInfoReturnable<Widget<? extends Widget<?>>> callback) {
        // Machines without circuit support, or that do not require a physical circuit, fall
        // through to the original slot creation.
        if (!(baseMachine instanceof IConfigurationCircuitSupport circuitSupport)) return;
        if (!PhysicalCircuitSlots.requiresPhysicalCircuit(baseMachine)) return;

        // The leftover stack is cleared before the replacement slot widget is built and returned.
        gtnhextranerf$clearSavedPhantomCircuit(baseMachine, circuitSupport);
        // Slot index 0 refers to the handler, which is given the machine's circuit slot number.
        callback.setReturnValue(
            new ItemSlot().slot(
                new ModularSlot(
                    new PhysicalCircuitItemStackHandler(baseMachine, circuitSupport.getCircuitSlot()),
                    0)
                        .singletonSlotGroup()));
    }

    @Unique
    private static void gtnhextranerf$clearSavedPhantomCircuit(IMetaTileEntity baseMachine,
        IConfigurationCircuitSupport circuitSupport) {
        // Only the server side edits the inventory; a machine with no base tile entity, or a
        // client-side one, is left alone.
        if (baseMachine.getBaseMetaTileEntity() == null || !baseMachine.getBaseMetaTileEntity()
            .isServerSide()) return;

        int circuitSlot = circuitSupport.getCircuitSlot();
        // A stack of size zero or below counts as a saved phantom circuit and is removed; a null
        // slot or a real item is kept.
        if (baseMachine.getInventoryHandler()
            .getStackInSlot(circuitSlot) != null
            && baseMachine.getInventoryHandler()
                .getStackInSlot(circuitSlot).field_77994_a <= 0) {
            baseMachine.getInventoryHandler()
                .setStackInSlot(circuitSlot, null);
        }
    }
}
