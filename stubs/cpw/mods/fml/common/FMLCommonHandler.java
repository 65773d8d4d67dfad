// Stand-in for FML: common handler and FML event bus.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public EventBus bus() {
        return bus;
    }

    /** Stops the start: the failure leaves the loader and ends the launch. */
    public void raiseException(Throwable exception, String message, boolean stopGame) {
        System.err.println(message);
        throw new LoaderException(message, exception);
    }
}
