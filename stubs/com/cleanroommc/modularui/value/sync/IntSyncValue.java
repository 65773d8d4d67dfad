// Stand-in for ModularUI 2: synced int value.
package com.cleanroommc.modularui.value.sync;

import java.io.IOException;
import java.util.function.IntSupplier;

import net.minecraft.network.PacketBuffer;

public class IntSyncValue extends SyncHandler<IntSyncValue> {

    private final IntSupplier getter;
    private int cache;
    private Runnable changeListener;

    public IntSyncValue(IntSupplier getter) {
        this.getter = getter;
    }

    public int getIntValue() {
        return cache;
    }

    public IntSyncValue changeListener(Runnable listener) {
        this.changeListener = listener;
        return this;
    }

    private void update(int value) {
        if (value == cache) return;
        cache = value;
        if (changeListener != null) changeListener.run();
    }

    @Override
    public void detectAndSendChanges(boolean init) {
        boolean client = getSyncManager().isClient();
        if (client && !allowC2S) return;
        int value = getter.getAsInt();
        if (!init && value == cache) return;
        update(value);
        if (client) syncToServer(0, buffer -> buffer.func_150787_b(value));
        else syncToClient(0, buffer -> buffer.func_150787_b(value));
    }

    @Override
    public void readOnClient(int id, PacketBuffer buffer) throws IOException {
        update(buffer.func_150792_a());
    }

    @Override
    public void readOnServer(int id, PacketBuffer buffer) throws IOException {
        update(buffer.func_150792_a());
    }
}
