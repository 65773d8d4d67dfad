// Stand-in for GregTech 5U: GUI of steam machines, syncing the steam amount and capacity.
package gregtech.common.gui.modularui.singleblock;

import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.value.sync.LongSyncValue;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;

import gregtech.api.metatileentity.implementations.MTEBasicMachineBronze;
import gregtech.common.gui.modularui.singleblock.base.MTEBasicMachineBaseGui;

public class MTEBasicMachineBronzeGui extends MTEBasicMachineBaseGui<MTEBasicMachineBronze> {

    public MTEBasicMachineBronzeGui(MTEBasicMachineBronze machine) {
        super(machine);
    }

    @Override
    public ModularPanel build(PanelSyncManager syncManager) {
        syncManager.syncValue("steamAmount", new LongSyncValue(() -> machine.getEUVar() * 2));
        syncManager.syncValue("steamCapacity", new LongSyncValue(() -> machine.maxEUStore() * 2));
        return super.build(syncManager);
    }
}
