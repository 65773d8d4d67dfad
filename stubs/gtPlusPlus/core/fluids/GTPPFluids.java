// Stand-in for GT++: fluid holder.
package gtPlusPlus.core.fluids;

import net.minecraftforge.fluids.Fluid;

public final class GTPPFluids {

    public static Fluid SphaleriteFlotationFroth;
    public static Fluid ChalcopyriteFlotationFroth;
    public static Fluid RedMud;
}
