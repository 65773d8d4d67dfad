// Stand-in for GregTech 5U: Thaumcraft bridge.
package gregtech.api.interfaces.internal;

import gregtech.api.enums.TCAspects;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IThaumcraftCompat {

    Object addCrucibleRecipe(String researchKey, Object catalyst, ItemStack result,
        List<TCAspects.TC_AspectStack> aspects);
}
