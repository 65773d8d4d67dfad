// Stand-in for Thaumcraft 4: research entry.
package thaumcraft.api.research;

import java.util.Arrays;
import java.util.List;

public class ResearchItem {

    public final String key;
    public final String category;
    private List<String> pages = List.of();

    public ResearchItem(String key, String category) {
        this.key = key;
        this.category = category;
    }

    /**
     * Takes plain strings; Thaumcraft's setPages takes ResearchPage objects.
     */
    public ResearchItem setPages(String... pages) {
        this.pages = Arrays.asList(pages);
        return this;
    }

    public List<String> getPages() {
        return pages;
    }

    public ResearchItem registerResearchItem() {
        ResearchCategories.addResearch(this);
        return this;
    }
}
