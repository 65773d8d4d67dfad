// Stand-in for Toxic Everglades' mod class: registers its dimension with its world provider.
package toxiceverglades;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.DimensionManager;

import toxiceverglades.dimension.DimensionEverglades;
import toxiceverglades.world.WorldProviderMod;

/**
 * Sets dimension id 227 first, since provider and dimension registration both read it.
 */
@Mod(modid = "toxiceverglades")
public class Everglades {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        DimensionEverglades.DIMID = 227;
        DimensionManager.registerProviderType(DimensionEverglades.DIMID, WorldProviderMod.class, false);
        DimensionManager.registerDimension(DimensionEverglades.DIMID, DimensionEverglades.DIMID);
    }
}
