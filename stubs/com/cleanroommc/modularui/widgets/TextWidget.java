// Stand-in for ModularUI 2: widget showing a text key.
package com.cleanroommc.modularui.widgets;

import com.cleanroommc.modularui.api.drawable.IKey;
import com.cleanroommc.modularui.screen.viewport.ModularGuiContext;
import com.cleanroommc.modularui.theme.WidgetThemeEntry;
import com.cleanroommc.modularui.widget.Widget;

import net.minecraft.client.Minecraft;

public class TextWidget<W extends TextWidget<W>> extends Widget<W> {

    private final IKey key;
    private int color;
    private int maxWidth = -1;

    public TextWidget(IKey key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public W color(int color) {
        this.color = color;
        return (W) this;
    }

    @SuppressWarnings("unchecked")
    public W maxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return (W) this;
    }

    @Override
    public void draw(ModularGuiContext context, WidgetThemeEntry<?> widgetTheme) {
        // Ignores area, maxWidth and theme; the library's TextWidget lays text out within its
        // area.
        Minecraft.func_71410_x().field_71466_p.func_78276_b(key.get(), 0, 0, color);
    }
}
