// Stand-in for ModularUI 2: vertical scroll position.
package com.cleanroommc.modularui.widget.scroll;

public class VerticalScrollData {

    private int scroll;

    public void scrollTo(ScrollArea area, int scroll) {
        this.scroll = scroll;
    }
}
