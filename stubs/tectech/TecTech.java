// Stand-in for TecTech's mod class: TecTech's own load steps on the host.
package tectech;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import tectech.loader.recipe.Godforge;

@Mod(modid = "tectech")
public class TecTech {

    private static boolean godforgeRecipes;

    /** The Godforge's molten module recipes follow the blast furnace's final recipes: built as the first server starts. */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        if (godforgeRecipes) return;
        godforgeRecipes = true;
        Godforge.initMoltenModuleRecipes();
    }
}
