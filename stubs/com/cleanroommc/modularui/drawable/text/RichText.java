// Stand-in for ModularUI 2: lines of rich text.
package com.cleanroommc.modularui.drawable.text;

import com.cleanroommc.modularui.api.drawable.IDrawable;
import com.cleanroommc.modularui.api.drawable.IKey;
import com.cleanroommc.modularui.api.drawable.IRichTextBuilder;

import java.util.ArrayList;
import java.util.List;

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
