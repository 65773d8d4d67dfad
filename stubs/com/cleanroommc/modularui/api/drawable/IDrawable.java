// Stand-in for ModularUI 2: something that can be drawn.
package com.cleanroommc.modularui.api.drawable;

public interface IDrawable {

    IDrawable EMPTY = new IDrawable() {};

    /** Draws it in the area given; nothing by default. */
    default void draw(int x, int y, int width, int height) {}
}
