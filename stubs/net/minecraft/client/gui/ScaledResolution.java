// Stand-in for Minecraft 1.7.10: scaled screen size with the automatic GUI scale.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    private final int scaledWidth;

    public ScaledResolution(Minecraft minecraft, int width, int height) {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        this.scaledWidth = (int) Math.ceil((double) width / scale);
    }

    public int func_78326_a() {
        return scaledWidth;
    }
}
