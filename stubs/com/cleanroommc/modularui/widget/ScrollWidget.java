// Stand-in for ModularUI 2: scrollable parent widget.
package com.cleanroommc.modularui.widget;

import com.cleanroommc.modularui.widget.scroll.ScrollArea;
import com.cleanroommc.modularui.widget.scroll.VerticalScrollData;

/**
 * Children are not scrolled or clipped here, unlike ModularUI's scroll widget.
 */
public class ScrollWidget<W extends ScrollWidget<W>> extends ParentWidget<W> {

    private final ScrollArea scrollArea;
    private boolean showScrollShadows = true;

    public ScrollWidget(VerticalScrollData data) {
        this.scrollArea = new ScrollArea(data);
    }

    @SuppressWarnings("unchecked")
    public W showScrollShadows(boolean show) {
        this.showScrollShadows = show;
        return (W) this;
    }

    public ScrollArea getScrollArea() {
        return scrollArea;
    }
}
