// Stand-in for Minecraft 1.7.10: screen.
package net.minecraft.client.gui;

import com.gtnewhorizon.gtnhlib.client.event.RenderTooltipEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiScreen extends Gui {

    private static String clipboard = "";

    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    public FontRenderer field_146289_q;

    public static void func_146275_d(String text) {
        clipboard = text;
    }

    /** Sets the screen up; Forge's InitGuiEvent.Pre comes before the screen's own init. */
    public void func_146280_a(Minecraft minecraft, int width, int height) {
        this.field_146297_k = minecraft;
        this.field_146289_q = minecraft.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        if (!MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Pre(this))) func_73866_w_();
    }

    public void func_73866_w_() {}

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {}

    public void func_73864_a(int mouseX, int mouseY, int button) {}

    public void func_146273_a(int mouseX, int mouseY, int button, long timeSinceClick) {}

    public void func_146286_b(int mouseX, int mouseY, int state) {}

    /** An item's tooltip as Minecraft builds it: its name, then the item's lines (no player is in a world here). */
    public void func_146285_a(ItemStack stack, int x, int y) {
        drawItemTooltip(stack, stack.func_82840_a(null, false), x, y);
    }

    /** Draws an item's tooltip lines; GTNHLib's RenderTooltipEvent lets a handler draw them its own way. */
    protected void drawItemTooltip(ItemStack stack, List<String> lines, int x, int y) {
        RenderTooltipEvent event = new RenderTooltipEvent(stack, this, x, y, field_146289_q);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.alternativeRenderer != null) event.alternativeRenderer.accept(lines);
        else for (String line : lines) field_146289_q.func_78261_a(line, x + 12, y - 12, -1);
    }
}
