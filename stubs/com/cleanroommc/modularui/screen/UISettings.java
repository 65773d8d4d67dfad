// Stand-in for ModularUI 2: settings of one GUI opening.
package com.cleanroommc.modularui.screen;

public class UISettings {

    private final RecipeViewerSettings recipeViewerSettings = new RecipeViewerSettings();

    public RecipeViewerSettings getRecipeViewerSettings() {
        return recipeViewerSettings;
    }
}
