// Stand-in for ModularUI 2: screen showing a main panel.
package com.cleanroommc.modularui.screen;

public class ModularScreen {

    private final String owner;
    private final ModularPanel mainPanel;
    private boolean pausesGame = true;

    public ModularScreen(ModularPanel mainPanel) {
        this(null, mainPanel);
    }

    public ModularScreen(String owner, ModularPanel mainPanel) {
        this.owner = owner;
        this.mainPanel = mainPanel;
    }

    public ModularScreen pausesGame(boolean pausesGame) {
        this.pausesGame = pausesGame;
        return this;
    }
}
