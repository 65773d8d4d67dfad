// Stand-in for ModularUI 2: widget tooltip built from rich text.
package com.cleanroommc.modularui.screen;

import com.cleanroommc.modularui.api.drawable.IDrawable;
import com.cleanroommc.modularui.api.drawable.IRichTextBuilder;
import com.cleanroommc.modularui.drawable.text.RichText;

import java.util.function.Consumer;

public class RichTooltip implements IRichTextBuilder {

    private final RichText text = new RichText();
    private Consumer<RichTooltip> builder;
    private int showUpTimer;
    private boolean dirty = true;

    @Override
    public RichTooltip addLine(String line) {
        text.addLine(line);
        return this;
    }

    @Override
    public RichTooltip addLine(IDrawable line) {
        text.addLine(line);
        return this;
    }

    @Override
    public RichTooltip spaceLine() {
        text.spaceLine();
        return this;
    }

    /**
     * The builder is only stored and never run here; the library's tooltip runs it to rebuild
     * dirty text.
     */
    public RichTooltip tooltipBuilder(Consumer<RichTooltip> builder) {
        this.builder = builder;
        this.dirty = true;
        return this;
    }

    public RichTooltip showUpTimer(int ticks) {
        this.showUpTimer = ticks;
        return this;
    }

    public void markDirty() {
        this.dirty = true;
    }
}
