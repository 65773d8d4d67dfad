// Stand-in for ModularUI 2: screen showing a main panel.
package com.cleanroommc.modularui.screen;

import com.cleanroommc.modularui.screen.viewport.ModularGuiContext;

public class ModularScreen {

    private final String owner;
    private final ModularPanel mainPanel;
    private boolean pausesGame = true;
    private final ModularGuiContext context = new ModularGuiContext();

    public ModularScreen(ModularPanel mainPanel) {
        this(null, mainPanel);
    }

    public ModularScreen(String owner, ModularPanel mainPanel) {
        this.owner = owner;
        this.mainPanel = mainPanel;
        mainPanel.screen = this;
    }

    public ModularPanel getMainPanel() {
        return mainPanel;
    }

    public ModularGuiContext getContext() {
        return context;
    }

    /**
     * Stored only: nothing here reads it, while ModularUI uses it to decide whether the screen
     * pauses a single-player game.
     */
    public ModularScreen pausesGame(boolean pausesGame) {
        this.pausesGame = pausesGame;
        return this;
    }
}
