// Stand-in for Witching Gadgets: research registration.
package witchinggadgets.common;

import thaumcraft.api.research.ResearchItem;

/**
 * Registers one research entry with one page.
 */
public class WGResearch {

    public static void registerResearch() {
        new ResearchItem("METALLURGICPERFECTION_TRANSMUTATION", "WITCHGADG")
            .setPages("witchinggadgets_research_page.METALLURGICPERFECTION_TRANSMUTATION.1")
            .registerResearchItem();
    }
}
