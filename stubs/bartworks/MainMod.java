// Stand-in for bartworks' mod class: its load steps on the host.
package bartworks;

import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "bartworks")
public class MainMod {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Real bartworks loads much more; here only materials, then machines, are made.
        WerkstoffLoader.create(WerkstoffLoader.class);
        bartworks.common.loaders.MachineRegistry.run();
    }

    @Mod.EventHandler
    public void postInit(cpw.mods.fml.common.event.FMLPostInitializationEvent event) {
        new bartworks.system.material.BWRecipeLoader().run();
        for (bartworks.system.material.Werkstoff werkstoff : WerkstoffLoader.werkstoffs)
            new bartworks.system.material.werkstoff_loaders.recipe.CraftingMaterialLoader().run(werkstoff);
    }
}
