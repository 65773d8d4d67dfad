// Stand-in for ModularUI 2: state of an open screen; the mouse position on the screen.
package com.cleanroommc.modularui.screen.viewport;

public class ModularGuiContext {

    private int mouseX;
    private int mouseY;

    public void updateMouse(int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    public int getMouseX() {
        return mouseX;
    }

    public int getMouseY() {
        return mouseY;
    }
}
