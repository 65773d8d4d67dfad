// Stand-in for ModularUI 2: widget holding child widgets.
package com.cleanroommc.modularui.widget;

import com.cleanroommc.modularui.widget.sizer.Area;

import java.util.ArrayList;
import java.util.List;

public class ParentWidget<W extends ParentWidget<W>> extends Widget<W> {

    private final List<Widget<?>> children = new ArrayList<>();

    public List<Widget<?>> getChildren() {
        return children;
    }

    @SuppressWarnings("unchecked")
    public W child(Widget<?> child) {
        child.parent = this;
        children.add(child);
        return (W) this;
    }

    @Override
    public void layout(Area parentArea) {
        super.layout(parentArea);
        for (Widget<?> child : children) child.layout(getArea());
    }
}
