// Stand-in for Chromatic Tooltips: tooltip component.
package com.slprime.chromatictooltips.api;

public interface ITooltipComponent {

    int getWidth();

    int getHeight();

    int getSpacing();

    void draw(int x, int y, int availableWidth, TooltipContext context);
}
