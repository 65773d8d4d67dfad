// Stand-in for ModularUI 1: window made of widgets.
package com.gtnewhorizons.modularui.api.screen;

import com.gtnewhorizons.modularui.api.drawable.IDrawable;
import com.gtnewhorizons.modularui.api.math.Size;
import com.gtnewhorizons.modularui.api.widget.Widget;
import com.gtnewhorizons.modularui.common.widget.FakeSyncWidget;

import java.util.ArrayList;
import java.util.List;

public class ModularWindow {

    private final List<Widget> widgets;

    private ModularWindow(List<Widget> widgets) {
        this.widgets = widgets;
    }

    public static Builder builder(Size size) {
        return new Builder(size);
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    /**
     * Server half: sends each synced value that changed (all on init) to the same widget of the
     * client half built alongside, over the in-memory channel.
     */
    public void serverUpdate(ModularWindow client, boolean init) {
        for (int i = 0; i < widgets.size(); i++)
            if (widgets.get(i) instanceof FakeSyncWidget<?> syncer) syncer.sendTo(client.widgets.get(i), init);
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

        public ModularWindow build() {
            return new ModularWindow(new ArrayList<>(widgets));
        }
    }
}
