// Stand-in for FML: load-complete lifecycle event.
package cpw.mods.fml.common.event;

public class FMLLoadCompleteEvent {
}
