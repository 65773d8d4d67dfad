// Stand-in for Thaumcraft 4: aspect.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;

public class Aspect {

    public static final LinkedHashMap<String, Aspect> aspects = new LinkedHashMap<>();

    public static final Aspect AIR = new Aspect("aer");
    public static final Aspect ORDER = new Aspect("ordo");

    private final String tag;

    public Aspect(String tag) {
        this.tag = tag;
        // A reused tag silently replaces the earlier entry; Thaumcraft's Aspect throws on a
        // duplicate tag.
        aspects.put(tag, this);
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
