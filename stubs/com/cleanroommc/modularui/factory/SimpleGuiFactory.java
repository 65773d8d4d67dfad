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

    /**
     * Opens the GUI from the client. No server takes part in a client launch, so only the client
     * half is built (its packets to the server go nowhere) and its screen shown.
     */
    public void openClient() {
        GuiData data = new GuiData(null);
        ModularSyncManager syncManager = new ModularSyncManager(true);
        PanelSyncManager panelSyncManager = new PanelSyncManager(true);
        ModularPanel panel = holder.buildUI(data, panelSyncManager, new UISettings());
        syncManager.construct(panel.getName(), panelSyncManager);
        ClientGUI.open(holder.createScreen(data, panel));
    }

    /**
     * Builds the server half, then the half the open packet builds on the player's client (in this
     * process), joins them by the in-memory channel and runs the first full sync.
     */
    public void open(EntityPlayerMP player) {
        ModularContainer server = half(player, false);
        server.getSyncManager().connect(half(player, true).getSyncManager());
        player.field_71070_bA = server;
        server.getSyncManager().detectAndSendChanges(true);
    }

    private ModularContainer half(EntityPlayerMP player, boolean client) {
        ModularSyncManager syncManager = new ModularSyncManager(client);
        PanelSyncManager panelSyncManager = new PanelSyncManager(client);
        ModularPanel panel = holder.buildUI(new GuiData(player), panelSyncManager, new UISettings());
        syncManager.construct(panel.getName(), panelSyncManager);
        ModularContainer container = new ModularContainer(syncManager);
        syncManager.setContainer(container);
        return container;
    }
}
