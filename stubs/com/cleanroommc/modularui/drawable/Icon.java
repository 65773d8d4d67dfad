// Stand-in for ModularUI 2: sized drawable.
package com.cleanroommc.modularui.drawable;

import com.cleanroommc.modularui.api.drawable.IDrawable;

public class Icon implements IDrawable {

    private final IDrawable drawable;
    private int width;
    private int height;

    public Icon(IDrawable drawable) {
        this.drawable = drawable;
    }

    public Icon size(int size) {
        this.width = size;
        this.height = size;
        return this;
    }

    public int getHeight() {
        return height;
    }

    /** Draws its drawable at its own size. */
    @Override
    public void draw(int x, int y, int areaWidth, int areaHeight) {
        // Here a size of 0 stays 0, where ModularUI fills the area given and aligns the icon in
        // it.
        drawable.draw(x, y, width, height);
    }
}
