/*
 * Adds a square picture below the tooltip of any item that the GregTech ore-dictionary unificator
 * associates with the TungstenSteel material, using three separate tooltip paths. register() puts
 * an instance on the Forge event bus, and adds a Chromatic instance only when chromatictooltips is
 * loaded. For plain tooltips it installs an alternative renderer that rewraps the lines and
 * appends a custom tip line. For ModularUI rich tooltips it appends an icon line, and for
 * chromatic tooltips it adds a named section. All three paths size the image from the screen and
 * share isFinishedMaterial and drawImage.
 */
package pl.garbenia.gtnhextranerf.client;

import codechicken.lib.gui.GuiDraw;
import codechicken.nei.guihook.GuiContainerManager;

import com.cleanroommc.modularui.api.drawable.IRichTextBuilder;
import com.cleanroommc.modularui.drawable.UITexture;
import com.cleanroommc.modularui.drawable.text.RichText;
import com.cleanroommc.modularui.screen.RichTooltipEvent;
import com.gtnewhorizon.gtnhlib.client.event.RenderTooltipEvent;
import com.slprime.chromatictooltips.api.ITooltipComponent;
import com.slprime.chromatictooltips.api.TooltipContext;
import com.slprime.chromatictooltips.event.TooltipEnricherEvent;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import gregtech.api.enums.Materials;
import gregtech.api.objects.ItemData;
import gregtech.api.util.GTOreDictUnificator;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public final class BrainrotTooltips {

    /**
     * The GL paths bind this location directly in drawImage, while ModularUI draws it through the
     * UITexture wrapper built from it below.
     */
    private static final ResourceLocation SAHUR = new ResourceLocation(
            "gtnhextranerf", "textures/gui/tooltips/tung_tung_tung_sahur.png");
    private static final UITexture SAHUR_TEXTURE = UITexture.fullImage(SAHUR);

    public static void register() {
        MinecraftForge.EVENT_BUS.register(new BrainrotTooltips());
        // Chromatic subscribes to chromatictooltips events, so it is registered only when that mod
        // is present.
        if (Loader.isModLoaded("chromatictooltips")) MinecraftForge.EVENT_BUS.register(new Chromatic());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void render(RenderTooltipEvent event) {
        // Runs at LOWEST priority and steps aside if another handler has already set an
        // alternative renderer, so it never replaces one.
        if (event.alternativeRenderer != null || !isFinishedMaterial(event.itemStack)) return;
        event.alternativeRenderer = lines -> draw(event, lines);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void renderModular(RichTooltipEvent.Pre event) {
        if (!isFinishedMaterial(event.getItemStack())) return;
        IRichTextBuilder builder = event.getTooltip();
        // Only RichText builders are handled, because the height estimate below needs the tooltip
        // as plain strings.
        if (!(builder instanceof RichText text)) return;

        // Screen width minus 16, clamped to 16..320: a 200-wide screen gives 184, and a 20-wide
        // screen gives 16.
        int available = Math.max(16, Math.min(320, event.getScreenWidth() - 16));
        event.setMaxWidth(Math.min(event.getMaxWidth(), available));

        // Estimates the text height as 10 pixels per wrapped row, with each line wrapped to the
        // tooltip's maximum width.
        int tooltipHeight = 0;
        for (String line : text.getAsStrings())
            tooltipHeight += Minecraft.func_71410_x().field_71466_p
                    .func_78271_c(line, event.getMaxWidth()).size() * 10;

        // With a 240-high screen and 8 wrapped rows, the height left is 240 - 80 - 24 = 136, so
        // the size caps at 128 unless the width is smaller.
        int size = Math.min(Math.min(128, available), event.getScreenHeight() - tooltipHeight - 24);
        // Below 24 pixels no image is added at all; the space line separates it from the text.
        if (size >= 24) event.getTooltip().spaceLine().addLine(SAHUR_TEXTURE.asIcon().size(size));
    }

    /**
     * Null stacks, stacks with no association and associations with no material all give false;
     * only an exact TungstenSteel match passes.
     */
    private static boolean isFinishedMaterial(ItemStack stack) {
        if (stack == null) return false;
        ItemData data = GTOreDictUnificator.getAssociation(stack);
        return data != null && data.mMaterial != null && data.mMaterial.mMaterial == Materials.TungstenSteel;
    }

    private static void draw(RenderTooltipEvent event, List<String> original) {
        List<String> lines = new ArrayList<>();
        int maxWidth = Math.max(16, Math.min(320, event.gui.field_146294_l - 16));
        // Accumulates the total height of the rebuilt lines, which decides how much room is left
        // for the image.
        int textHeight = -2;
        int width = 0;

        for (String line : original) {
            // Lines that already carry a custom tip-line handler are kept unwrapped, and the
            // handler's own size is counted.
            var custom = GuiDraw.getTipLine(line);
            if (custom != null) {
                lines.add(line);
                textHeight += custom.getSize().height;
                width = Math.max(width, custom.getSize().width);
                continue;
            }

            // A line ending in the §h marker loses the marker before wrapping, and only its last
            // wrapped row gets it back, counting 12 pixels instead of 10.
            boolean gap = line.endsWith("§h");
            List<String> wrapped = event.font.func_78271_c(
                    gap ? line.substring(0, line.length() - "§h".length()) : line, maxWidth);
            for (int i = 0; i < wrapped.size(); i++) {
                String text = wrapped.get(i);
                width = Math.max(width, event.font.func_78256_a(text));
                boolean last = gap && i == wrapped.size() - 1;
                lines.add(last ? text + "§h" : text);
                textHeight += last ? 12 : 10;
            }
        }

        int base = Math.max(16, Math.min(128, event.gui.field_146295_m - 28));
        // With a 200-high screen and textHeight 100, base is 128 and available is 76, so the image
        // is 76 high; if available were 30, it would stay at the full base of 128.
        int available = event.gui.field_146295_m - textHeight - 24;
        // Only shrink the image when there is still reasonable room left below the text.
        int height = available < 48 ? base : Math.min(base, available);
        int size = Math.min(maxWidth, height);
        // The tip line is at least as wide as the widest text, and the image is centred in it
        // through the (lineWidth - size) / 2 offset.
        int lineWidth = Math.max(width, size);
        // The image is registered as a custom tip-line handler and referenced by its id after the
        // §x prefix, so drawPagedTooltip draws it as the final line.
        lines.add("§x" + GuiDraw.getTipLineId(new GuiDraw.ITooltipLineHandler() {
            @Override
            public Dimension getSize() {
                // The 4 extra pixels give 2 above the image (y + 2 in draw) and 2 below it.
                return new Dimension(lineWidth, size + 4);
            }

            @Override
            public void draw(int x, int y) {
                drawImage(x + (lineWidth - size) / 2, y + 2, size);
            }
        }));

        GuiContainerManager.drawPagedTooltip(event.font, event.x + 12, event.y - 12, lines);
    }

    private static void drawImage(int x, int y, int size) {
        // Texture, enable and colour state are pushed and then popped in finally, so the tooltip's
        // GL state is restored even if drawing throws.
        GL11.glPushAttrib(GL11.GL_TEXTURE_BIT | GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        try {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1F, 1F, 1F, 1F);
            Minecraft.func_71410_x().func_110434_K().func_110577_a(SAHUR);
            // Maps the whole texture (u and v from 0, source and tile size 1) onto a size by size
            // square.
            Gui.func_152125_a(x, y, 0F, 0F, 1, 1, size, size, 1F, 1F);
        } finally {
            GL11.glPopAttrib();
        }
    }

    @SideOnly(Side.CLIENT)
    public static final class Chromatic {

        private static final String SECTION = "gtnhextranerf.sahur";

        @SubscribeEvent(priority = EventPriority.LOWEST)
        public void enrich(TooltipEnricherEvent event) {
            TooltipContext context = event.context;
            // The section check means the picture is added at most once per tooltip context.
            if (!isFinishedMaterial(context.getItem()) || context.getSection(SECTION) != null) return;

            Minecraft mc = Minecraft.func_71410_x();
            // Takes the smaller display dimension divided by the scale factor, with the factor
            // floored at 1 to avoid dividing by zero: 1920x1080 at scale 3 gives 360, then 328,
            // then a size of 128.
            int viewport = Math.min(mc.field_71443_c, mc.field_71440_d) / Math.max(1, context.getScaleFactor());
            int size = Math.max(16, Math.min(128, viewport - 32));
            context.addSection(SECTION, Collections.singletonList(image(size)));
        }

        private static ITooltipComponent image(int size) {
            return new ITooltipComponent() {
                @Override
                public int getWidth() {
                    return size;
                }

                @Override
                public int getHeight() {
                    return size;
                }

                @Override
                public int getSpacing() {
                    return 4;
                }

                @Override
                public void draw(int x, int y, int availableWidth, TooltipContext context) {
                    // Centres the image in the available width, but never shifts it left of x when
                    // the width is smaller than the image.
                    drawImage(x + Math.max(0, (availableWidth - size) / 2), y, size);
                }
            };
        }
    }
}
