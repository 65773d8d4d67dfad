// Stand-in for ModularUI 1: widget that reacts to clicks.
package com.gtnewhorizons.modularui.api.widget;

public interface Interactable {

    default ClickResult onClick(int buttonId, boolean doubleClick) {
        return ClickResult.IGNORE;
    }

    enum ClickResult {
        IGNORE,
        ACCEPT
    }
}
