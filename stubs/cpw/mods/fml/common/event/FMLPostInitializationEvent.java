// Stand-in for FML: post-init lifecycle event.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {
}
