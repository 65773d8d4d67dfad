// Stand-in for ModularUI 2: recipe viewer overlay settings.
package com.cleanroommc.modularui.screen;

public class RecipeViewerSettings {

    private boolean enabled = true;

    public void disable() {
        this.enabled = false;
    }
}
