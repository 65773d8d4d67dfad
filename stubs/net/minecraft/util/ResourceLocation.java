// Stand-in for Minecraft 1.7.10: resource location.
package net.minecraft.util;

public class ResourceLocation {

    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain.toLowerCase();
        this.path = path;
    }

    public ResourceLocation(String location) {
        int split = location.indexOf(':');
        // A colon at index 0 leaves an empty domain here, whereas Minecraft keeps the "minecraft"
        // domain unless the colon sits past index 1.
        this.domain = split < 0 ? "minecraft" : location.substring(0, split).toLowerCase();
        this.path = split < 0 ? location : location.substring(split + 1);
    }

    public String func_110624_b() {
        return domain;
    }

    public String func_110623_a() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.domain.equals(domain) && location.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
