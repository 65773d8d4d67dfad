// Stand-in for Witching Gadgets: cluster alchemy recipes.
package witchinggadgets.common.recipes.alchemic;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

import gregtech.api.enums.Materials;
import gregtech.api.enums.OrePrefixes;
import gregtech.api.util.GTOreDictUnificator;
import thaumcraft.api.aspects.AspectList;
import witchinggadgets.common.recipes.WG_alchemic_recipes;

/**
 * Each listed metal gets a nugget-to-nugget crucible recipe with its aspects; metals without a
 * nugget are skipped.
 */
public class WG_alchemic_clusters {

    public static final Map<Materials, AspectList> transmutations = new LinkedHashMap<>();

    public static void loadGT5uClusters() {
        for (Map.Entry<Materials, AspectList> entry : transmutations.entrySet()) {
            Materials material = entry.getKey();
            ItemStack nugget = GTOreDictUnificator.get(OrePrefixes.nugget, material, 1L);
            if (nugget == null) continue;
            WG_alchemic_recipes.registerAlchemyRecipe(
                "METALLURGICPERFECTION_TRANSMUTATION",
                material.mName,
                nugget,
                OrePrefixes.nugget.get(material),
                entry.getValue());
        }
    }
}
