// Stand-in for bartworks' mod class: its load steps on the host.
package bartworks;

import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = "bartworks")
public class MainMod {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        WerkstoffLoader.create(WerkstoffLoader.class);
    }
}
