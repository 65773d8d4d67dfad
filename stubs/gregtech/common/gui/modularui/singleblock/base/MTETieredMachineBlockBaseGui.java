// Stand-in for GregTech 5U: GUI base of tiered single-block machines.
package gregtech.common.gui.modularui.singleblock.base;

import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;

import gregtech.api.metatileentity.implementations.MTETieredMachineBlock;

public class MTETieredMachineBlockBaseGui<T extends MTETieredMachineBlock> {

    protected final T machine;

    public MTETieredMachineBlockBaseGui(T machine) {
        this.machine = machine;
    }

    public ModularPanel build(PanelSyncManager syncManager) {
        return ModularPanel.defaultPanel(machine.mName, 176, 166);
    }
}
