// Stand-in for FML: init lifecycle event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
