// Stand-in for Minecraft 1.7.10: creative inventory tab.
package net.minecraft.creativetab;

public class CreativeTabs {

    public static final CreativeTabs field_78030_b = new CreativeTabs("buildingBlocks");
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc");

    private final String tabLabel;

    /**
     * Joins no tab list, unlike Forge's constructor, which does.
     */
    public CreativeTabs(String label) {
        this.tabLabel = label;
    }

    public String func_78013_b() {
        return tabLabel;
    }
}
