// Stand-in for ModularUI 2: client-side GUI helpers.
package com.cleanroommc.modularui.factory;

import com.cleanroommc.modularui.screen.GuiScreenWrapper;
import com.cleanroommc.modularui.screen.ModularScreen;

import net.minecraft.client.Minecraft;

public final class ClientGUI {

    private ClientGUI() {}

    public static void open(ModularScreen screen) {
        Minecraft.func_71410_x().func_147108_a(new GuiScreenWrapper(screen));
    }

    /**
     * Does nothing in this stub; ModularUI closes the open screen.
     */
    public static void close() {}
}
