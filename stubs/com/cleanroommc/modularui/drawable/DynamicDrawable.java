// Stand-in for ModularUI 2: drawable chosen on each draw.
package com.cleanroommc.modularui.drawable;

import com.cleanroommc.modularui.api.drawable.IDrawable;

import java.util.function.Supplier;

public class DynamicDrawable implements IDrawable {

    private final Supplier<IDrawable> drawable;

    public DynamicDrawable(Supplier<IDrawable> drawable) {
        this.drawable = drawable;
    }
}
