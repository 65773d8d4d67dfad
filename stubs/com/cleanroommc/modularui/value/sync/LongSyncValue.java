// Stand-in for ModularUI 2: synced long value.
package com.cleanroommc.modularui.value.sync;

import java.io.IOException;
import java.util.function.LongSupplier;

import net.minecraft.network.PacketBuffer;

public class LongSyncValue extends SyncHandler<LongSyncValue> {

    private final LongSupplier getter;
    private long cache;

    public LongSyncValue(LongSupplier getter) {
        this.getter = getter;
    }

    public long getLongValue() {
        return cache;
    }

    @Override
    public void detectAndSendChanges(boolean init) {
        if (getSyncManager().isClient()) return;
        long value = getter.getAsLong();
        if (!init && value == cache) return;
        cache = value;
        syncToClient(0, buffer -> buffer.writeLong(value));
    }

    @Override
    public void readOnClient(int id, PacketBuffer buffer) throws IOException {
        cache = buffer.readLong();
    }

    /**
     * Empty here, so values a client sends are dropped; ModularUI's LongSyncValue reads them into
     * its value.
     */
    @Override
    public void readOnServer(int id, PacketBuffer buffer) throws IOException {}
}
