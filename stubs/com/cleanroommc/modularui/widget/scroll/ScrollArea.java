// Stand-in for ModularUI 2: scroll state of a scroll widget.
package com.cleanroommc.modularui.widget.scroll;

public class ScrollArea {

    private final VerticalScrollData scrollY;

    public ScrollArea(VerticalScrollData scrollY) {
        this.scrollY = scrollY;
    }
}
