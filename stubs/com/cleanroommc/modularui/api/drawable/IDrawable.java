// Stand-in for ModularUI 2: something that can be drawn.
package com.cleanroommc.modularui.api.drawable;

public interface IDrawable {

    IDrawable EMPTY = new IDrawable() {};
}
