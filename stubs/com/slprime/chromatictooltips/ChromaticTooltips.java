// Stand-in for Chromatic Tooltips: its mod; on the client it draws item tooltips: the text lines, then the
// components of each section that the enrichers added.
package com.slprime.chromatictooltips;

import com.gtnewhorizon.gtnhlib.client.event.RenderTooltipEvent;
import com.slprime.chromatictooltips.api.ITooltipComponent;
import com.slprime.chromatictooltips.api.TooltipContext;
import com.slprime.chromatictooltips.event.TooltipEnricherEvent;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.FMLLaunchHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "chromatictooltips")
public class ChromaticTooltips {

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        if (FMLLaunchHandler.side().isClient()) MinecraftForge.EVENT_BUS.register(this);
    }

    /** Takes over drawing every item tooltip. */
    @SubscribeEvent
    public void takeTooltip(RenderTooltipEvent event) {
        event.alternativeRenderer = lines -> draw(event, lines);
    }

    /** Builds the item's context, lets the enrichers add their sections, then draws the lines and sections. */
    private static void draw(RenderTooltipEvent event, List<String> lines) {
        Minecraft minecraft = Minecraft.func_71410_x();
        TooltipContext context = new TooltipContext(event.itemStack,
            new ScaledResolution(minecraft, minecraft.field_71443_c, minecraft.field_71440_d).func_78325_e());
        MinecraftForge.EVENT_BUS.post(new TooltipEnricherEvent(context));
        int width = 0;
        for (String line : lines) width = Math.max(width, event.font.func_78256_a(line));
        for (List<ITooltipComponent> section : context.getSections())
            for (ITooltipComponent component : section) width = Math.max(width, component.getWidth());
        int x = event.x + 12;
        int y = event.y - 12;
        for (String line : lines) {
            event.font.func_78261_a(line, x, y, -1);
            y += 10;
        }
        for (List<ITooltipComponent> section : context.getSections()) for (ITooltipComponent component : section) {
            y += component.getSpacing();
            component.draw(x, y, width, context);
            y += component.getHeight();
        }
    }
}
