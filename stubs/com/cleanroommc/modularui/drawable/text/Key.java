// Stand-in for ModularUI 2: text key with its style.
package com.cleanroommc.modularui.drawable.text;

import com.cleanroommc.modularui.api.drawable.IKey;

import java.util.function.Supplier;

/**
 * Style, color and shadow are only stored here; ModularUI draws the text with them.
 */
public class Key implements IKey {

    private final Supplier<String> text;
    private String[] formatting = new String[0];
    private Integer color;
    private Boolean shadow;

    public Key(Supplier<String> text) {
        this.text = text;
    }

    @Override
    public String get() {
        return text.get();
    }

    @Override
    public IKey style(String... formatting) {
        this.formatting = formatting.clone();
        return this;
    }

    @Override
    public IKey color(int color) {
        this.color = color;
        return this;
    }

    @Override
    public IKey shadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }
}
