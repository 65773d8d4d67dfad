// Stand-in for GT++: fluoride material holder.
package gtPlusPlus.core.material.nuclear;

import gtPlusPlus.core.material.Material;

public final class MaterialsFluorides {

    public static Material NEPTUNIUM_HEXAFLUORIDE;
}
