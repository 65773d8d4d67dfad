// Stand-in for GregTech 5U: bee content holder.
package gregtech.loaders.misc;

import gregtech.common.items.ItemComb;

public class GTBees {

    public static ItemComb combs;
}
