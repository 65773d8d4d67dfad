// Stand-in for NotEnoughItems: posted on the Forge bus once NEI has loaded its configurations, for mods to register their handlers.
package codechicken.nei.event;

import cpw.mods.fml.common.eventhandler.Event;

public class NEIConfigsLoadedEvent extends Event {}
