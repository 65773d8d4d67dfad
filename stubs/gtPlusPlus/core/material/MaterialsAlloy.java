// Stand-in for GT++: alloy material holder.
package gtPlusPlus.core.material;

public final class MaterialsAlloy {

    public static Material STABALLOY;
    public static Material BLOODSTEEL;
}
