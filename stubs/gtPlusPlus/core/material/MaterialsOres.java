// Stand-in for GT++: ore material holder.
package gtPlusPlus.core.material;

public final class MaterialsOres {

    public static Material DEEP_EARTH_REACTOR_FUEL_DEPOSIT;
}
