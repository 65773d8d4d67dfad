// Stand-in for ModularUI 2: sync handlers of one panel.
package com.cleanroommc.modularui.value.sync;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.PacketBuffer;

public class PanelSyncManager {

    private final boolean client;
    private final Map<String, SyncHandler<?>> handlers = new LinkedHashMap<>();
    private ModularSyncManager modularSyncManager;
    private String panelName;

    public PanelSyncManager(boolean client) {
        this.client = client;
    }

    void initialize(String panelName, ModularSyncManager modularSyncManager) {
        this.panelName = panelName;
        this.modularSyncManager = modularSyncManager;
    }

    public boolean isClient() {
        return client;
    }

    public PanelSyncManager syncValue(String key, SyncHandler<?> handler) {
        if (handlers.putIfAbsent(key, handler) != null)
            throw new IllegalArgumentException("Sync handler already registered: " + key);
        handler.init(key, this);
        return this;
    }

    public SyncHandler<?> getSyncHandler(String key) {
        return handlers.get(key);
    }

    public ModularSyncManager getModularSyncManager() {
        return modularSyncManager;
    }

    public String getPanelName() {
        return panelName;
    }

    public void detectAndSendChanges(boolean init) {
        for (SyncHandler<?> handler : handlers.values()) handler.detectAndSendChanges(init);
    }

    void receive(String key, int id, PacketBuffer buffer) throws IOException {
        SyncHandler<?> handler = handlers.get(key);
        if (handler == null) return;
        if (client) handler.readOnClient(id, buffer);
        else if (handler.allowC2S) handler.readOnServer(id, buffer);
    }
}
