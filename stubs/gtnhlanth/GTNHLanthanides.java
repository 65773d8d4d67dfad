// Stand-in for gtnhlanth's mod class: its load steps on the host.
package gtnhlanth;

import bartworks.system.material.WerkstoffLoader;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import gtnhlanth.common.register.WerkstoffMaterialPool;

@Mod(modid = "gtnhlanth")
public class GTNHLanthanides {

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        WerkstoffLoader.create(WerkstoffMaterialPool.class);
    }
}
