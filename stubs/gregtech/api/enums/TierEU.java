// Stand-in for GregTech 5U: recipe voltages per tier.
package gregtech.api.enums;

public class TierEU {

    public static final long RECIPE_LV = 30L;
    public static final long RECIPE_MV = 120L;
    public static final long RECIPE_HV = 480L;
    public static final long RECIPE_EV = 1920L;
    public static final long RECIPE_IV = 7680L;
    public static final long RECIPE_LuV = 30720L;
    public static final long RECIPE_ZPM = 122880L;
    public static final long RECIPE_UV = 491520L;
    public static final long RECIPE_UHV = 1966080L;
    public static final long RECIPE_UIV = 31457280L;
}
