// Stand-in for GregTech 5U: voltage tables and recipe adder.
package gregtech.api.enums;

import gregtech.api.interfaces.internal.IGTRecipeAdder;
import gregtech.api.util.GTRecipeBuilder;
import gregtech.api.util.GTUtility;

public class GTValues {

    public static final long[] V = { 8L, 32L, 128L, 512L, 2048L, 8192L, 32768L, 131072L, 524288L, 2097152L,
        8388608L, 33554432L, 134217728L, 536870912L, 2147483640L };
    public static final String[] VN = { "ULV", "LV", "MV", "HV", "EV", "IV", "LuV", "ZPM", "UV", "UHV", "UEV",
        "UIV", "UMV", "UXV", "MAX" };
    public static IGTRecipeAdder RA = GTRecipeBuilder::builder;

    public static float getExplosionPowerForVoltage(long voltage) {
        return GTUtility.getTier(voltage) + 1.0F;
    }
}
