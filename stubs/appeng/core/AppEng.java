// Stand-in for Applied Energistics 2's mod class: its load steps on the host (its items come from hostdata/items.txt).
package appeng.core;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import gregtech.api.util.GTModHandler;

import net.minecraftforge.oredict.OreDictionary;

@Mod(modid = "appliedenergistics2")
public class AppEng {

    /** Certus quartz crystals are ItemMultiMaterial's first meta. */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        OreDictionary.registerOre("itemCertusQuartz", GTModHandler.getModItem("appliedenergistics2",
            "item.ItemMultiMaterial", 1, 0));
    }
}
