// Stand-in for GregTech 5U: GUI of basic machines, with an area listing the machine's errors and the circuit slot.
package gregtech.common.gui.modularui.singleblock.base;

import com.cleanroommc.modularui.api.drawable.IKey;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;
import com.cleanroommc.modularui.widget.Widget;
import com.cleanroommc.modularui.widgets.TextWidget;

import gregtech.api.metatileentity.implementations.MTEBasicMachine;
import gregtech.api.modularui2.common.CommonWidgets;

public class MTEBasicMachineBaseGui<T extends MTEBasicMachine> extends MTETieredMachineBlockBaseGui<T> {

    public MTEBasicMachineBaseGui(T machine) {
        super(machine);
    }

    @Override
    public ModularPanel build(PanelSyncManager syncManager) {
        ModularPanel panel = super.build(syncManager);
        return panel.child(createErrorWidget(panel, syncManager))
            .child(CommonWidgets.createCircuitSlot(syncManager, machine));
    }

    protected Widget<?> createErrorWidget(ModularPanel panel, PanelSyncManager syncManager) {
        return new TextWidget<>(IKey.dynamic(() -> String.join("\n", machine.getErrorDescriptions())));
    }
}
