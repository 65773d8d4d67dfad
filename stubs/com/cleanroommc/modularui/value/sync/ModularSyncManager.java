// Stand-in for ModularUI 2: sync managers of one open GUI, joined to the other side by an in-memory channel.
package com.cleanroommc.modularui.value.sync;

import com.cleanroommc.modularui.screen.ModularContainer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.PacketBuffer;

public class ModularSyncManager {

    private final boolean client;
    private final Map<String, PanelSyncManager> panels = new HashMap<>();
    private ModularContainer container;
    private ModularSyncManager remote;
    private boolean closed;

    public ModularSyncManager(boolean client) {
        this.client = client;
    }

    public boolean isClient() {
        return client;
    }

    public void construct(String panelName, PanelSyncManager panelSyncManager) {
        panelSyncManager.initialize(panelName, this);
        panels.put(panelName, panelSyncManager);
    }

    public PanelSyncManager getPanelSyncManager(String panelName) {
        return panels.get(panelName);
    }

    /** The other side's manager of the in-memory channel. */
    public ModularSyncManager getRemote() {
        return remote;
    }

    public void detectAndSendChanges(boolean init) {
        for (PanelSyncManager panel : panels.values()) panel.detectAndSendChanges(init);
    }

    public ModularContainer getContainer() {
        return container;
    }

    public void setContainer(ModularContainer container) {
        this.container = container;
    }

    public boolean isClosed() {
        return closed;
    }

    public void onClose() {
        this.closed = true;
    }

    public void connect(ModularSyncManager remote) {
        this.remote = remote;
        remote.remote = this;
    }

    /**
     * Hands the buffer straight to the remote panel's handler within this call and then releases
     * it. It drops the buffer when there is no remote, the remote is closed or the panel is
     * unknown. The library sends a network packet instead.
     */
    void send(String panelName, String key, int id, PacketBuffer buffer) {
        try {
            if (remote == null || remote.closed) return;
            PanelSyncManager panel = remote.panels.get(panelName);
            if (panel != null) panel.receive(key, id, buffer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            buffer.release();
        }
    }
}
