// Stand-in for ModularUI 2: container of an open modular GUI.
package com.cleanroommc.modularui.screen;

import com.cleanroommc.modularui.value.sync.ModularSyncManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;

public class ModularContainer extends Container {

    private final ModularSyncManager syncManager;

    public ModularContainer(ModularSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    public ModularSyncManager getSyncManager() {
        return syncManager;
    }

    /** The server container sends what its sync handlers changed. */
    @Override
    public void func_75142_b() {
        if (!syncManager.isClient()) syncManager.detectAndSendChanges(false);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return !syncManager.isClosed();
    }
}
