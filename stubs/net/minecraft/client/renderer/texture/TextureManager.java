// Stand-in for Minecraft 1.7.10: texture manager; remembers the bound texture, uploads nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {

    private ResourceLocation boundTexture;

    public void func_110577_a(ResourceLocation location) {
        this.boundTexture = location;
    }

    public ResourceLocation boundTexture() {
        return boundTexture;
    }
}
