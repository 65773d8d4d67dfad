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

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return !syncManager.isClosed();
    }
}
