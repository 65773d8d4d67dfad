// Stand-in for ModularUI 1: window made of widgets.
package com.gtnewhorizons.modularui.api.screen;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.math.Size;
import com.gtnewhorizons.modularui.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class ModularWindow {

    public static Builder builder(Size size) {
        return new Builder(size);
    }

    public static class Builder {

        private final Size size;
        private final List<Widget> widgets = new ArrayList<>();
        private IDrawable[] background = new IDrawable[0];

        public Builder(Size size) {
            this.size = size;
        }

        public Builder setBackground(IDrawable... background) {
            this.background = background.clone();
            return this;
        }

        public Builder widget(Widget widget) {
            widgets.add(widget);
            return this;
        }
    }
}
