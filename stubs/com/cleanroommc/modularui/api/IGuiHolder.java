// Stand-in for ModularUI 2: holder that builds a GUI panel.
package com.cleanroommc.modularui.api;

import com.cleanroommc.modularui.factory.GuiData;
import com.cleanroommc.modularui.screen.ModularPanel;
import com.cleanroommc.modularui.screen.ModularScreen;
import com.cleanroommc.modularui.screen.UISettings;
import com.cleanroommc.modularui.value.sync.PanelSyncManager;

public interface IGuiHolder<T extends GuiData> {

    ModularPanel buildUI(T data, PanelSyncManager syncManager, UISettings settings);

    default ModularScreen createScreen(T data, ModularPanel mainPanel) {
        return new ModularScreen(mainPanel);
    }
}
