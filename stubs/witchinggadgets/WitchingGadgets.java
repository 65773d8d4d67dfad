// Stand-in for Witching Gadgets' mod class: its own load steps on the host.
package witchinggadgets;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import gregtech.api.enums.Materials;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import witchinggadgets.common.WGResearch;
import witchinggadgets.common.recipes.alchemic.WG_alchemic_clusters;

@Mod(modid = "WitchingGadgets")
public class WitchingGadgets {

    /** Its research, then its alchemy: GT metals transmute a nugget into a nugget. */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        WGResearch.registerResearch();
        for (Materials metal : new Materials[] { Materials.Iron, Materials.Copper, Materials.Tin })
            WG_alchemic_clusters.transmutations.put(metal, new AspectList().add(Aspect.ORDER, 1).add(Aspect.AIR, 1));
        WG_alchemic_clusters.loadGT5uClusters();
    }
}
