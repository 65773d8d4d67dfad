// Stand-in for ModularUI 2: lines of rich text.
package com.cleanroommc.modularui.drawable.text;

import com.cleanroommc.modularui.api.drawable.IDrawable;
import com.cleanroommc.modularui.api.drawable.IKey;
import com.cleanroommc.modularui.api.drawable.IRichTextBuilder;
import com.cleanroommc.modularui.drawable.Icon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public class RichText implements IRichTextBuilder {

    private final List<List<Object>> lines = new ArrayList<>();

    @Override
    public RichText addLine(String line) {
        List<Object> elements = new ArrayList<>();
        elements.add(line);
        lines.add(elements);
        return this;
    }

    @Override
    public RichText addLine(IDrawable line) {
        List<Object> elements = new ArrayList<>();
        elements.add(line);
        lines.add(elements);
        return this;
    }

    @Override
    public RichText spaceLine() {
        lines.add(new ArrayList<>());
        return this;
    }

    /** Draws the lines downwards: text wrapped at the width, 10 pixels a line; an icon at its height. */
    public void draw(FontRenderer font, int x, int y, int maxWidth) {
        for (List<Object> line : lines) {
            if (line.isEmpty()) y += 10;
            for (Object element : line) {
                if (element instanceof IDrawable drawable && !(element instanceof IKey)) {
                    drawable.draw(x, y, maxWidth, 10);
                    y += drawable instanceof Icon icon ? icon.getHeight() : 10;
                    continue;
                }
                String text = element instanceof IKey key ? key.get() : (String) element;
                for (String wrapped : font.func_78271_c(text, maxWidth)) {
                    font.func_78276_b(wrapped, x, y, -1);
                    y += 10;
                }
            }
        }
    }

    public List<String> getAsStrings() {
        List<String> strings = new ArrayList<>();
        for (List<Object> line : lines) {
            StringBuilder text = new StringBuilder();
            for (Object element : line) {
                if (element instanceof String string) text.append(string);
                else if (element instanceof IKey key) text.append(key.get());
            }
            strings.add(text.toString());
        }
        return strings;
    }
}
