// Stand-in for Chromatic Tooltips: tooltip enrich event.
package com.slprime.chromatictooltips.event;

import cpw.mods.fml.common.eventhandler.Event;

import com.slprime.chromatictooltips.api.TooltipContext;

public class TooltipEnricherEvent extends Event {

    public final TooltipContext context;

    public TooltipEnricherEvent(TooltipContext context) {
        this.context = context;
    }
}
