// Stand-in for ModularUI 2: texture region drawable.
package com.cleanroommc.modularui.drawable;

import com.cleanroommc.modularui.api.drawable.IDrawable;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class UITexture implements IDrawable {

    private final ResourceLocation location;
    private final int imageWidth;
    private final int imageHeight;
    private final int borderLeft;
    private final int borderTop;
    private final int borderRight;
    private final int borderBottom;

    private UITexture(ResourceLocation location, int imageWidth, int imageHeight, int borderLeft, int borderTop,
        int borderRight, int borderBottom) {
        this.location = location;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.borderLeft = borderLeft;
        this.borderTop = borderTop;
        this.borderRight = borderRight;
        this.borderBottom = borderBottom;
    }

    public static UITexture fullImage(String owner, String path) {
        return fullImage(new ResourceLocation(owner, "textures/" + path + ".png"));
    }

    public static UITexture fullImage(ResourceLocation location) {
        return new UITexture(location, 0, 0, 0, 0, 0, 0);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Binds the texture (the renderer stand-in draws nothing). */
    @Override
    public void draw(int x, int y, int width, int height) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(location);
    }

    public Icon asIcon() {
        return new Icon(this);
    }

    public static class Builder {

        private ResourceLocation location;
        private int imageWidth;
        private int imageHeight;
        private int borderLeft;
        private int borderTop;
        private int borderRight;
        private int borderBottom;

        public Builder location(String owner, String path) {
            this.location = new ResourceLocation(owner, "textures/" + path + ".png");
            return this;
        }

        public Builder imageSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        /**
         * The borders are only stored in this stub; ModularUI draws such a texture nine-sliced
         * with them.
         */
        public Builder adaptable(int left, int top, int right, int bottom) {
            this.borderLeft = left;
            this.borderTop = top;
            this.borderRight = right;
            this.borderBottom = bottom;
            return this;
        }

        public UITexture build() {
            return new UITexture(location, imageWidth, imageHeight, borderLeft, borderTop, borderRight, borderBottom);
        }
    }
}
