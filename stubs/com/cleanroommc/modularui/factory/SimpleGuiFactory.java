// Stand-in for ModularUI 2: factory opening one holder's GUI for a player.
package com.cleanroommc.modularui.factory;

import com.cleanroommc.modularui.api.IGuiHolder;
import com.cleanroommc.modularui.screen.ModularContainer;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.screen.UISettings;
import com.cleanroommc.modularui.value.sync.ModularSyncManager;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;

import net.minecraft.entity.player.EntityPlayerMP;

public class SimpleGuiFactory implements UIFactory<GuiData> {

    private final String name;
    private final IGuiHolder<GuiData> holder;

    public SimpleGuiFactory(String name, IGuiHolder<GuiData> holder) {
        this.name = name;
        this.holder = holder;
        GuiManager.registerFactory(this);
    }

    @Override
    public String getFactoryName() {
        return name;
    }

    public void open(EntityPlayerMP player) {
        ModularSyncManager syncManager = new ModularSyncManager(false);
        PanelSyncManager panelSyncManager = new PanelSyncManager(false);
        ModularPanel panel = holder.buildUI(new GuiData(player), panelSyncManager, new UISettings());
        syncManager.construct(panel.getName(), panelSyncManager);
        ModularContainer container = new ModularContainer(syncManager);
        syncManager.setContainer(container);
        player.field_71070_bA = container;
        panelSyncManager.detectAndSendChanges(true);
    }
}
