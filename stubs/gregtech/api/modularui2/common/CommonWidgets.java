// Stand-in for GregTech 5U: shared UI widgets.
package gregtech.api.modularui2.common;

import gregtech.api.interfaces.IConfigurationCircuitSupport;
import gregtech.api.interfaces.metatileentity.IMetaTileEntity;

import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.Widget;
import com.cleanroommc.modularui.widgets.slot.ItemSlot;
import com.cleanroommc.modularui.widgets.slot.ModularSlot;

public final class CommonWidgets {

    private CommonWidgets() {}

    public static Widget<? extends Widget<?>> createCircuitSlot(PanelSyncManager syncManager,
        IMetaTileEntity machine) {
        int circuitSlot = ((IConfigurationCircuitSupport) machine).getCircuitSlot();
        // A plain item slot, unlike GregTech's ghost circuit slot.
        return new ItemSlot().slot(new ModularSlot(machine.getInventoryHandler(), circuitSlot).singletonSlotGroup());
    }
}
