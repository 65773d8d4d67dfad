// Stand-in for GregTech 5U: its Thaumcraft bridge, set as GregTechAPI.sThaumcraftCompat when Thaumcraft is loaded.
package gregtech.common;

import gregtech.api.enums.TCAspects;
import gregtech.api.interfaces.internal.IThaumcraftCompat;

import java.util.List;

import net.minecraft.item.ItemStack;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class GTThaumcraftCompat implements IThaumcraftCompat {

    @Override
    public Object addCrucibleRecipe(String researchKey, Object catalyst, ItemStack result,
        List<TCAspects.TC_AspectStack> aspects) {
        // No argument checks here. GregTech's version returns null when the research key,
        // catalyst, result or aspects are missing or empty.
        AspectList list = new AspectList();
        for (TCAspects.TC_AspectStack aspect : aspects)
            list.add(Aspect.aspects.get(aspect.mAspect.name().toLowerCase()), aspect.mAmount);
        return ThaumcraftApi.addCrucibleRecipe(researchKey, result, catalyst, list);
    }
}
