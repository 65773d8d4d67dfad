// Stand-in for Thaumcraft 4: research registry.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResearchCategories {

    private static final Map<String, ResearchItem> research = new LinkedHashMap<>();

    static void addResearch(ResearchItem item) {
        research.put(item.key, item);
    }

    public static ResearchItem getResearch(String key) {
        return research.get(key);
    }
}
