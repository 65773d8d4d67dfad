// Stand-in for ModularUI 2: text key drawable.
package com.cleanroommc.modularui.api.drawable;

import com.cleanroommc.modularui.drawable.text.Key;
import com.cleanroommc.modularui.widgets.TextWidget;

import java.util.function.Supplier;

import net.minecraft.util.StatCollector;

public interface IKey extends IDrawable {

    String UNDERLINE = "\u00a7n";

    static IKey lang(String key) {
        return new Key(() -> StatCollector.func_74838_a(key));
    }

    static IKey str(String text) {
        return new Key(() -> text);
    }

    static IKey dynamic(Supplier<String> text) {
        return new Key(text);
    }

    String get();

    IKey style(String... formatting);

    IKey color(int color);

    IKey shadow(boolean shadow);

    default TextWidget<?> asWidget() {
        return new TextWidget<>(this);
    }
}
