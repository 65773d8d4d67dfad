// Stand-in for NotEnoughItems: its mod; on the client, once the mods have loaded, NEI loads its configurations.
package codechicken.nei;

import codechicken.nei.event.NEIConfigsLoadedEvent;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.relauncher.FMLLaunchHandler;

import net.minecraftforge.common.MinecraftForge;

@Mod(modid = "NotEnoughItems")
public class NEIModContainer {

    @Mod.EventHandler
    public void loadComplete(FMLLoadCompleteEvent event) {
        if (FMLLaunchHandler.side().isClient()) MinecraftForge.EVENT_BUS.post(new NEIConfigsLoadedEvent());
    }
}
