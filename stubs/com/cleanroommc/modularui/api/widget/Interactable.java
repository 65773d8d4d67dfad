// Stand-in for ModularUI 2: a widget taking mouse input.
package com.cleanroommc.modularui.api.widget;

public interface Interactable {

    enum Result {
        IGNORE,
        SUCCESS
    }

    default Result onMousePressed(int mouseButton) {
        return Result.IGNORE;
    }

    default boolean onMouseRelease(int mouseButton) {
        return false;
    }

    default void onMouseDrag(int mouseButton, long timeSinceClick) {}
}
