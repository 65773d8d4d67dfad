// Stand-in for GT++: miscellaneous material holder.
package gtPlusPlus.core.material;

public final class MaterialMisc {

    public static Material MUTATED_LIVING_SOLDER;
}
