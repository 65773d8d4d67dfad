// Stand-in for ModularUI 1: widget showing a drawable.
package com.gtnewhorizons.modularui.common.widget;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.widget.Widget;

import java.util.function.Supplier;

/**
 * Never draws the supplied drawable in this stub, unlike ModularUI.
 */
public class DrawableWidget extends Widget {

    private Supplier<IDrawable> drawable;

    public DrawableWidget() {}

    public DrawableWidget setDrawable(Supplier<IDrawable> drawable) {
        this.drawable = drawable;
        return this;
    }

    public IDrawable getDrawable() {
        return drawable == null ? null : drawable.get();
    }
}
