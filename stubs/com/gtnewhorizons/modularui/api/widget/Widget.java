// Stand-in for ModularUI 1: base widget with position, size and background.
package com.gtnewhorizons.modularui.api.widget;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.math.Pos2d;
import com.gtnewhorizons.modularui.api.screen.ModularWindow;
import com.gtnewhorizons.modularui.common.widget.FakeSyncWidget;

import java.util.function.BiConsumer;

/**
 * Only stores position, size, background and a tooltip flag; unlike ModularUI, nothing here draws
 * or lays out widgets.
 */
public abstract class Widget {

    private Pos2d pos = new Pos2d(0, 0);
    private int width;
    private int height;
    private IDrawable[] background = new IDrawable[0];
    private boolean tooltipDirty = true;

    public Widget setPos(Pos2d pos) {
        this.pos = pos;
        return this;
    }

    public Pos2d getPos() {
        return pos;
    }

    public Widget setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Widget setBackground(IDrawable... background) {
        this.background = background.clone();
        return this;
    }

    public void notifyTooltipChange() {
        this.tooltipDirty = true;
    }

    public <T> Widget attachSyncer(FakeSyncWidget<T> syncer, ModularWindow.Builder builder,
        BiConsumer<Widget, T> onSync) {
        syncer.setOnClientUpdate(value -> onSync.accept(this, value));
        builder.widget(syncer);
        return this;
    }
}
