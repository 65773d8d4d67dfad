/*
 * Declares the mod to FML for Minecraft 1.7.10 only and forwards every lifecycle event to the
 * side's proxy, which does the actual setup. The mod object keeps no state of its own; the static
 * logger and proxy are shared with the rest of the mod. The handlers run in FML's order: preInit,
 * init, postInit and loadComplete, then serverStarting and serverStopped.
 */
package pl.garbenia.gtnhextranerf;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;

import net.minecraft.launchwrapper.Launch;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = GTNHExtraNerf.MODID, version = Tags.VERSION, name = "GTNH Extra Nerf", acceptedMinecraftVersions = "[1.7.10]")
public class GTNHExtraNerf {

    public static final String MODID = "gtnhextranerf";
    public static final Logger LOG = LogManager.getLogger(MODID);

    /**
     * FML assigns this before preInit: ClientProxy on a client, CommonProxy on a dedicated server.
     * Every handler below dereferences it, so it must not be called on a proxy before injection.
     */
    @SidedProxy(clientSide = "pl.garbenia.gtnhextranerf.ClientProxy", serverSide = "pl.garbenia.gtnhextranerf.CommonProxy")
    public static CommonProxy proxy;

    /**
     * The launch's development flag; a start without it counts as production.
     */
    public static boolean isDevelopmentEnvironment() {
        // Boolean.TRUE.equals treats a missing key or a non-Boolean value as false instead of
        // throwing, so only a stored true counts.
        return Boolean.TRUE.equals(Launch.blackboard.get("fml.deobfuscatedEnvironment"));
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }

    @Mod.EventHandler
    public void loadComplete(FMLLoadCompleteEvent event) {
        proxy.loadComplete(event);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        proxy.serverStarting(event);
    }

    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent event) {
        proxy.serverStopped(event);
    }
}
