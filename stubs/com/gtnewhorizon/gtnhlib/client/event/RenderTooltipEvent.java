// Stand-in for GTNHLib: event fired before an item tooltip is drawn.
package com.gtnewhorizon.gtnhlib.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;

public class RenderTooltipEvent extends Event {

    public final ItemStack itemStack;
    public final GuiScreen gui;
    public final FontRenderer font;
    public final int x;
    public final int y;
    public Consumer<List<String>> alternativeRenderer;

    public RenderTooltipEvent(ItemStack itemStack, GuiScreen gui, int x, int y, FontRenderer font) {
        this.itemStack = itemStack;
        this.gui = gui;
        this.x = x;
        this.y = y;
        this.font = font;
    }
}
