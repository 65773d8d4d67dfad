// Stand-in for ModularUI 1: texture region drawable.
package com.gtnewhorizons.modularui.api.drawable;

import net.minecraft.util.ResourceLocation;

/**
 * Drawing does nothing in this stub, since draw keeps the empty default, unlike ModularUI, where a
 * UITexture renders its region.
 */
public class UITexture implements IDrawable {

    private final ResourceLocation location;
    private final float u0;
    private final float v0;
    private final float u1;
    private final float v1;

    private UITexture(ResourceLocation location, float u0, float v0, float u1, float v1) {
        this.location = location;
        this.u0 = u0;
        this.v0 = v0;
        this.u1 = u1;
        this.v1 = v1;
    }

    public static UITexture fullImage(String owner, String path) {
        return new UITexture(new ResourceLocation(owner, "textures/" + path + ".png"), 0, 0, 1, 1);
    }

    public UITexture getSubArea(float u0, float v0, float u1, float v1) {
        // The sub-area is given relative to this texture's own region.
        float width = this.u1 - this.u0;
        float height = this.v1 - this.v0;
        return new UITexture(location, this.u0 + u0 * width, this.v0 + v0 * height, this.u0 + u1 * width,
            this.v0 + v1 * height);
    }
}
