// Stand-in for ModularUI 2: a widget's place on the screen.
package com.cleanroommc.modularui.widget.sizer;

import java.awt.Rectangle;

public class Area extends Rectangle {

    public Area(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
