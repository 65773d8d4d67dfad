// Stand-in for ModularUI 2: handler syncing data between server and client.
package com.cleanroommc.modularui.value.sync;

import com.cleanroommc.modularui.network.IPacketWriter;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.network.PacketBuffer;

public abstract class SyncHandler<S extends SyncHandler<S>> {

    private String key;
    private PanelSyncManager syncManager;
    boolean allowC2S;

    public void init(String key, PanelSyncManager syncManager) {
        this.key = key;
        this.syncManager = syncManager;
    }

    public boolean isValid() {
        return key != null && syncManager != null;
    }

    public PanelSyncManager getSyncManager() {
        if (!isValid()) throw new IllegalStateException("Sync handler is not initialised");
        return syncManager;
    }

    public S allowC2S() {
        return allowC2S(true);
    }

    @SuppressWarnings("unchecked")
    public S allowC2S(boolean allow) {
        this.allowC2S = allow;
        return (S) this;
    }

    public void detectAndSendChanges(boolean init) {}

    public void syncToClient(int id) {
        syncToClient(id, buffer -> {});
    }

    public void syncToClient(int id, IPacketWriter writer) {
        if (getSyncManager().isClient()) throw new IllegalStateException("syncToClient called on the client");
        send(id, writer);
    }

    public void syncToServer(int id, IPacketWriter writer) {
        if (!getSyncManager().isClient()) throw new IllegalStateException("syncToServer called on the server");
        send(id, writer);
    }

    private void send(int id, IPacketWriter writer) {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        try {
            writer.write(buffer);
        } catch (IOException e) {
            buffer.release();
            throw new UncheckedIOException(e);
        }
        syncManager.getModularSyncManager().send(syncManager.getPanelName(), key, id, buffer);
    }

    public abstract void readOnClient(int id, PacketBuffer buffer) throws IOException;

    public abstract void readOnServer(int id, PacketBuffer buffer) throws IOException;
}
