// Stand-in for ModularUI 2: widget holding child widgets.
package com.cleanroommc.modularui.widget;

import java.util.ArrayList;
import java.util.List;

public class ParentWidget<W extends ParentWidget<W>> extends Widget<W> {

    private final List<Widget<?>> children = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public W child(Widget<?> child) {
        children.add(child);
        return (W) this;
    }
}
