// Stand-in for Minecraft 1.7.10: client main class with a fixed display size; renders nothing.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {

    private static Minecraft theMinecraft;

    public int field_71443_c;
    public int field_71440_d;
    public FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen field_71462_r;
    private final TextureManager renderEngine = new TextureManager();

    public Minecraft(int displayWidth, int displayHeight) {
        this.field_71443_c = displayWidth;
        this.field_71440_d = displayHeight;
        theMinecraft = this;
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public TextureManager func_110434_K() {
        return renderEngine;
    }

    /** Shows a screen, set up at the scaled display size. */
    public void func_147108_a(GuiScreen screen) {
        // Unlike Minecraft, a null screen stays null here and the old screen gets no close call.
        field_71462_r = screen;
        ScaledResolution scaled = new ScaledResolution(this, field_71443_c, field_71440_d);
        if (screen != null) screen.func_146280_a(this, scaled.func_78326_a(), scaled.func_78328_b());
    }
}
