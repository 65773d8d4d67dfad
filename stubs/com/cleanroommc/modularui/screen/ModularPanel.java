// Stand-in for ModularUI 2: named top-level panel.
package com.cleanroommc.modularui.screen;

import com.cleanroommc.modularui.screen.viewport.ModularGuiContext;
import com.cleanroommc.modularui.widget.ParentWidget;

public class ModularPanel extends ParentWidget<ModularPanel> {

    private final String name;
    ModularScreen screen;

    public ModularPanel(String name) {
        this.name = name;
    }

    public static ModularPanel defaultPanel(String name, int width, int height) {
        return new ModularPanel(name).size(width, height);
    }

    public String getName() {
        return name;
    }

    @Override
    public ModularGuiContext getContext() {
        return screen.getContext();
    }
}
