// Stand-in for ModularUI 1: something that can be drawn.
package com.gtnewhorizons.modularui.api.drawable;

public interface IDrawable {

    IDrawable EMPTY = new IDrawable() {};

    default void draw(float x, float y, float width, float height) {}
}
