// Stand-in for ModularUI 2: clickable button widget.
package com.cleanroommc.modularui.widgets;

import com.cleanroommc.modularui.widget.Widget;

public class ButtonWidget<W extends ButtonWidget<W>> extends Widget<W> {
}
