// Stand-in for ModularUI 2: event fired before a rich tooltip is drawn.
package com.cleanroommc.modularui.screen;

import com.cleanroommc.modularui.api.drawable.IRichTextBuilder;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.item.ItemStack;

public class RichTooltipEvent extends Event {

    private final ItemStack itemStack;
    private final IRichTextBuilder tooltip;
    private final int screenWidth;
    private final int screenHeight;
    private int maxWidth;

    public RichTooltipEvent(ItemStack itemStack, IRichTextBuilder tooltip, int screenWidth, int screenHeight,
        int maxWidth) {
        this.itemStack = itemStack;
        this.tooltip = tooltip;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.maxWidth = maxWidth;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public IRichTextBuilder getTooltip() {
        return tooltip;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public static class Pre extends RichTooltipEvent {

        public Pre(ItemStack itemStack, IRichTextBuilder tooltip, int screenWidth, int screenHeight, int maxWidth) {
            super(itemStack, tooltip, screenWidth, screenHeight, maxWidth);
        }
    }
}
