// Stand-in for ModularUI 1: invisible widget syncing one value.
package com.gtnewhorizons.modularui.common.widget;

import com.gtnewhorizons.modularui.api.widget.Widget;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/**
 * Hands each value straight to the client half's setter and hook in memory, unlike ModularUI,
 * which sends changes to the client over the network.
 */
public class FakeSyncWidget<T> extends Widget {

    private final Supplier<T> getter;
    private final Consumer<T> setter;
    private Consumer<T> onClientUpdate;
    private T lastSent;

    public FakeSyncWidget(Supplier<T> getter, Consumer<T> setter) {
        this.getter = getter;
        this.setter = setter;
    }

    public FakeSyncWidget<T> setOnClientUpdate(Consumer<T> onClientUpdate) {
        this.onClientUpdate = onClientUpdate;
        return this;
    }

    /** Server side: a changed value (any on init) reaches the client's setter, then its update hook. */
    @SuppressWarnings("unchecked")
    public void sendTo(Widget client, boolean init) {
        T value = getter.get();
        if (!init && Objects.equals(value, lastSent)) return;
        lastSent = value;
        FakeSyncWidget<T> remote = (FakeSyncWidget<T>) client;
        remote.setter.accept(value);
        if (remote.onClientUpdate != null) remote.onClientUpdate.accept(value);
    }

    public static class IntegerSyncer extends FakeSyncWidget<Integer> {

        public IntegerSyncer(IntSupplier getter, IntConsumer setter) {
            super(getter::getAsInt, setter::accept);
        }
    }
}
