// Stand-in for FML: server-stopped lifecycle event.
package cpw.mods.fml.common.event;

public class FMLServerStoppedEvent {
}
