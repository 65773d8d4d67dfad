// Stand-in for Forge: GUI screen events.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.GuiScreen;

public class GuiScreenEvent extends Event {

    public final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui) {
        this.gui = gui;
    }

    /**
     * Carries no button list, unlike Forge's event.
     */
    public static class InitGuiEvent extends GuiScreenEvent {

        public InitGuiEvent(GuiScreen gui) {
            super(gui);
        }

        public static class Pre extends InitGuiEvent {

            public Pre(GuiScreen gui) {
                super(gui);
            }
        }
    }
}
